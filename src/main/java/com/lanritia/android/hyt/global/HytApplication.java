package com.lanritia.android.hyt.global;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvovel.CommonApp;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataJsonBean;
import com.lanritia.android.hyt.activities.login.UploadPositionActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.home.beans.MemberPhoneHistory;
import com.lanritia.android.hyt.message.NewMessageHomeActivity;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.chatlib.sdklib.utils.HXControllerHelper;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The application: process-wide singleton holding the server addresses, the stack of open
 * activities, the login caches and a few counters shared between screens.
 */
public class HytApplication extends CommonApp {

	private static HytApplication instance;

	/** 已打开的activity，按打开顺序 */
	private static final ArrayList<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Server addresses. ipAddr, httpsIpAddr and h5IpAddr may carry a scheme or be a bare host; the
	 * getters give each caller the form it builds on.
	 */
	private String ipAddr;
	private String httpsIpAddr;
	private String h5IpAddr;
	private String mama100H5Addr;

	private LoginInfoStore loginInfo;
	private LoginInfoUtil loginData;

	private Activity currentActivity;
	private com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity tabActivity;
	private TabsOfBottomActivity tabsActivity;
	private NewMessageHomeActivity newMessageActivity;
	private HeadShopActivity headShopActivity;
	private UploadPositionActivity uploadPositionActivity;

	private final Map<String, MemberPhoneDataJsonBean> memberPhoneData = new HashMap<String, MemberPhoneDataJsonBean>();
	private final Map<String, MemberPhoneHistory> homeBeans = new HashMap<String, MemberPhoneHistory>();

	private List categoryList;

	private int groupPurchaseRemainCount;
	private int goodsRemainCount;
	private boolean canGoodsRemain = true;
	private String goodsRemainReason;
	/** 群发消息剩余次数 */
	private int groupMsgRemainCount;

	public static HytApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ipAddr = getString(R.string.ip_addr);
		httpsIpAddr = getString(R.string.https_ip_addr);
		h5IpAddr = getString(R.string.h5_ip_addr);
		mama100H5Addr = getString(R.string.mama100_h5_ip_addr);

		ImageloaderUtil.initImageLoader(this);
		StatisticsUtil.setSystem("android");
		StatisticsUtil.setTest(HytAppConstants.IS_TEST_STAT_URL);
		StatisticsUtil.start(this);
		HXControllerHelper.getInstance().initSDK(this, getPackageName());
	}

	// ---------------- server addresses ----------------

	private static String withScheme(String addr) {
		if (TextUtils.isEmpty(addr) || addr.startsWith("http")) {
			return addr;
		}
		return "http://" + addr;
	}

	private static String withoutScheme(String addr) {
		if (addr == null) {
			return null;
		}
		return addr.replaceFirst("^https?://", "");
	}

	/** 接口地址，含协议头 */
	public String getIpAddr() {
		return withScheme(ipAddr);
	}

	public String getHttpsIpAddr() {
		return httpsIpAddr;
	}

	/** H5地址，含协议头 */
	public String getH5IpAddr() {
		return withScheme(h5IpAddr);
	}

	/** H5地址，不含协议头（旧代码自己加"http://"） */
	public String getH5Addr() {
		return withoutScheme(h5IpAddr);
	}

	/** 妈妈100 H5地址，不含协议头（调用方自己加"http://"） */
	public String getThirdPartyAddr() {
		return withoutScheme(mama100H5Addr);
	}

	public String getServerUrl() {
		return getIpAddr();
	}

	/**
	 * 调试时切换服务器；空值保留原地址
	 */
	public void setIpAddr(String http, String https) {
		if (!TextUtils.isEmpty(http)) {
			ipAddr = http;
		}
		if (!TextUtils.isEmpty(https)) {
			httpsIpAddr = https;
		}
	}

	public void setAddresses(String ip, String https, String h5, String mama100H5) {
		setIpAddr(ip, https);
		if (!TextUtils.isEmpty(h5)) {
			h5IpAddr = h5;
		}
		if (!TextUtils.isEmpty(mama100H5)) {
			mama100H5Addr = mama100H5;
		}
	}

	// ---------------- activity stack ----------------

	public static void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭并移除某个类的所有activity
	 */
	public static void removeActivityOfClass(Class<?> clazz) {
		Iterator<Activity> iterator = activityList.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass() == clazz) {
				iterator.remove();
				activity.finish();
			}
		}
	}

	/** 最后打开、尚未关闭的activity；没有时为null */
	public static Activity getTopActivity() {
		return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
	}

	public static ArrayList<Activity> getActivityList() {
		return activityList;
	}

	/** 当前显示（最近onResume）的activity */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity getTabActivity() {
		return tabActivity;
	}

	public void setTabActivity(com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	public TabsOfBottomActivity getTabsActivity() {
		return tabsActivity;
	}

	public void setTabsActivity(TabsOfBottomActivity tabsActivity) {
		this.tabsActivity = tabsActivity;
	}

	public NewMessageHomeActivity getNewMessageActivity() {
		return newMessageActivity;
	}

	public void setNewMessageActivity(NewMessageHomeActivity newMessageActivity) {
		this.newMessageActivity = newMessageActivity;
	}

	public void setHeadShopActivity(HeadShopActivity headShopActivity) {
		this.headShopActivity = headShopActivity;
	}

	public void setHytUploadPositionActivity(UploadPositionActivity activity) {
		this.uploadPositionActivity = activity;
	}

	public void finishUploadPositionActivity() {
		if (uploadPositionActivity != null) {
			uploadPositionActivity.finish();
			uploadPositionActivity = null;
		}
	}

	// ---------------- login caches ----------------

	public LoginInfoStore getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(LoginInfoStore loginInfo) {
		this.loginInfo = loginInfo;
	}

	public LoginInfoUtil getLoginData() {
		return loginData;
	}

	public void setLoginData(LoginInfoUtil loginData) {
		this.loginData = loginData;
	}

	public MemberPhoneDataJsonBean getMemberPhoneDataJsonBean(String userCode) {
		return memberPhoneData.get(userCode);
	}

	public void setMemberPhoneDataJsonBean(MemberPhoneDataJsonBean bean, String userCode) {
		memberPhoneData.put(userCode, bean);
	}

	public MemberPhoneHistory loadHomeBean(String key) {
		return homeBeans.get(key);
	}

	public void saveHomeBean(MemberPhoneHistory bean, String key) {
		homeBeans.put(key, bean);
	}

	// ---------------- shared lists and counters ----------------

	/** 优惠券分类列表（IdNameChildBean） */
	public List getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List categoryList) {
		this.categoryList = categoryList;
	}

	public int getGroupPurchaseRemainCount() {
		return groupPurchaseRemainCount;
	}

	public void setGroupPurchaseRemainCount(int count) {
		this.groupPurchaseRemainCount = count;
	}

	public void setGoodsRemainCount(int count, boolean canRemain) {
		this.goodsRemainCount = count;
		this.canGoodsRemain = canRemain;
	}

	public boolean isCanGoodsRemain() {
		return canGoodsRemain;
	}

	public String getGoodsRemainReason() {
		return goodsRemainReason;
	}

	public void setGoodsRemainReason(String reason) {
		this.goodsRemainReason = reason;
	}

	public int getGroupMsgRemainCount() {
		return groupMsgRemainCount;
	}

	public void setGroupMsgRemainCount(int count) {
		this.groupMsgRemainCount = count;
	}
}
