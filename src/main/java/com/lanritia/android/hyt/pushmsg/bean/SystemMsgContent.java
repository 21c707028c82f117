/*
 * Holds one system push message as string fields with plain getters and setters. @Expose marks
 * every field for Gson when Gson is set to include only exposed fields. Serializable lets the
 * object pass through Java serialization.
 */
package com.lanritia.android.hyt.pushmsg.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SystemMsgContent implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String alert; // 系统消息内容
	
	@Expose
	private String msg_type; // 消息类型
	
	@Expose
	private String show_time1;
	
	@Expose
	private String show_time2;
	
	@Expose
	private String show_time3;
	/**
	 * PushMsgManage.showSystemMsgNotification passes this to PushSystemMsgJumpActivity as the
	 * terminalCode extra.
	 */
	@Expose
	private String terminalCode;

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

}
