/*
 * Holds the merchant-side state of a logged-in session: permission lists, menu trees, the shop
 * list, channel and account type, and flags such as head shop, first login and VIP terminal. Each
 * of the two public constructors hands its source to a private constructor that copies fields one
 * to one. The ShopLoginInfo path fills the two competence lists and the TerminalBean path fills
 * the four menu lists, so the other group stays null. Later replies are merged in through upDate
 * and upDateUserList, and the menu getters read the four-slot menus list through getMenu.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.shop.TerminalBean;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.LoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ShopLoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录后商户信息
 *
 */
public class LoginShop implements Serializable{
	/**
	 * Fixed stream version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int joinFlag = 0;
	private String userId = "";

    /**
     * getMenu addresses this list by slot and only accepts it when it holds exactly four top-level
     * entries.
     */
    @Expose
    private List<CompetenceBean> menus;
    @Expose
    private List<CompetenceBean> baseViews;
    @Expose
    private List<CompetenceBean> userViews;
    @Expose
    private List<CompetenceBean> selectedAbleMenus;
    
    
    /**
     * Only the ShopLoginInfo constructor and upDate fill this; the TerminalBean constructor leaves
     * it null.
     */
    private List<CompetenceBean>	shopCompetenceList;//    商户权限
	private List<CompetenceBean>	adminCompetenceList;//    后台管理权限
	private List<Shop>	    shopList;//   多账户列表
	private Channel	    channelType;//   店铺渠道
	private Account	    accountType;//   登陆帐号类型
	private String	    headImageUrl;//   头像
	private String	    accountId;
	private String	    shopName;
	private String	    shopCode;
	private boolean 	isHeadShop;//   是否是总店 (true:是；false:否)
	private boolean 	isFirstLogin;//	首次登陆标记 (true:是；false:否)
	private String	    pointBalance;//	积分余额
	/**
	 * Replaced only by a non-empty list through upDate or upDateUserList, so a reply without users
	 * keeps the previous list.
	 */
	private List<User>  usetList;//		员工列表
	private boolean     isVipTerminal;//	是否vip终端
	private String	    accessVipUrl;//	vip地址
	private boolean     isAccountManager;//是否为客户经理
	/**
	 * Has no setter; the TerminalBean path stores an empty string when no terminal info is
	 * present.
	 */
	private String      terminalChannelCode;
	
	
    public boolean isAccountManager() {
		return isAccountManager;
	}

	public String terminalChannelCode(){
        return terminalChannelCode;
    }

	/**
	 * These hold the last result of getBussinessMenu and getMineMenu; each of those calls rebuilds
	 * its list from menus, overwriting a value set here.
	 */
	private List<CompetenceBean>	businessMenus;// 业务菜单
	private List<CompetenceBean>	mineMenus;//我的菜单
	
	/**
	 * Fills the competence-list layout only; the four menu lists stay null, so getMenu returns
	 * empty lists for an instance built here.
	 */
	public LoginShop(ShopLoginInfo info){
		 this(info.getShopCompetenceList(),
			 	info.getAdminCompetenceList(),
				info.getShopList(),
				info.getChannelType(),
				info.getAccountDataType(),
				info.getHeadImageUrl(),
				info.getAccountId(),
				info.getShopName(),
				info.getShopCode(),
				info.isHeadShop(),
				info.isFirstLogin(),
				info.getPointBalance(),
				info.getUsetList(),
				info.isVipTerminal(),
				info.getAccessVipUrl(),
				info.isAccountManager(),
				info.terminalChannelCode());
	}

    /**
     * Fills the menu-list layout and leaves both competence lists null. With no login terminal
     * info, isAccountManager becomes false and terminalChannelCode an empty string rather than
     * null.
     */
    public LoginShop(TerminalBean bean){
        this(
                    bean.getMenus(),
                    bean.getBaseViews(),
                    bean.getUserViews(),
                    bean.getSelectedAbleMenus(),
                    bean.getShopList(),
                    bean.getChannelType(),
                    bean.getAccountDataType(),
                    bean.getHeadImageUrl(),
                    bean.getAccountId(),
                    bean.getShopName(),
                    bean.getShopCode(),
                    bean.isHeadShop(),
                    bean.isFirstLogin(),
                    bean.getPointBalance(),
                    bean.getUsetList(),
                    bean.isVipTerminal(),
                    bean.getAccessVipUrl(),
                    bean.getLoginTerminalInfo()!= null &&
                    bean.getLoginTerminalInfo().isAccountManager(),
                    bean.getLoginTerminalInfo() == null ?"":bean.getLoginTerminalInfo().getTerminalChannelCode());
    }

	/**
	 * A null or empty list leaves the current staff list as it is.
	 */
	public void upDateUserList(List<User> list)
	{
		if(list== null||list.isEmpty())
			return;
		
		setUsetList(list);
	}

    /**
     * Lists replace the old ones only when non-empty, strings only when non-empty, and accountType
     * only when non-null. Shop list, channel, account id, shop name, shop code and the menu lists
     * are not touched.
     */
    public void upDate(LoginInfo info)
	{
		if(info == null)
			return;
		
		if(info.getAdminCompetenceList() != null&&!info.getAdminCompetenceList().isEmpty())
			this.setAdminCompetenceList(info.getAdminCompetenceList());
		
		if(info.getShopCompetenceList() != null&&!info.getShopCompetenceList().isEmpty())
			this.setShopCompetenceList(info.getShopCompetenceList());
		
		if(!TextUtils.isEmpty(info.getHeadImageUrl()) )
			setHeadImageUrl(info.getHeadImageUrl());
		
		if(!TextUtils.isEmpty(info.getPointBalance()) )
			setPointBalance(info.getPointBalance());
		
		if( info.getAccountDataType()!= null )
			setAccountType(info.getAccountDataType());
		
		// These primitives have no absent state, so every call overwrites both flags with whatever
		// the reply's getters return.
		setFirstLogin(info.isFirstLogin());
		setVipTerminal(info.isVipTerminal());
		
		if(!TextUtils.isEmpty(info.getAccessVipUrl()) )
			setAccessVipUrl(info.getAccessVipUrl());
		
		if(info.getUserList()!= null && !info.getUserList().isEmpty())
			setUsetList(info.getUserList());
		
	}

	/**
	 * Parameter order must match the ShopLoginInfo constructor's arguments exactly, since
	 * neighbouring parameters share a type and a swap would still compile.
	 */
	private LoginShop(List<CompetenceBean> shopCompetenceList,
                      List<CompetenceBean> adminCompetenceList, List<Shop> shopList,
                      Channel channelType, Account accountType, String headImageUrl,
                      String accountId, String shopName, String shopCode,
                      boolean isHeadShop, boolean isFirstLogin, String pointBalance,
                      List<User> usetList, boolean isVipTerminal, String accessVipUrl, boolean isAccountManager, String terminalChannelCode) {
		super();
		this.shopCompetenceList = shopCompetenceList;
		this.adminCompetenceList = adminCompetenceList;
		this.shopList = shopList;
		this.channelType = channelType;
		this.accountType = accountType;
		this.headImageUrl = headImageUrl;
		this.accountId = accountId;
		this.shopName = shopName;
		this.shopCode = shopCode;
		this.isHeadShop = isHeadShop;
		this.isFirstLogin = isFirstLogin;
		this.pointBalance = pointBalance;
		this.usetList = usetList;
		this.isVipTerminal = isVipTerminal;
		this.accessVipUrl = accessVipUrl;
		this.isAccountManager = isAccountManager;
		this.terminalChannelCode = terminalChannelCode;
	}

    /**
     * Takes two more parameters than the other private constructor, which is how the call from the
     * TerminalBean constructor resolves to this one; adjacent String and boolean arguments must
     * keep their order.
     */
    private LoginShop(List<CompetenceBean> menus, List<CompetenceBean> baseViews, List<CompetenceBean> userViews, List<CompetenceBean> selectedAbleMenus, List<Shop> shopList, Channel channelType, Account accountDataType, String headImageUrl, String accountId, String shopName, String shopCode, boolean headShop, boolean firstLogin, String pointBalance, List<User> usetList, boolean vipTerminal, String accessVipUrl, boolean accountManager, String terminalChannelCode) {
        this.menus = menus;
        this.baseViews = baseViews;
        this.userViews = userViews;
        this.selectedAbleMenus = selectedAbleMenus;
        this.shopList = shopList;
        this.channelType = channelType;
        this.accountType = accountDataType;
        this.headImageUrl = headImageUrl;
        this.accountId = accountId;
        this.shopName = shopName;
        this.shopCode = shopCode;
        this.isHeadShop = headShop;
        this.isFirstLogin = firstLogin;
        this.pointBalance = pointBalance;
        this.usetList = usetList;
        this.isVipTerminal = vipTerminal;
        this.accessVipUrl = accessVipUrl;
        this.isAccountManager = accountManager;
        this.terminalChannelCode = terminalChannelCode;
    }

    public List<CompetenceBean> getShopCompetenceList() {
		return shopCompetenceList;
	}
	
	public void setShopCompetenceList(List<CompetenceBean> shopCompetenceList) {
		this.shopCompetenceList = shopCompetenceList;
	}
	
	public List<CompetenceBean> getAdminCompetenceList() {
		return adminCompetenceList;
	}
	
	public void setAdminCompetenceList(List<CompetenceBean> adminCompetenceList) {
		this.adminCompetenceList = adminCompetenceList;
	}
	
	public List<Shop> getShopList() {
		return shopList;
	}
	
	public void setShopList(List<Shop> shopList) {
		this.shopList = shopList;
	}
	
	public Channel getChannelType() {
		return channelType;
	}
	
	public void setChannelType(Channel channelType) {
		this.channelType = channelType;
	}
	
	public Account getAccountType() {
		return accountType;
	}
	
	public void setAccountType(Account accountType) {
		this.accountType = accountType;
	}
	
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	
	public String getAccountId() {
		return accountId;
	}
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	/**
	 * Reads the same shopName field as getShopName.
	 */
	public String getShopNuam() {
		return shopName;
	}
	
	public void setShopNuam(String shopNuam) {
		this.shopName = shopNuam;
	}
	
	
	
	public String getShopCode() {
		return shopCode;
	}
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	public boolean isHeadShop() {
		return isHeadShop;
	}
	public void setHeadShop(boolean isHeadShop) {
		this.isHeadShop = isHeadShop;
	}
	public boolean isFirstLogin() {
		return isFirstLogin;
	}
	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}
	public String getPointBalance() {
		return pointBalance;
	}
	public void setPointBalance(String pointBalance) {
		this.pointBalance = pointBalance;
	}
	public List<User> getUsetList() {
		return usetList;
	}
	public void setUsetList(List<User> usetList) {
		this.usetList = usetList;
	}
	public boolean isVipTerminal() {
		return isVipTerminal;
	}
	public void setVipTerminal(boolean isVipTerminal) {
		this.isVipTerminal = isVipTerminal;
	}
	public String getAccessVipUrl() {
		return accessVipUrl;
	}
	public void setAccessVipUrl(String accessVipUrl) {
		this.accessVipUrl = accessVipUrl;
	}
	
	public int getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Slot 1 of menus, or an empty list when menus is null or not four entries long.
     */
    public List<CompetenceBean> getBussinessMenu(){
        this.businessMenus = getMenu(1);
        return businessMenus;
    }
    /**
     * Flattens slot 0 by one level: an entry with non-empty children is replaced by those
     * children, and a leaf stays as it is. For example [A(a1, a2), B] becomes [a1, a2, B]. Levels
     * are not set here.
     */
    public List<CompetenceBean> getHomeMenu(){
        List<CompetenceBean> homeMenulist = new ArrayList<CompetenceBean>();
        if(getMenu(0)!=null  && getMenu(0).size()>0){

            for (CompetenceBean competenceBean : getMenu(0)){
                if(competenceBean.getChildren()!=null &&competenceBean.getChildren().size()>0){
                    for (CompetenceBean competenceBeanChild : competenceBean.getChildren()){
                        homeMenulist.add(competenceBeanChild);
                    }
                }else{
                    homeMenulist.add(competenceBean);
                }
            }
        }
        return  homeMenulist;
    }

    public void setBusinessMenus(List<CompetenceBean> businessMenus) {
        this.businessMenus = businessMenus;
    }

    /**
     * Each call marks the levels on the CompetenceBean objects of slot 3 again.
     */
    public List<CompetenceBean> getMineMenu(){
         mineMenus = getMenu(3);
        return mineMenus;
    }

    public void setMineMenus(List<CompetenceBean> mineMenus) {
        this.mineMenus = mineMenus;
    }

    /**
     * 获取对应的menu（0:首页，1:业务，3:我的）
     */
    public List<CompetenceBean> getMenu(int index)
    {
        // Only slots 0, 1 and 3 produce content; slot 2 falls through to an empty list. Once menus
        // holds exactly four entries, menus.get receives the index directly, so the index must lie
        // between 0 and 3.
        List<CompetenceBean> home = new ArrayList<CompetenceBean>();
        // Each guard returns an empty list, never null.
        if(menus == null || menus.size()!=4||menus.get(index)==null||menus.get(index).getChildren() == null)
            return home;
        CompetenceBean menu = menus.get(index);
        if(menu==null){
            return new ArrayList<CompetenceBean>();
        }
        // An empty children list in slot 0 falls through to the empty list.
        if(index == 0){
            if(menu.getChildren()!=null && menu.getChildren().size()>0){
                return menu.getChildren();
            }
        }else if(index == 1){
            // Slot 1 is returned without level marking or filtering.
            return menus.get(index).getChildren();
        }else if(index == 3){
            // Flattens slot 3 and records depth in levels: the slot itself 1, each child 2, each
            // grandchild 3. A child with null children is skipped, as is a null grandchild.
            // Example: children A(a1, a2) and B(no children list) give [A, a1, a2], A at level 2
            // and a1, a2 at level 3, with B left out.
            menu.setLevels(1);
            for (CompetenceBean competenceBean : menu.getChildren()){
                if(competenceBean ==null || competenceBean.getChildren() == null)
                    continue;
                List<CompetenceBean> competenceBeanlist = competenceBean.getChildren();
                competenceBean.setLevels(2);
                home.add(competenceBean);
                for (CompetenceBean competenceBeans : competenceBeanlist){
                    if(competenceBeans ==null )
                        continue;
                    competenceBeans.setLevels(3);
                    home.add(competenceBeans);
                }
            }
        }
        return home;
    }
}
