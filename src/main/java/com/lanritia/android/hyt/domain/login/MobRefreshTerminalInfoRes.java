/*
 * Gson-filled login response that also acts as a LoginByTokenUpDateListener, so callers read login
 * data through that interface instead of through the raw fields. The name, head image, module
 * lists, account type, terminal list and tmlInfo come from the response. On each call, the
 * interface methods turn these into fresh CompetenceBean, User or Shop lists, or into Channel and
 * Account enum values. A conversion returns null when its source field is null. Methods that read
 * tmlInfo return an empty string, false or null when tmlInfo is absent.
 */
package com.lanritia.android.hyt.domain.login;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.homepage.MobTerminalInfo;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;
import com.lanritia.android.hyt.global.loginInfoUtil.interfaces.Competence;
import com.lanritia.android.hyt.global.loginInfoUtil.interfaces.LoginByTokenUpDateListener;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.HeadShopInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录返回的信息
 *
 */
public class MobRefreshTerminalInfoRes extends BaseRes implements LoginByTokenUpDateListener {

    private static final long serialVersionUID = 1L;

    @Expose
    private String name;
    
    @Expose
    private String headImg;

    //终端模块列表
    @Expose
    private List<LoginResModule> modules;

    //可对消费者配置的模块列表
    @Expose
    private List<LoginResModule> allowConfigModules;

    @Expose
    private MobTerminalInfo tmlInfo;

    @Expose
    private String accountType;

    @Expose
    private List<LoginTerminalItem> tmls;
    
    /**
     * Unlike the fields around it, this one has no Expose mark, so a Gson instance that filters on
     * Expose leaves it unset.
     */
    private String isFirstLogin;
    
    @Expose
	private String desKey;
    

    
    

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public List<LoginResModule> getModules() {
		return modules;
	}

	public void setModules(List<LoginResModule> modules) {
		this.modules = modules;
	}

	public List<LoginResModule> getAllowConfigModules() {
		return allowConfigModules;
	}

	public void setAllowConfigModules(List<LoginResModule> allowConfigModules) {
		this.allowConfigModules = allowConfigModules;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public MobTerminalInfo getTmlInfo() {
		return tmlInfo;
	}

	public void setTmlInfo(MobTerminalInfo tmlInfo) {
		this.tmlInfo = tmlInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public List<LoginTerminalItem> getTmls() {
		return tmls;
	}

	public void setTmls(List<LoginTerminalItem> tmls) {
		this.tmls = tmls;
	}

	@Override
	public String toString() {
		return "MobRefreshTerminalInfoRes [name=" + name + ", headImg="
				+ headImg + ", modules=" + modules + ", allowConfigModules="
				+ allowConfigModules + ", tmlInfo=" + tmlInfo
				+ ", accountType=" + accountType + ", tmls=" + tmls + "]";
	}

	

	@Override
	public String getUserName() {
		// Null and empty names both become an empty string, so callers never receive null here.
		return TextUtils.isEmpty(name) ? "" : name;
	}



	@Override
	public String getUserHeadImageUrl() {
		return TextUtils.isEmpty(headImg) ? "" : headImg;
	}



	@Override
	public List<CompetenceBean> getModulesList() {
		// Each LoginResModule is wrapped as a Competence in a new CompetenceBean; a null modules
		// field gives null, and an empty one gives an empty list.
		List<CompetenceBean> list = null;
		/* 封装终端模块列表  */
		if (null != modules) {
			list = new ArrayList<CompetenceBean>();
			for (Competence com : modules) {
				list.add(new CompetenceBean(com));
			}
		}
		return list;
	}



	@Override
	public List<CompetenceBean> getAllowConfigModulesLst() {
		// Same conversion as getModulesList, applied to allowConfigModules.
		List<CompetenceBean> list = null;
		/* 封装可对消费者配置模块列表  */
		if (null != allowConfigModules) {
			list = new ArrayList<CompetenceBean>();
			for (Competence com : allowConfigModules) {
				list.add(new CompetenceBean(com));
			}
		}
		return list;
	}



	@Override
	public String getShopHeadImg() {
		// Only a missing tmlInfo yields an empty string; otherwise whatever tmlInfo holds is
		// returned as is.
		return tmlInfo == null?"":tmlInfo.getHeadImg();
	}



	@Override
	public String getPointBalance() {
		return tmlInfo == null ? "" : tmlInfo.getPointBalance();
	}



	@Override
	public Channel getChannelCode() {
		// Maps the channel code string, for example "02" to GRUN_SHOP; a code other than "01" to
		// "03", a null code or a missing tmlInfo leaves the result null.
		Channel chanelSpc = null;
		if (null != tmlInfo) {
			String channelCode = tmlInfo.getChannelCode();
			if ("01".equals(channelCode)) {
				chanelSpc =  Channel.BABY_SHOP;
			} else if ("02".equals(channelCode)) {
				chanelSpc = Channel.GRUN_SHOP;
			}else if("03".equals(channelCode)){
				chanelSpc = Channel.SUPERMAKET_SHOP;
			}
		}
		return chanelSpc;
	}



	@Override
	public boolean isFirstLogin() {
		return false;
	}



	@Override
	public List<User> getUsersList() {
		List<User> list = null;
		// Both tmlInfo and its user list must be present; each ContactInfo then becomes a User,
		// and in any other case the result is null.
		if (null != tmlInfo && null != tmlInfo.getUsers()) {
			list = new ArrayList<User>();
			for (ContactInfo u : tmlInfo.getUsers()) {
				list.add(new User(u));
			}
		}
		return list;
	}






	@Override
	public boolean isVipTerminal() {
		// Only the exact string "1" counts as VIP; "0", null, any other value or a missing tmlInfo
		// gives false.
		return tmlInfo == null ? false :"1".equals(tmlInfo.getVipTerminal());
	}


	@Override
	public String getAccessVipUrl() {
		return tmlInfo == null ? "" :tmlInfo.getAccessVipUrl();
	}






	@Override
	public List<Shop> getUserShopList() {
		// Each terminal item is used through its HeadShopInfo type to build a Shop; a null tmls
		// field gives null.
		List<Shop> list = null;
		if (null != tmls) {
			list = new ArrayList<Shop>();
			for (HeadShopInfo l : tmls) {
				list.add(new Shop(l));
			}
		}
		return list;
	}






	@Override
	public Account getAccountDataType() {
		 // Matching is exact and case-sensitive: "dealer" gives DEALER and "terminal" gives
		 // TERMINAL, while "Dealer", empty, null or unknown values give null.
		 Account acount = null;
		if(!TextUtils.isEmpty(accountType)){
			if("dealer".equals(accountType)){
				acount = Account.DEALER;
			}else if("terminal".equals(accountType)){
				acount = Account.TERMINAL;
			}
		}
		return  acount;
	}

	@Override
    public String getDesKey() {
        // Returned without the empty-string fallback that the name getters use, so this may be
        // null.
        return desKey;
    }
	
	
	
	
}
