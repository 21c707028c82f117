/*
 * Holds the logged-in user (LoginUser) and the logged-in shop (LoginShop) in one instance, which
 * HytApplication keeps and getIntance hands out. Each setter or update method changes one of the
 * two objects and then writes it back as Gson JSON through StorageUtils under its own key. The
 * constructor and the load methods read those records back. Most getters return "", null, false or
 * an empty list when the object is absent. Storage calls use the static mContext, so getIntance
 * must have received a non-null context before anything is loaded or saved.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginShop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginUser;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.interfaces.LoginByTokenUpDateListener;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 管理账号信息记录
 */
public class LoginInfoUtil {

	/**
	 * Private, so instances come only from getIntance, which sets mContext before this runs; both
	 * stored records are read back at once.
	 */
	private LoginInfoUtil() {
		super();
		loadShopInfo();
		loadUserInfo();
	}

	/**
	 * Synchronized on the class, so concurrent first calls build only one instance. Later calls
	 * reuse the instance kept by HytApplication. A null context leaves the previous mContext in
	 * place.
	 */
	public static synchronized LoginInfoUtil getIntance(Context m_Context) {
		if (m_Context != null) {
			mContext = m_Context.getApplicationContext();
		}

		LoginInfoUtil util = HytApplication.getInstance().getLoginData();
		if (util == null) {
			HytApplication.getInstance().setLoginData(new LoginInfoUtil());
			util = HytApplication.getInstance().getLoginData();

		} else if (util.mLoginShop == null) {
			// The login screens save the shop through LoginInfoStore under the same keys, after
			// this instance may have been built; read it back.
			util.loadShopInfo();
			// loadUserInfo replaces mUser only when a stored user record exists; otherwise the
			// in-memory user is kept.
			util.loadUserInfo();
		}
		return util;
	}

	private LoginUser mUser;

	private LoginShop mLoginShop;

	/**
	 * @return 判断登录用户是否为空
	 */
	public boolean isUsetEmpty() {
		return mUser == null;
	}

	/**
	 * @param user
	 *            设置登录用户信息
	 */
	public void setUser(LoginUser user) {
		mUser = user;
		// A null user clears memory, but saveUserInfo skips null, so the old stored record stays
		// and is read back on the next load.
		saveUserInfo();
	}

	/**
	 * @param loginShop
	 *            设置管理店铺信息
	 */
	public void setLoginShop(LoginShop loginShop) {
		mLoginShop = loginShop;
		// As with setUser, a null shop is not written, so the stored shop survives until clearData
		// removes it.
		saveShopInfo();
	}

	/**
	 * @Description 清除所有的登录信息 ( 包括记住登录信息 的用户) 不可逆操作
	 */
	public boolean clearData() {
		// Stored records are removed before the fields are cleared. The result is true in every
		// case, since both fields were just set to null.
		StorageUtils.removeAppInfoKey(FILE_SHOP_INFO, mContext);
		StorageUtils.removeAppInfoKey(FILE_USER_INFO, mContext);
		mUser = null;
		mLoginShop = null;
		return mUser == null && mLoginShop == null;
	}

	/**
	 * @return 获取 手机登录用户的des key
	 */
	public String getUserDataDesKey() {
		return mUser == null ? "" : mUser.getDesKey();
	}

	/**
	 * @return 获取当前管理的用户 （手机号码）
	 */
	public String getLoginUserPhoneNum() {
		return mUser == null ? "" : mUser.getPhoneNum();
	}

	/**
	 * @return 判断 是否vip 店铺
	 */
	public boolean isVipShop() {
		return mLoginShop == null ? false : mLoginShop.isVipTerminal();
	}

	/**
	 * @return 返回vip 登录地址
	 */
	public String getVipShopURL() {
		// isVipShop is true only when mLoginShop is non-null, so the URL is read only then;
		// otherwise the result is null.
		return isVipShop() ? mLoginShop.getAccessVipUrl() : null;
	}

	/**
	 * @return 获取大管事店铺的模块
	 */
	public List<CompetenceBean> getHeadShopGridViewModuleRecords() {
		List<CompetenceBean> moduleList = getShopCompetenceList();
		List<CompetenceBean> records = null;

		if (moduleList == null || moduleList.isEmpty()) {
			records = new ArrayList<CompetenceBean>();
		} else {
			records = new ArrayList<CompetenceBean>();
			for (CompetenceBean moduleRecord : moduleList) {
				// Keeps only records whose parent code is exactly four characters long. For
				// example, a parent code of "0101" is kept and "010101" is dropped. With no shop
				// or no list the result is a new empty list, never null.
				if (moduleRecord.getParentsModulesCode().length() == 4) {
					records.add(moduleRecord);
				}
			}
		}
		return records;
	}

	/**
	 * @return 通过 一系列的权限model 对象， 返回 某个具体的权限对象
	 */
	public CompetenceBean getCompetenceBeanByCode(String code, List<CompetenceBean> cBeanList) {
		// Returns the first match in list order. An empty code, a null or empty list, or no match
		// gives null.
		if (TextUtils.isEmpty(code) || cBeanList == null || cBeanList.isEmpty()) {
			return null;
		}
		for (CompetenceBean competenceBean : cBeanList) {
			if (code.equals(competenceBean.getModulesCode())) {
				return competenceBean;
			}
		}
		return null;
	}

	/**
	 * @return 是否存在某个权限模块
	 */
	public boolean isExist(String code) {
		boolean b = false;
		// Only the shop permission list is searched, not the admin list.
		List<CompetenceBean> cBeanList = getShopCompetenceList();
		if (cBeanList == null || cBeanList.isEmpty() || TextUtils.isEmpty(code)) {
			return b;
		}
		for (CompetenceBean competenceBean : cBeanList) {
			if (code.equals(competenceBean.getModulesCode())) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * @return 返回 管理员的权限资料
	 */
	public List<CompetenceBean> getAdminCompetenceList() {
		return mLoginShop == null ? null : mLoginShop.getAdminCompetenceList();
	}

	/**
	 * @return 返回 店铺的权限资料
	 */
	public List<CompetenceBean> getShopCompetenceList() {
		return mLoginShop == null ? null : mLoginShop.getShopCompetenceList();
	}

	public void upDateLoginShopAdminCompetenceList(List<CompetenceBean> list) {
		// A null or empty list is ignored, so this cannot set the list to empty. It is saved only
		// when something changed.
		if (mLoginShop == null || list == null || list.isEmpty()) {
			return;
		}
		mLoginShop.setAdminCompetenceList(list);
		saveShopInfo();
	}

	public void upDateShopCompetenceList(List<CompetenceBean> list) {
		if (mLoginShop == null || list == null || list.isEmpty()) {
			return;
		}
		mLoginShop.setShopCompetenceList(list);
		saveShopInfo();
	}

	// ///////////// U per Date ///////////////

	public void upDateLoginUserHeadImageUrl(String url) {
		// An empty URL leaves the current one unchanged.
		if (mUser == null || TextUtils.isEmpty(url)) {
			return;
		}
		mUser.setHeadImageUrl(url);
		saveUserInfo();

	}

	/**
	 * @param list
	 */
	public void upDateLoginShopUserList(List<User> list) {
		if (mLoginShop == null || list == null || list.isEmpty()) {
			return;
		}
		// 更新当前账户的 用户资料
		mLoginShop.upDateUserList(list);
		saveShopInfo();
	}

	/**
	 * @param date
	 * @Description 通过token校验返回的数据更新店铺信息
	 */
	public void updateLoginShop(LoginByTokenUpDateListener date) {
		// Token data only refreshes a shop that already exists; it never creates one.
		if (mLoginShop == null || date == null) {
			return;
		}
		// 更新前台登录店铺的信息
		mLoginShop.upDate(date);
		saveShopInfo();
	}

	/**
	 * @return 获取管理账户对应的用户列表
	 */
	public List<User> getLoginAdminUserList() {
		return mLoginShop == null ? null : mLoginShop.getUsetList();
	}

	/**
	 * @dec 获取权限控制的店铺列表
	 * @return
	 */
	public List<Shop> getLoginShopBrhs() {
		return mLoginShop == null ? null : mLoginShop.getShopList();
	}

	/**
	 * @return 返回登录用户店铺编码的拼接
	 */
	public String getLoginUserShopListCodes(String EQ) {
		// The check covers both a null user (empty list) and a user whose own list is null. Each
		// code is followed by EQ, the last one included: codes A and B with "," give "A,B,".
		if (getLoginUserShopList() == null || getLoginUserShopList().isEmpty()) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Shop brash : getLoginUserShopList()) {
			sb.append(brash.getShopCode() + EQ);
		}
		return sb.toString();

	}

	/**
	 * @dec 获取 参数中的 店铺合集的店铺编码
	 * @param shopLst
	 * @return
	 */
	public String getShopListCodes(List<Shop> shopLst, String EQ) {
		// Same format as above: every code, the last one included, is followed by EQ.
		if (shopLst == null || shopLst.isEmpty()) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Shop brash : shopLst) {
			sb.append(brash.getShopCode() + EQ);
		}
		return sb.toString();
	}

	/**
	 * @dec 获取 accoutId 对应的Shop对象数据
	 * @param accountID
	 * @return
	 */
	public Shop getShopByAccountId(String accountID) {
		// Searches the user's shop list, not the shop's, and returns the first shop whose login
		// account id matches.
		if (TextUtils.isEmpty(accountID)) {
			return null;
		}
		List<Shop> shopLst = getLoginUserShopList();
		if (shopLst == null || shopLst.isEmpty()) {
			return null;
		}
		for (Shop shop : shopLst) {
			if (accountID.equals(shop.getLoginAccountId())) {
				return shop;
			}
		}
		return null;
	}

	/**
	 * @dec 获取 店铺编码 对应的Shop对象数据
	 * @param code
	 * @return
	 */
	public Shop getShopByCode(String code) {
		// Same search as getShopByAccountId, matching on the shop code instead.
		if (TextUtils.isEmpty(code)) {
			return null;
		}
		List<Shop> shopLst = getLoginUserShopList();
		if (shopLst == null || shopLst.isEmpty()) {
			return null;
		}
		for (Shop shop : shopLst) {
			if (code.equals(shop.getShopCode())) {
				return shop;
			}
		}
		return null;

	}

	/**
	 * @return 获取登录用户的 名字
	 */
	public String getLoginUserName() {
		return mUser == null ? "" : mUser.getName();
	}

	/**
	 * @return 用户的头像
	 */
	public String getLoginUserHeadImageUrl() {
		return mUser == null ? "" : mUser.getHeadImageUrl();
	}

	/**
	 * @param date
	 */
	public void updateLoginUser(LoginByTokenUpDateListener date) {
		// As with updateLoginShop, this only refreshes an existing user.
		if (mUser == null || date == null) {
			return;
		}
		mUser.upDate(date);
		saveUserInfo();
	}

	/**
	 * @return 返回当前登录店铺的用户ID
	 */
	public String getLoginShopUserAccountId() {
		return mLoginShop == null ? "" : mLoginShop.getAccountId();
	}

	/**
	 * @return 是否 已经登录成功 ，成功逻辑 暂时由 前台LoginShop 是否已创建替代决定。
	 */
	public boolean isLoginSuccessed() {
		// Login counts as done whenever a shop object is present, stored or set, regardless of the
		// user.
		return mLoginShop != null;
	}

	/**
	 * @Description 判断 登录用户的店铺列表是否为空
	 */
	public boolean isLoginUserShopListEmpty() {
		// Gives false when there is no user at all. It is true only for a present user whose shop
		// list is null or empty.
		return mUser != null && (mUser.getShopList() == null || mUser.getShopList().isEmpty());
	}

	/**
	 * @return 登录用户的店铺列表，无登录用户时返回空列表
	 */
	public List<Shop> getLoginUserShopList() {
		if (mUser == null) {
			// A new list on each call, so anything added to it is not kept.
			return new ArrayList<Shop>();
		}
		return mUser.getShopList();
	}

	/**
	 * @param loginShopList
	 * @Description 清空以前的选择记录
	 */
	public void clearLoginUserShopListChooseDate(List<Shop> loginShopList) {
		if (loginShopList == null || loginShopList.isEmpty()) {
			return;
		}
		// Flags change only on the objects passed in; nothing is saved here.
		for (Shop shop : loginShopList) {
			shop.setChecked(false);
		}
	}

	/**
	 * @Description 用户的账号是否 只绑定一个店铺
	 * @return
	 */
	public boolean isLoginUserJustOnlyShop() {
		List<Shop> shopList = getLoginUserShopList();
		// No user gives an empty list and so false. Only exactly one shop gives true.
		return shopList != null && shopList.size() == 1;
	}

	/**
	 * @return 获取用户token
	 */
	public String getLoginUserToken() {
		return mUser == null ? null : mUser.getToken();
	}

	/**
	 * @Description
	 * @return 判断当前登录的用户是否大管事 or 经销商
	 */
	public boolean isLoginHeadShop() {
		// True for a head shop or for a DEALER account, and false when no shop is logged in.
		return mLoginShop != null && (mLoginShop.isHeadShop() || Account.DEALER == mLoginShop.getAccountType());
	}

	public String getLoginShopAccountType() {
		Account account = mLoginShop == null ? null : mLoginShop.getAccountType();
		// Null when there is no shop or the shop has no account type; otherwise the Account's type
		// string.
		return account != null ? account.getType() : null;
	}

	/**
	 * @return 是否 是大管事第一次登陆
	 */
	public boolean isLoginShopFirstLogin() {
		return mLoginShop == null ? false : mLoginShop.isFirstLogin();
	}

	/**
	 * @return 获取登录用户的shopCode
	 */
	public String getLoginShopCode() {
		return mLoginShop == null ? "" : mLoginShop.getShopCode();
	}

	/**
	 * @return 获取店铺名称
	 */
	public String getLoginShopName() {
		return mLoginShop == null ? "" : mLoginShop.getShopNuam();
	}

	/**
	 * Static and shared by every storage call; getIntance stores the application context here.
	 */
	private static Context mContext;

	/**
	 * clearData removes the same two keys that the load and save methods use.
	 */
	private final String FILE_SHOP_INFO = "FILE_SHOP_INFO";

	private final String FILE_USER_INFO = "FILE_USER_INFO";

	public void loadShopInfo() {
		String tmp = StorageUtils.getAppInfoSecure(mContext, FILE_SHOP_INFO);

		// Missing or empty stored text leaves the current field unchanged instead of clearing it.
		if (!TextUtils.isEmpty(tmp)) {
			Gson gson = new Gson();
			mLoginShop = gson.fromJson(tmp, LoginShop.class);
			// The statistics user id is set only here, when a shop is read back, not in
			// setLoginShop.
			StatisticsUtil.setUid(getLoginShopUserAccountId());
		}
	}

	public void saveShopInfo() {
		// A null shop writes nothing, leaving any earlier record stored.
		if (mLoginShop != null) {
			Gson gson = new Gson();
			String tmp = gson.toJson(mLoginShop);
			StorageUtils.putAppInfoSecure(mContext, FILE_SHOP_INFO, tmp);
		}
	}

	public void loadUserInfo() {
		String tmp = StorageUtils.getAppInfoSecure(mContext, FILE_USER_INFO);

		if (!TextUtils.isEmpty(tmp)) {
			Gson gson = new Gson();
			mUser = gson.fromJson(tmp, LoginUser.class);
		}
	}

	public void saveUserInfo() {
		if (mUser != null) {
			Gson gson = new Gson();
			String tmp = gson.toJson(mUser);
			StorageUtils.putAppInfoSecure(mContext, FILE_USER_INFO, tmp);
		}
	}

	public int getJoinFlag() {
		// Reads straight from mLoginShop, so a shop must be logged in before calling.
		return mLoginShop.getJoinFlag();
	}

	public void setJoinFlag(int joinFlag) {
		// Changes memory only; the value is stored at the next saveShopInfo call.
		mLoginShop.setJoinFlag(joinFlag);
	}
}
