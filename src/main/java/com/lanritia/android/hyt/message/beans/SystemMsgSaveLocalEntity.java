/*
 * Keeps locally stored system messages in append order together with an unread count. The count is
 * a separate field that addSystemMsg and removeSystemMsg never touch, so callers must keep it in
 * step with the list.
 */
package com.lanritia.android.hyt.message.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储系统消息
 */
public class SystemMsgSaveLocalEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private int mUnReadNume = 0;
	private List<SystemMsgContent> mListSystemMsg=new ArrayList<SystemMsgContent>();
	public int getmUnReadNume() {
		return mUnReadNume;
	}
	public void setmUnReadNume(int mUnReadNume) {
		this.mUnReadNume = mUnReadNume;
	}
	public List<SystemMsgContent> getmListSystemMsg() {
		return mListSystemMsg;
	}
	public void setmListSystemMsg(List<SystemMsgContent> mListSystemMsg) {
		this.mListSystemMsg = mListSystemMsg;
	}
	/**
	 * Same live list as getmListSystemMsg, not a copy.
	 */
	public List<SystemMsgContent> getListSystemMsg() {
		return mListSystemMsg;
	}
    public void addSystemMsg(SystemMsgContent systemMsgContent) {
    	mListSystemMsg.add(systemMsgContent);
    }
	public int getUnReadNume() {
		return mUnReadNume;
	}
	
	public void setUnReadNume(int unReadNume) {
		mUnReadNume = unReadNume;
	}
    public int getSystemMsgCount() {
    	return mListSystemMsg.size();
    }
    /**
     * Uses List.remove by index, so an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public void removeSystemMsg(int index){
    	mListSystemMsg.remove(index);
    }
    /**
     * The newest message is the last one appended: with three messages it returns index 2, and
     * null when the list is empty.
     */
    public SystemMsgContent getNewestSystemMsg(){
    	if(mListSystemMsg.size()>0){
    		return mListSystemMsg.get(mListSystemMsg.size()-1);
    	}else{
    		return null;
    	}
    	
    }
}
