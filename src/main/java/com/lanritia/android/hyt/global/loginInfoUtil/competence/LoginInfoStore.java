/*
 * Holds the logged-in user and shop as one process-wide instance kept on HytApplication, and
 * mirrors both to secure app storage as Gson JSON under two fixed keys. The constructor reloads
 * both from storage through the static application context, which getInstance sets first. Methods
 * that replace the user or shop, and most update methods, write the JSON back at once; the
 * business and mine menu setters change memory only. Many getters fall back to an empty string,
 * false, an empty list or null when nothing is loaded. Permission lookups scan the shop's
 * competence list by module code.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.competence;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginShop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginUser;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.LoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例，存储登录用户信息
 *
 */
public class LoginInfoStore {

    /**
     * Static so the private constructor can read storage; it holds the application context, not
     * the caller's.
     */
    private static Context appContext = null;

    /**
     * Storage key for the shop JSON; clearSession removes it along with the user key.
     */
    private final String shopFileName = "FILE_SHOP_INFO";// write sp key
    private final String userFileName = "FILE_USER_INFO";

    /**
     * token and tgt are set only through their setters and are separate from the user's token and
     * tgt that getLoginToken and getLoginTgt read.
     */
    private String token;// 登录token
    private String tgt;// 登录tgtid

    private String shopToken;// 店铺token
    private String tokenVersion;// shopToken版本
    /**
     * Changed only by setReady and read only by isReady within this class.
     */
    private boolean ready = false;// 初始化标记


    private LoginUser loginUser;
    private LoginShop loginShop;

    // 最近一次扫会员码得到的导购权限和会员关联终端
    private boolean hasDaoGouPrivilege;
    private String daoGouPrivilegeDesc;
    private String relaTerminalCode;
    private String relaTerminalName;
    private String saRelationTerminal;


    /**
     * 获取单例
     * @param context
     * @return
     */
    public static synchronized LoginInfoStore getInstance(Context context) {
        // A null context keeps the previously stored application context, so later calls may pass
        // null once an earlier call supplied one.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // When the application holds no instance, a new one is built, which reads storage, and is
        // then read back from HytApplication, so the caller gets whatever the application stores.
        LoginInfoStore instance = HytApplication.getInstance().getLoginInfo();
        if (instance == null) {
            HytApplication.getInstance().setLoginInfo(new LoginInfoStore());
            instance = HytApplication.getInstance().getLoginInfo();
        }
        return instance;
    }

    /**
     * Shop info loads before user info; either stays null when its stored JSON is missing or
     * empty.
     */
    private LoginInfoStore() {
        loadShopInfo();
        loadUserInfo();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean needInit) {
        this.ready = needInit;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

    public String getTokenVersion() {
        return tokenVersion;
    }

    public void setTokenVersion(String tokenVersion) {
        this.tokenVersion = tokenVersion;
    }

    /**
     * 设置登录用户信息
     * @param loginUser
     */
    public void setLoginUser(LoginUser loginUser) {

        // Replacing the user persists it at once; passing null sets the field, but saveUserInfo
        // then writes nothing, so the old stored JSON remains.
        this.loginUser = loginUser;

        saveUserInfo();
    }

    /**
     * 获取登录用户信息
     * @return
     */
    public LoginUser getLoginUser() {

        return this.loginUser;
    }

    /**
     * 设置登录店铺信息
     * @param loginShop
     */
    public void setLoginShop(LoginShop loginShop) {

        // Passing null clears memory, but saveShopInfo skips null, so the old shop JSON stays
        // stored until clearSession.
        this.loginShop = loginShop;

        saveShopInfo();
    }

    /**
     * 是否账户管理员
     * @return
     */
    public boolean isAccountManager() {

        // Requires a loaded shop; this getter has no null fallback.
        return  loginShop.isAccountManager();
    }

    /**
     * 终端渠道编码是否为08
     * @return
     */
    public boolean isSpecialChannel() {

        // Trims before comparing, so " 08 " counts, while a null or empty code gives false;
        // loginShop must be non-null.
        return  (!StringUtil.isEmpty(loginShop.terminalChannelCode()) && (loginShop.terminalChannelCode().trim().equals("08")));
    }

    public void setHasDaoGouPrivilege(boolean hasDaoGouPrivilege) {
        this.hasDaoGouPrivilege = hasDaoGouPrivilege;
    }

    public void setDaoGouPrivilegeDesc(String daoGouPrivilegeDesc) {
        this.daoGouPrivilegeDesc = daoGouPrivilegeDesc;
    }

    public void setRelaTerminalCode(String relaTerminalCode) {
        this.relaTerminalCode = relaTerminalCode;
    }

    public void setRelaTerminalName(String relaTerminalName) {
        this.relaTerminalName = relaTerminalName;
    }

    public void setSaRelationTerminal(String saRelationTerminal) {
        this.saRelationTerminal = saRelationTerminal;
    }

    /**
     * 重置已有账号信息
     * @return
     */
    public boolean clearSession() {

        // Stored keys are removed first, so the next load finds nothing; fields such as token and
        // tgt on this instance are left as they are.
        StorageUtils.removeAppInfoKey(shopFileName, appContext);
        StorageUtils.removeAppInfoKey(userFileName, appContext);

        // Gives true in both branches: at once when nothing was loaded, otherwise after both
        // fields are nulled.
        if (loginUser == null && loginShop == null) {

            return true;
        }

        loginUser = null;
        loginShop = null;

        return loginUser == null && loginShop == null;
    }

    /**
     * 获取秘钥
     * @return
     */
    public String getDesKey() {

        // Empty string instead of null when no user is loaded.
        return loginUser == null ? "" : loginUser.getDesKey();
    }

    /**
     * 获取qmValue资源值
     * @return
     */
    public String getQmValue() {

        // Reads a string resource through appContext, so getInstance must have received a context
        // first.
        return appContext.getResources().getString(R.string.qmValue);
    }

    /**
     * 获取qmkey资源值
     * @return
     */
    public String getQmKey() {

        return appContext.getResources().getString(R.string.qmkey);
    }

    /**
     * 获取用户手机号
     * @return
     */
    public String getPhoneNum() {

        return loginUser == null ? "" : loginUser.getPhoneNum();
    }

    /**
     * 是否是会员终端
     * @return
     */
    public boolean isVipTerminal() {

        return loginShop == null ? false : loginShop.isVipTerminal();
    }

    /**
     * 获取会员系统url
     * @return
     */
    public String getAccessVipUrl() {

        // Null both when no shop is loaded and when the shop is not a VIP terminal.
        return isVipTerminal() ? loginShop.getAccessVipUrl() : null;
    }

    /**
     * 获取所有根菜单
     * @return
     */
    public List<CompetenceBean> getTopLevelCompetences() {

        List<CompetenceBean> allBeans = getShopCompetenceList();

        if (allBeans == null || allBeans.isEmpty()) {
            // A fresh empty list rather than null when the shop or its list is missing.
            return new ArrayList<CompetenceBean> ();
        }

        List<CompetenceBean> topBeans = new ArrayList<CompetenceBean>();

        for (CompetenceBean iteratee : allBeans) {

            // An entry is top level when its parent module code has exactly four characters, e.g.
            // parent "0001" is kept and "00010002" is skipped; each entry needs a non-null parent
            // code.
            if (iteratee.getParentsModulesCode().length() == 4) {
                topBeans.add(iteratee);
            }
        }

        return topBeans;
    }

    /**
     * 有权限的查找
     * @param code
     * @param allBeans
     * @return
     */
    public CompetenceBean findCompetence(String code, List<CompetenceBean> allBeans) {

        // Searches the list passed in, not the stored one, and returns the first entry whose
        // module code equals code.
        if (TextUtils.isEmpty(code) || allBeans == null || allBeans.isEmpty()) {
            return null;
        }

        for (CompetenceBean bean : allBeans) {

            if (code.equals(bean.getModulesCode())) {
                return bean;
            }
        }

        return null;
    }

    /**
     * 是否拥有权限
     * @param code
     * @return
     */
    public boolean hasCompetence(String code) {

        List<CompetenceBean> allBeans = getShopCompetenceList();

        // Same match rule as findCompetence against the shop's own list; false for an empty code
        // or a missing list.
        if (allBeans == null || allBeans.isEmpty() || TextUtils.isEmpty(code)) {
            return false;
        }

        for (CompetenceBean bean : allBeans) {

            if (code.equals(bean.getModulesCode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取管理员权限菜单
     * @return
     */
    public List<CompetenceBean> getAdminCompetenceList() {

        return loginShop == null ? null : loginShop.getAdminCompetenceList();
    }

    /**
     * 获取店铺权限菜单
     * @return
     */
    public List<CompetenceBean> getShopCompetenceList() {

        return loginShop == null ? null : loginShop.getShopCompetenceList();
    }

    /**
     * 获取我的界面的菜单
     * @return
     */
    public List<CompetenceBean> getMineMenu() {

        return loginShop == null ? null : loginShop.getMineMenu();
    }

    /**
     * 获取业务界面的菜单
     * @return
     */
    public List<CompetenceBean> getBussinessMenu() {

        return loginShop == null ? null : loginShop.getBussinessMenu();
    }

    /**
     * 设置业务界面的菜单
     * @param menus
     */
    public void setBusinessMenus(List<CompetenceBean> menus) {

        // The menu change stays in memory only until some later saveShopInfo call.
        if (loginShop != null) {

            loginShop.setBusinessMenus(menus);
        }
    }

    /**
     * 设置我的界面的菜单
     * @param menus
     */
    public void setMineMenus(List<CompetenceBean> menus) {

        if (loginShop != null) {

            loginShop.setMineMenus(menus);
        }
    }

    /**
     * 设置管理员权限菜单
     * @param list
     */
    public void setAdminCompetenceList(List<CompetenceBean> list) {

        // A null or empty list is ignored, so the previous list stays in memory and storage.
        if (loginShop == null || list == null || list.isEmpty()) {
            return;
        }

        loginShop.setAdminCompetenceList(list);

        saveShopInfo();
    }

    /**
     * 设置店铺权限菜单
     * @param list
     */
    public void setShopCompetenceList(List<CompetenceBean> list) {

        if (loginShop == null || list == null || list.isEmpty()) {
            return;
        }

        loginShop.setShopCompetenceList(list);

        saveShopInfo();
    }

    /**
     * 设置头像地址
     * @param url
     */
    public void setHeadImageUrl(String url) {

        // An empty URL is ignored, so the avatar cannot be cleared through this method.
        if (loginUser == null || TextUtils.isEmpty(url)) {
            return;
        }

        loginUser.setHeadImageUrl(url);

        saveUserInfo();
    }

    /**
     * 更新上级账号信息
     * @param list
     */
    public void updateUserList(List<User> list) {

        if (loginShop == null || list == null || list.isEmpty()) {
            return;
        }

        // LoginShop does the update, and the result is then persisted.
        loginShop.upDateUserList(list);

        saveShopInfo();
    }

    /**
     * 更新shop信息
     * @param info
     */
    public void updateShopInfo(LoginInfo info) {

        if (loginShop == null || info == null) {
            return;
        }

        loginShop.upDate(info);

        saveShopInfo();
    }

    /**
     * 获取所有上级账号
     * @return
     */
    public List<User> getUserList() {

        return loginShop == null ? null : loginShop.getUsetList();
    }

    /**
     * 获取shop
     * @return
     */
    public List<Shop> getShopList() {

        return loginShop == null ? null : loginShop.getShopList();
    }

    /**
     * 获取所有店铺code字符串
     * @param token 分隔符
     * @return
     */
    public String joinAllShopCodes(String token) {

        // Uses the user's shop list, and the separator follows every code including the last, e.g.
        // codes A and B with "," give "A,B,".
        if (getShops() == null || getShops().isEmpty()) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        for (Shop shop : getShops()) {
            buffer.append(shop.getShopCode() + token);
        }

        return buffer.toString();
    }

    /**
     * 拼接所给店铺的code字符串
     * @param shops 多个shop（店铺关联）
     * @param token 分隔符
     * @return
     */
    public String joinShopCodes(List<Shop> shops, String token) {

        // Same output format as joinAllShopCodes, built from the given list.
        if (shops == null || shops.isEmpty()) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        for (Shop shop : shops) {
            buffer.append(shop.getShopCode() + token);
        }

        return buffer.toString();
    }

    /**
     * 按loginaccount查找shop
     * @param loginAccount 登录id
     * @return
     */
    public Shop findShopByLoginAccountId(String loginAccount) {

        //循环所有的shop
        if (TextUtils.isEmpty(loginAccount)) {
            return null;
        }

        List<Shop> shops = getShops();

        if (shops == null || shops.isEmpty()) {
            return null;
        }

        // The first shop whose login account id equals the argument wins; null if none matches.
        for (Shop shop : shops) {

            if (loginAccount.equals(shop.getLoginAccountId())) {
                return shop;
            }
        }

        return null;
    }

    /**
     * 查找shop
     * @param shopCode 店铺code
     * @return
     */
    public Shop findShopByCode(String shopCode) {

        if (TextUtils.isEmpty(shopCode)) {
            return null;
        }

        List<Shop> shops = getShops();

        if (shops == null || shops.isEmpty()) {
            return null;
        }

        for (Shop shop : shops) {

            if (shopCode.equals(shop.getShopCode())) {
                return shop;
            }
        }

        return null;
    }

    /**
     * 获取用户名
     * @return
     */
    public String getName() {

        return loginUser == null ? "" : loginUser.getName();
    }

    /**
     * 获取头像地址
     * @return
     */
    public String getHeadImageUrl() {

        return loginUser == null ? "" : loginUser.getHeadImageUrl();
    }

    /**
     * 更新user信息
     * @param info
     */
    public void updateUserInfo(LoginInfo info) {

        if (loginUser == null || info == null) {
            return;
        }

        loginUser.upDate(info);

        saveUserInfo();
    }

    /**
     * 获取登录账号
     * @return
     */
    public String getAccountId() {

        return loginShop == null ? "" : loginShop.getAccountId();
    }

    /**
     * shop信息是否存在
     * @return
     */
    public boolean hasShopInfo() {

        return loginShop != null;
    }

    /**
     * shops是否为空
     * @return
     */
    public boolean isShopListEmpty() {

        // With no user this reports false, while getShops returns an empty list for the same case.
        if (loginUser == null ) {
            return  false;
        }

        return loginUser.getShopList() == null || loginUser.getShopList().isEmpty();
    }

    /**
     * 获取所有shop
     * @return
     */
    public List<Shop> getShops() {

        // The user's list is passed through as is; isShopListEmpty allows for it being null.
        return loginUser == null ? new ArrayList<Shop>() : loginUser.getShopList();

    }

    /**
     * 置空所有shop的选中状态
     * @param shops
     */
    public void uncheckShops(List<Shop> shops) {

        if (shops == null || shops.isEmpty()) {
            return;
        }

        for (Shop shop : shops) {

            // Clears the checked flag in place on the given Shop objects.
            shop.setChecked(false);
        }

    }

    /**
     * 获取可选的Menu
     * @return  可选择的菜单
     */
    public List<CompetenceBean> getSelectedAbleMenus() {

        return loginShop != null ? loginShop.getSelectedAbleMenus() : null;

    }

    /**
     * 获取baseview列表
     * @return
     */
    public List<CompetenceBean> getBaseViews() {

        return loginShop != null ? loginShop.getBaseViews() : null;
    }

    /**
     * 获取选中菜单列表
     * @return
     */
    public List<CompetenceBean> getHomeMenu() {

        return loginShop != null ? loginShop.getHomeMenu() : null;
    }

    /**
     * 默认的菜单列表
     * @return
     */
    public List<CompetenceBean> createDefaultMenus() {

        List<CompetenceBean> menus = new ArrayList<CompetenceBean>();
        // Builds eight placeholder menus with codes "00010" to "00017" and names 菜单0 to 菜单7, each
        // with locked and top set to false.
        for (int i = 0; i < 8; i++) {

            CompetenceBean menu = new CompetenceBean();

            menu.setCode("0001" + i);
            menu.setName("菜单" + i);
            menu.setLocked(false);
            menu.setTop(false);

            menus.add(menu);
        }

        return menus;
    }

    /**
     * 获取用户可查看的所有菜单（baseview与选中的菜单的并集）
     * @return
     */
    public List<CompetenceBean> getUserViews() {

        return loginShop != null ? loginShop.getUserViews() : null;
    }

    /**
     * 获取所有的menus
     * @return
     */
    public List<CompetenceBean> getMenus() {

        return loginShop != null ? loginShop.getMenus() : null;
    }

    /**
     * 判断是不是单店铺
     * @return
     */
    public boolean isSingleShop() {

        // True only when exactly one shop is listed.
        return getShops() != null && !getShops().isEmpty() && getShops().size() == 1;

    }

    public String getLoginToken(){

        // Reads the token from the stored user rather than the token field behind getToken.
        return loginUser == null ? null : loginUser.getToken();
    }

    public String getLoginTgt(){

        return loginUser == null ? null : loginUser.getTgt();
    }

    /**
     * 是否是总店或经销商
     * @return
     */
    public boolean isHeadShopOrDealer() {

        // A dealer is detected by comparing against the Account.DEALER constant.
        return (loginShop != null && (loginShop.isHeadShop() || Account.DEALER == loginShop.getAccountType()));
    }

    /**
     * 获取账户类型
     * @return
     */
    public String getAccountType() {

        Account type = loginShop == null ? null : loginShop.getAccountType();

        // The enum's type string, or null when there is no shop or no type.
        return type != null ? type.getType() : null;
    }

    /**
     * 第一次登陆
     * @return
     */
    public boolean isFirstLogin() {

        return loginShop != null ? loginShop.isFirstLogin() : false;
    }

    /**
     * 获取店铺编码
     * @return
     */
    public String getShopCode(){//shopCode

        return loginShop == null ? "" : loginShop.getShopCode();

    }

    /**
     * 获取店铺名称
     * @return
     */
    public String getShopName() {

        return loginShop == null ? "" : loginShop.getShopName();
    }

    /**
     * 获取用户自己编码
     * @return
     */
    public String getUserCode() {

        return loginUser == null ? "" : loginUser.getUserCode();
    }

    /**
     * 是否临时密码
     * @return
     */
    public boolean isTmpPwd() {

        return loginUser == null ? false : loginUser.isTmpPwd();
    }

    /**
     * 获取内部号
     * @return
     */
    public String getShopNuam() {

        return loginShop == null ? "" : loginShop.getShopNuam();
    }

    /**
     * 获取用户id
     * @return
     */
    public String getUserId() {

        if (loginUser == null) {
            return "";
        }

        // Concatenating with "" turns the id into a String.
        return loginUser.getUserId() + "";
    }

    /**
     * 本地加载缓存的登陆信息
     */
    public void loadShopInfo() {

        // Missing or empty JSON leaves loginShop as it was instead of nulling it.
        String json = StorageUtils.getAppInfoSecure(appContext,shopFileName);

        if (!TextUtils.isEmpty(json)) {
            loginShop = new Gson().fromJson(json, LoginShop.class);
        }

    }

    /**
     * 本地加载缓存的登陆信息
     */
    public void loadUserInfo() {

        String json = StorageUtils.getAppInfoSecure(appContext,userFileName);

        if (!TextUtils.isEmpty(json)) {
            loginUser = new Gson().fromJson(json, LoginUser.class);
        }
    }

    /**
     * 将当前登陆信息保存在手机上
     */
    public void saveShopInfo() {

        // Nothing is written for a null shop, so any stored JSON stays.
        if (loginShop == null) {
            return;
        }

        String json = new Gson().toJson(loginShop);

        StorageUtils.putAppInfoSecure(appContext,shopFileName,json);

    }

    /**
     * 将当前登陆信息保存在手机上
     */
    public void saveUserInfo() {

        // Nothing is written for a null user, and the LoginInfoUtil reload below is skipped too.
        if (loginUser == null) {
            return;
        }
        String json = new Gson().toJson(loginUser);

        StorageUtils.putAppInfoSecure(appContext,userFileName,json);
        // The form-path client reads the token from LoginInfoUtil, which caches the same key.
        com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil.getIntance(appContext).loadUserInfo();

    }

    public int getJoinFlag() {

        // Requires a loaded shop; there is no null fallback.
        return loginShop.getJoinFlag();
    }

}
