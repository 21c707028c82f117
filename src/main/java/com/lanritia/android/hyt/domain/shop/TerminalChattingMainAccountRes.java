/*
 * Serializable response bean for a single chat account. It holds four Gson-exposed strings for
 * name, user id, position and head portrait, plus a default-receiver flag that is set only in
 * code.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.io.Serializable;

/**
 * 获取终端主账号列表响应参数bean
 */

public class TerminalChattingMainAccountRes extends BaseRes implements Serializable {


	private static final long serialVersionUID = -4921687966959952657L;
	
	/**
	 * Gson matches the JSON key to the field name as written, m prefix included, unless a naming
	 * policy is configured, so renaming these fields changes the keys.
	 */
	@Expose
	private String mName;
	
	@Expose
	private String mUserID;
	
	@Expose
	private String mPositon;
	
	@Expose
	private String mHeadPortrait;
	
	private boolean mIsDefalutMsgReceiver = false;
	
	
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmUserID() {
		return mUserID;
	}
	public void setmUserID(String mUserID) {
		this.mUserID = mUserID;
	}
	public String getmPositon() {
		return mPositon;
	}
	public void setmPositon(String mPositon) {
		this.mPositon = mPositon;
	}
	public String getmHeadPortrait() {
		return mHeadPortrait;
	}
	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}
	
	public boolean ismIsDefalutMsgReceiver() {
		return mIsDefalutMsgReceiver;
	}
	public void setmIsDefalutMsgReceiver(boolean mIsDefalutMsgReceiver) {
		this.mIsDefalutMsgReceiver = mIsDefalutMsgReceiver;
	}
}
