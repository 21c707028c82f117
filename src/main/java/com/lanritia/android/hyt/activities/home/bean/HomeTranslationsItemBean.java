/*
 * Holds one home-grid entry: an icon resource, a title, the permission key that gates it, a
 * pending-task count and a clickable flag. isHasCompetence checks the key against LoginInfoUtil
 * and, as a side effect, rewrites msgText. msgText stays null until that call or setMsgText.
 */
package com.lanritia.android.hyt.activities.home.bean;

import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

/**
 * 
 * （主界面，普通店员）九宫格的Item的节点信息Bean
 */
public class HomeTranslationsItemBean {
	private String msgText;//标题提示信息
	private int toskNum = 0;//代办事项==数量
	/**
	 * Defaults to false; only setCanClickerBle changes it.
	 */
	private boolean canClickerBle;//能不能点击
	private int imageResId;//主界面图片
	private String itemName;//标题
	private String competenceKey; //权限key值
	
	public HomeTranslationsItemBean(int imageResId,String itemName,String competenceKey) {
		super();
		this.imageResId = imageResId;
		this.itemName = itemName;
		this.competenceKey = competenceKey;
	}
	public boolean canClickerBle() {
		return canClickerBle;
	}
	public void setCanClickerBle(boolean canClickerBle) {
		this.canClickerBle = canClickerBle;
	}
	
	/**
	 * 是否有home item对应的权限
	 * @param loginInfoUtil
	 * @return
	 */
	public boolean isHasCompetence(LoginInfoUtil loginInfoUtil){
		
		
		// An empty message means the key exists and access is granted. Otherwise the text names
		// the item that cannot be entered.
		msgText = loginInfoUtil.isExist(competenceKey)?"":"权限未开通，不能进入"+itemName+"界面";
		
		return loginInfoUtil.isExist(competenceKey);
	}
	
	public String getCompetenceKey() {
		return competenceKey;
	}
	public void setCompetenceKey(String competenceKey) {
		this.competenceKey = competenceKey;
	}
	public int getImageResId() {
		return imageResId;
	}
	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getToskNum() {
		return toskNum;
	}
	public void setToskNum(int toskNum) {
		this.toskNum = toskNum;
	}
	public String getMsgText() {
		return msgText;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
	
}
