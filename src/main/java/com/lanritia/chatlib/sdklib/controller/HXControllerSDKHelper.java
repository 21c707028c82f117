/*
 * Base for the chat SDK controller. It holds the account id and password that subclasses use to
 * log in. initSDK looks up the running process name by pid and starts EMChat only when that name
 * matches the given package name, so other processes of a multi-process app skip it. Once the
 * static flag is set, later calls return true at once. Login, connection listening and logout are
 * left to subclasses.
 */
package com.lanritia.chatlib.sdklib.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;

import java.util.Iterator;
import java.util.List;

public abstract class HXControllerSDKHelper {
	
	/**
	 * 日志
	 */
	protected static final String TAG = "HXSDKHelper";
	
	/**
	 * Static, so every helper instance shares it; it turns true only after init runs in the
	 * matching process.
	 */
	public static boolean IS_ONINIT = false;
	
	/**
	 * 上下文
	 */
	public Context mContext = null;
	
	/**
	 * 环信账号
	 */
	protected String HX_UserID = null;
	
	/**
	 * 环信密码
	 */
	protected String HX_UserPwd = null;
	
	/**
	 * 保存环信UserID
	 * @param hX_UserID
	 */
	public void setHX_UserID(String hX_UserID) {
		HX_UserID = hX_UserID;
	}

	/**
	 * 保存环信用户密码
	 * @param hX_UserPwd
	 */
	public void setHX_UserPwd(String hX_UserPwd) {
		HX_UserPwd = hX_UserPwd;
	}
	
	/**
	 * 获取环信用户ID
	 * @return
	 */
	public String getHX_UserID(){
		return HX_UserID;
	}
	
	/**
	 * 根据进程id获得进程名
	 * 
	 * @param pID
	 * @param context
	 * @return
	 */
	private String  getAppName(int pID, Context context) {
		// Scans the running processes for the given pid and returns that process's name, or null
		// when the context is null or no process matches.
		String processName = null;
		if (context == null) {
			return processName;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return processName;
	}

	public void logTheErrorInEmCallBack(int errorCode){
		switch (errorCode) {
		default:
			break;
		}
	}

	/**
	 * 环信初始化
	 */
	public  synchronized boolean initSDK(Context context,String appPagerName){
		
		// Repeated calls return true without touching the SDK again.
		if(IS_ONINIT){
			return IS_ONINIT;
		}
		this.mContext = context;
		
		// 获取当前进程 id
		int _pid = android.os.Process.myPid();
		// 获取当前进程名
		String processAppName = getAppName(_pid, context);
		// 如果App启用了多进程，该函数会被多次调用
		// 如果进程名为包名，说明当前进程为App主进程
		if (TextUtils.isEmpty(processAppName) || !processAppName.equalsIgnoreCase(appPagerName)) {
			Log.e(TAG, "环信SDK已被其他服务初始化");
			return IS_ONINIT;
		}
	
		// 初始化环信SDK,一定要先调用init()
		EMChat.getInstance().init(mContext);
		// 关闭调试日志
		EMChat.getInstance().setDebugMode(false);
		
		IS_ONINIT = true;
			
		Log.e(TAG, "环信SDK初始化成功");
		
		return IS_ONINIT;
	}
	
	/**
	 * 环信用户登陆
	 * @param callBackLister
	 */
	public abstract void hxUserLogin(final EMCallBack callBackLister);
	
	
	/**
	 * 添加环信连接监听
	 * @param connectionListener
	 */
	public abstract void hxUserAddConnectionListener(EMConnectionListener connectionListener);

	/**
	 * 退出环信
	 */
	public abstract void hxUserLogout(final EMCallBack callBackLister);
	
}
