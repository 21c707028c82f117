/*
 * Carries one system message as Gson reads it: title, course name and time, url, module and type,
 * alert text, three display times, terminal code and sm. isRead and messageId have no @Expose, so
 * a Gson instance that requires the annotation leaves them at 0 for the app to set. Instances are
 * collected in SystemMsgSaveLocalEntity and, being Serializable, pass through Java serialization
 * with every field, local ones included.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SystemMsgContent implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * title has package access, unlike the other fields, so code in this package can read it
	 * without getTitle.
	 */
	@Expose
	String title;
	@Expose
	private String courseName;
	@Expose
	private String courseTime;
	@Expose
	private String url;
	@Expose
	private String sysmodule;
	@Expose
	private String msg_type;
	@Expose
	private String alert;
	/**
	 * show_time1 to show_time3 are three separate strings, with no parsing or ordering enforced
	 * here.
	 */
	@Expose
	private String show_time1;
	@Expose
	private String show_time2;
	@Expose
	private String show_time3;
	@Expose
	private String terminalCode;
	@Expose
	private String sm;
	
	/**
	 * Stays 0 until setIsRead is called; the meaning of its values is not defined in this class.
	 */
	private int isRead;
	
	private long messageId;
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseTime() {
		return courseTime;
	}
	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSysmodule() {
		return sysmodule;
	}
	public void setSysmodule(String sysmodule) {
		this.sysmodule = sysmodule;
	}
	public String getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public String getShow_time1() {
		return show_time1;
	}
	public void setShow_time1(String show_time1) {
		this.show_time1 = show_time1;
	}
	public String getShow_time2() {
		return show_time2;
	}
	public void setShow_time2(String show_time2) {
		this.show_time2 = show_time2;
	}
	public String getShow_time3() {
		return show_time3;
	}
	public void setShow_time3(String show_time3) {
		this.show_time3 = show_time3;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public String getSm() {
		return sm;
	}
	public void setSm(String sm) {
		this.sm = sm;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public long getMessageId() {
		return messageId;
	}
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
