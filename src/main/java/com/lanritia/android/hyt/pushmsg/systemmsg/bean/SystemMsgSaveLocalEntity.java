package com.lanritia.android.hyt.pushmsg.systemmsg.bean;

import com.lanritia.android.hyt.pushmsg.bean.SystemMsgContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialized to local storage; changing fields or serialVersionUID makes stored data unreadable.
 */
public class SystemMsgSaveLocalEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept separately from the list size, so it can differ from the number of stored messages.
	 */
	private int mUnReadNume = 0;
	private List<SystemMsgContent> mListSystemMsg = new ArrayList<SystemMsgContent>();
	
	public List<SystemMsgContent> getListSystemMsg() {
		return mListSystemMsg;
	}
	public void addSystemMsg(SystemMsgContent systemMsg) {
		this.mListSystemMsg.add(systemMsg);
	}
	public int getUnReadNume() {
		return mUnReadNume;
	}
	public void setUnReadNume(int unReadNume) {
		this.mUnReadNume = unReadNume;
	}
	
	public int getSystemMsgCount(){
		return mListSystemMsg.size();
	}
	
	public void removeSystemMsg(int location){
		mListSystemMsg.remove(location);
	}
	
	/**
	 * Newest is the last added; returns null when the list is empty.
	 */
	public SystemMsgContent getNewestSystemMsg(){
		int size = mListSystemMsg.size();
		if(size > 0){
			return mListSystemMsg.get(size - 1);
		}
		return null;
	}
}
