/*
 * Represents one row of the message home list: Gson fills the @Expose fields, while localIcon, sm,
 * terminalCode, message_type and isSee hold only values the app sets itself. getLocalIcon turns an
 * unset icon into a default drawable, and the Date overload of setCreatedTime keeps createdTime a
 * string either way. Java serialization, unlike a Gson setup that filters on @Expose, writes every
 * field, the local ones included.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.R;

import java.io.Serializable;

public class MessageHomeBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	private int messageType;
	/**
	 * 消息类型名称
	 */
	@Expose
	private String messageTypeName;
	/**
	 * 标题
	 */
	@Expose
	private String title;
	/**
	 * 内容摘要
	 */
	@Expose
	private String summary;
	@Expose
	private String createdTime;
	/**
	 * 图标icon的Url
	 */
	@Expose
	private String icon;
	/**
	 * messageId and id are separate long fields, both read from JSON; nothing in this class links
	 * or compares them.
	 */
	@Expose
	private long messageId;
	/**
	 * 本地消息列表图标
	 */
	private int localIcon = 0;

	@Expose
	private long id;
	
	@Expose
	private String messageImgUrl;
	
	@Expose
	private String shareImgUrl;
	
	/**
	 * isShare, isTop and isRead are kept as the int values sent rather than booleans, and each is
	 * 0 when its key is absent.
	 */
	@Expose
	private int isShare;
	
	@Expose
	private int isTop;
	
	@Expose
	private String contentShareUrl;
	
	@Expose
	private String shareContent;
	
	@Expose
	private String contentUrl;
	
	@Expose
	private int isRead;
	private String sm;
	private String terminalCode;
	
	private String message_type;
	
	private boolean isSee;
	
	
	public boolean isSee() {
		return isSee;
	}
	
	public void setSee(boolean isSee) {
		this.isSee = isSee;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessageTypeName() {
		return messageTypeName;
	}

	public void setMessageTypeName(String messageTypeName) {
		this.messageTypeName = messageTypeName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setCreatedTime(java.util.Date createdTime) {
		// A null Date clears the field to null; otherwise the pattern yields a 19-character,
		// zero-padded, 24-hour string in the JVM's default time zone. The formatter is built per
		// call so no instance of SimpleDateFormat, which is not thread-safe, is shared between
		// threads.
		this.createdTime = createdTime == null ? null
				: new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createdTime);
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * Treats 0 as unset, so setLocalIcon(0) also brings back the default and this getter never
	 * returns 0.
	 */
	public int getLocalIcon() {
		// no local icon set: fall back to the system notice icon
		if (localIcon == 0) {
			return R.drawable.xitongtongzhi;
		}
		return localIcon;
	}

	public void setLocalIcon(int localIcon) {
		this.localIcon = localIcon;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMessageImgUrl() {
		return messageImgUrl;
	}

	public void setMessageImgUrl(String messageImgUrl) {
		this.messageImgUrl = messageImgUrl;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public String getContentShareUrl() {
		return contentShareUrl;
	}

	public void setContentShareUrl(String contentShareUrl) {
		this.contentShareUrl = contentShareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	
}
