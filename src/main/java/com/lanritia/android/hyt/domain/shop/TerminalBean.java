/*
 * Holds the login result for a terminal account and exposes it through the ShopLoginInfo contract.
 * The shop-facing getters read from the nested TerminalInfoBean and fall back to an empty string
 * when it is null, so callers get "" instead of a NullPointerException before login data is set.
 * Four CompetenceBean lists carry menu and view entries and are stored and returned as given.
 * Fields marked @Expose are the ones Gson handles when it is built to exclude unannotated fields.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ShopLoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;

import java.io.Serializable;
import java.util.List;

public class TerminalBean implements ShopLoginInfo, Serializable{
	/**
	 * Keep this value unchanged while older serialized instances must still be read, or Java
	 * deserialization rejects them with InvalidClassException.
	 */
	private static final long serialVersionUID = -4168194600695421016L;
	
	@Expose
	 private boolean isFirstLogin;

   /**
    * Source of the account id, shop name, shop code and channel code; it may be null until set,
    * and each of those getters checks for that.
    */
   @Expose 
   private TerminalInfoBean loginTerminalInfo;
   
   //选货下方列表
   @Expose
   private List<CompetenceBean> baseViews;
   //用户中心列表
   @Expose
   private List<CompetenceBean> userViews;

   @Expose
   private List<CompetenceBean> menus;
   @Expose
   private List<CompetenceBean> selectedAbleMenus;

   @Expose
   private String terminalNameInfo;
   
   public String getTerminalNameInfo() {
		return terminalNameInfo;
	}
	public void setTerminalNameInfo(String terminalNameInfo) {
		this.terminalNameInfo = terminalNameInfo;
	}
	/**
      * 设置是否是第一次登录
      * 
      */
	  public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	  }
	  
	 public TerminalInfoBean getLoginTerminalInfo() {
		return loginTerminalInfo;
	 }

	 public void setLoginTerminalInfo(TerminalInfoBean loginTerminalInfo) {
		this.loginTerminalInfo = loginTerminalInfo;
	 }
	    
	  @Override
	  public String getAccountId() {
	    	// Concatenating with "" turns the long id into text, so an id of 1024 gives "1024" and
	    	// an id never set gives "0"; a null loginTerminalInfo gives "".
	    	return loginTerminalInfo!=null?""+loginTerminalInfo.getTerminalUserId():"";
	  } 
		
	  @Override
	  public String getShopName() {
	    	// Uses the short name as the shop name; the result can still be null when the nested
	    	// bean exists but its shortName was never filled.
	    	return loginTerminalInfo!=null?loginTerminalInfo.getShortName():"";
	  }
	  
	  @Override
	  public String getShopCode() {
	    	// Like getShopName, this returns null if the nested bean exists without a code.
	    	return loginTerminalInfo!=null?loginTerminalInfo.getCode():"";
	  }
	  
	  
	  /**
	     * 获取是否是第一次登录
	     * 
	     */
		@Override
		public boolean isFirstLogin() {
			return isFirstLogin;
		}
	@Override
	public String terminalChannelCode() {

		// A missing bean and a missing channel code both become "", so callers can compare the
		// result without a null check.
		return loginTerminalInfo==null||loginTerminalInfo.getTerminalChannelCode()==null?"":loginTerminalInfo.getTerminalChannelCode();
	}
	

	

	
	/**
	 * The list instance itself is returned, so changes a caller makes to it are seen by every
	 * later reader of this bean.
	 */
	public List<CompetenceBean> getMenus() {
		return menus;
	}
	public void setMenus(List<CompetenceBean> menus) {
		this.menus = menus;
	}
	public List<CompetenceBean> getBaseViews() {
		return baseViews;
	}
	public void setBaseViews(List<CompetenceBean> baseViews) {
		this.baseViews = baseViews;
	}
	public List<CompetenceBean> getUserViews() {
		return userViews;
	}
	public void setUserViews(List<CompetenceBean> userViews) {
		this.userViews = userViews;
	}
	public List<CompetenceBean> getSelectedAbleMenus() {
		return selectedAbleMenus;
	}
	public void setSelectedAbleMenus(List<CompetenceBean> selectedAbleMenus) {
		this.selectedAbleMenus = selectedAbleMenus;
	}

	@Override
	public String getHeadImageUrl() {
		
		return null;
	}
	@Override
	public boolean isHeadShop() {
		
		return false;
	}
	@Override
	public String getAccessVipUrl() {
		
		return null;
	}
	@Override
	public List<Shop> getShopList() {
		
		return null;
	}
	@Override
	public List<User> getUsetList() {
		
		return null;
	}
	@Override
	public List<CompetenceBean> getShopCompetenceList() {
		
		return null;
	}
	@Override
	public List<CompetenceBean> getAdminCompetenceList() {
	
		return null;
	}
	@Override
	public String getPointBalance() {
		
		return null;
	}
	@Override
	public boolean isVipTerminal() {
		return false;
	}
	@Override
	public boolean isAccountManager() {
		
		return false;
	}
	@Override
	public Channel getChannelType() {
		
		return null;
	}
	@Override
	public Account getAccountDataType() {
		
		return null;
	}
}
