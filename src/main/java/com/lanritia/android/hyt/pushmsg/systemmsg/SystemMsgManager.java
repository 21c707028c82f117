package com.lanritia.android.hyt.pushmsg.systemmsg;

import android.content.Context;

import com.lanritia.android.hyt.data.LocalDataUtils;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.pushmsg.bean.SystemMsgContent;
import com.lanritia.android.hyt.pushmsg.systemmsg.bean.SystemMsgSaveLocalEntity;

import java.util.List;

/**
 * Keeps the system messages of one shop in memory and in local storage, and follows whichever shop
 * is currently logged in.
 */
public class SystemMsgManager {
	
	private static SystemMsgManager mInstance;
	
	private Context mContext;
	private SystemMsgSaveLocalEntity mSystemMsgData;
	
	private final int MAX_COUNT = 50;
	private String mCurShopCode;
	
	private SystemMsgManager(){
		mContext = HytApplication.getInstance().getApplicationContext();
		mCurShopCode = LoginInfoUtil.getIntance(mContext).getLoginShopCode();
		loadSystemMsgData();
	}
	
	/**
	 * Each call checks the login shop code; if it changed to a non-null value, the cached messages
	 * are replaced by that shop's stored data. A null code keeps the current shop.
	 */
	public static SystemMsgManager getInstance(){
		if(mInstance == null){
			mInstance = new SystemMsgManager();
		}else{
			String temp = LoginInfoUtil.getIntance(mInstance.mContext).getLoginShopCode();
			if(temp != null && !temp.equals(mInstance.mCurShopCode)){
				mInstance.mCurShopCode = temp;
				mInstance.reLoadSystemMsgData();
			}
		}
		return mInstance;
	}
	
	/**
	 * Falls back to an empty entity when nothing is stored, so later calls never see a null
	 * mSystemMsgData.
	 */
	private void loadSystemMsgData(){
		mSystemMsgData = LocalDataUtils.loadSystemMsgData(mCurShopCode);
		if(mSystemMsgData == null){
			mSystemMsgData = new SystemMsgSaveLocalEntity();
		}
	}
	
	private void reLoadSystemMsgData(){
		mSystemMsgData = null;
		loadSystemMsgData();
	}
	
	/**
	 * Messages without a terminal code are dropped. A message for another shop is loaded, updated
	 * and saved under that shop's code without touching the in-memory data. The list is capped at
	 * MAX_COUNT by dropping the oldest entry first, e.g. the 51st message removes index 0.
	 */
	public void addSystemMsg(SystemMsgContent systemMsg){
		if(systemMsg.getTerminalCode() != null){
			SystemMsgSaveLocalEntity systemMsgData;
			if(systemMsg.getTerminalCode().equals(mCurShopCode)){
				systemMsgData = mSystemMsgData;
			}else{
				systemMsgData = LocalDataUtils.loadSystemMsgData(systemMsg.getTerminalCode());
			}
			if(systemMsgData == null){
				systemMsgData = new SystemMsgSaveLocalEntity();
			}
			
			if(systemMsgData.getSystemMsgCount() >= MAX_COUNT){
				systemMsgData.removeSystemMsg(0);
			}
			
			systemMsgData.addSystemMsg(systemMsg);
			
			// The unread count stops at MAX_COUNT; the tab badge is bumped only when the count
			// actually grows, even for another shop's message.
			int unReadNum = systemMsgData.getUnReadNume();
			if(unReadNum < MAX_COUNT){
				unReadNum ++;
				HytApplication.getInstance().getTabActivity().addMessageNum(1);
			}
			systemMsgData.setUnReadNume(unReadNum);
			
			LocalDataUtils.saveMsgSaveLocalData(systemMsgData, systemMsg.getTerminalCode());
		}
	}
	
	public List<SystemMsgContent> getListSystemMsg(){
		return mSystemMsgData.getListSystemMsg();
	}
	
	public int getUnReadNum(){
		return mSystemMsgData.getUnReadNume();
	}
	
	/**
	 * Saves at once, so the new count survives a restart.
	 */
	public void setUnReadNum(int unReadNum){
		mSystemMsgData.setUnReadNume(unReadNum);
		LocalDataUtils.saveMsgSaveLocalData(mSystemMsgData, mCurShopCode);
	}
	
	public SystemMsgContent getNewestSystemMsg(){
		return mSystemMsgData.getNewestSystemMsg();
	}
}
