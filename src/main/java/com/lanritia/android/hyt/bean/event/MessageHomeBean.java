/*
 * Describes one row of the message home list: a type code, an unread count, the last message text,
 * a push time, a small image link and a display name, all kept as strings the way Gson maps them.
 * getMsgHomeListType turns the type code into a MsgHomeListType constant, and copy overwrites this
 * row from another instance so an existing object can be refreshed in place.
 */
package com.lanritia.android.hyt.bean.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.message.msgbean.MsgHomeListType;

import java.io.Serializable;

public class MessageHomeBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	private String type;//类型，见getMsgHomeListType
	@Expose
	private String unreadNum;//未读消息数
	@Expose
	private String actitysContent;//消息描述；
	@Expose
	private String createdTime;//推送时间
	@Expose
	private String imgUrl;//头像图片(小图)
	@Expose
	private String name;//显示名称
	
	/**
	 * Matches the code by exact string: "1" through "5" give the first five constants in the order
	 * written, "1001" gives Redpage_Message and "1002" gives System_Message; any other text
	 * returns null, including " 1" with a space, so callers must handle null.
	 */
	public MsgHomeListType getMsgHomeListType(){
		// The literal is the receiver of equals, so a null type falls through every branch and
		// returns null instead of throwing.
		if("1".equals(type)){
			return MsgHomeListType.Send_by_myself_ACT;
		}else if("2".equals(type)){
			return MsgHomeListType.Biostime_Announcement;
		}else if("3".equals(type)){
			return MsgHomeListType.Sujia_Announcement;
		}else if("4".equals(type)){
			return MsgHomeListType.Baoai_Announcement;
		}else if("5".equals(type)){
			return MsgHomeListType.Mama100_Annoucement;
		}else if("1001".equals(type)){
			return MsgHomeListType.Redpage_Message;
		}else if("1002".equals(type)){
			return MsgHomeListType.System_Message;
		}
		return null;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUnreadNum() {
		return unreadNum;
	}
	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}
	public String getActitysContent() {
		return actitysContent;
	}
	public void setActitysContent(String actitysContent) {
		this.actitysContent = actitysContent;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Assigns each field by reference, which is enough because strings are immutable; msgBean must
	 * not be null or the first assignment throws a NullPointerException.
	 */
	public void copy(MessageHomeBean msgBean){
		this.actitysContent = msgBean.actitysContent;
		this.type = msgBean.type;
		this.unreadNum = msgBean.unreadNum;
		this.actitysContent = msgBean.actitysContent;
		this.createdTime = msgBean.createdTime;
		this.imgUrl = msgBean.imgUrl;
		this.name = msgBean.name;
	}
		

}
