/*
 * Holds one clerk's name, identity string, numeric id and a flag that marks the default message
 * receiver, as a serializable bean with get and set pairs and no checks.
 */
package com.lanritia.android.hyt.bean.msg;

import java.io.Serializable;

/**
 * @description 标题：记录用户转发信息
 * 
 */
public class ClerkInfo implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 11524688546813156L;
	private String mClerkName = null; // 用户姓名
	private String mClerkIdentity = null; // name+ clerkid 标识用户的唯一标识
	private boolean mIsDefalutMsgReceiver = false; // 是否为默认的默认的接收人
	/**
	 * Starts at -1 and keeps that value until setmClerkId is called, so -1 marks an id that was
	 * never set.
	 */
	private int mClerkId = -1;

	public String getmClerkName() {
		return mClerkName;
	}

	public void setmClerkName(String mClerkName) {
		this.mClerkName = mClerkName;
	}

	public String getmClerkIdentity() {
		return mClerkIdentity;
	}

	public void setmClerkIdentity(String mClerkIdentity) {
		this.mClerkIdentity = mClerkIdentity;
	}

	public boolean ismIsDefalutMsgReceiver() {
		return mIsDefalutMsgReceiver;
	}

	public void setmIsDefalutMsgReceiver(boolean mIsDefalutMsgReceiver) {
		this.mIsDefalutMsgReceiver = mIsDefalutMsgReceiver;
	}

	public int getmClerkId() {
		return mClerkId;
	}

	public void setmClerkId(int mClerkId) {
		this.mClerkId = mClerkId;
	}

}
