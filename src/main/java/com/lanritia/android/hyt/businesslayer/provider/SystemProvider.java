/*
 * Gathers the system-level server calls: app and data version checks, captcha and password
 * recovery or change, feedback, owner and message queries, terminal attributes, invoices, user
 * settings and logout. Every request method follows one pattern. It appends an endpoint path from
 * SystemActionUrl, or from LoginActionUrl for the login-mode check and logout, to the inherited
 * base address. It then passes the request, a response class and the address to the inherited
 * postData and returns that result. The one exception is filtrationLoginRes, which sends nothing
 * and only classifies an already received login response. Instances come from getInstance, though
 * the public constructor also allows separate ones.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.LoginActionUrl;
import com.lanritia.android.hyt.businesslayer.url.SystemActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.FindPwdReq;
import com.lanritia.android.hyt.domain.base.GetCaptchaReq;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.login.CheckInfoRes;
import com.lanritia.android.hyt.domain.login.GetOwnerReq;
import com.lanritia.android.hyt.domain.login.GetOwnerRes;
import com.lanritia.android.hyt.domain.login.MobLoginV2Res;
import com.lanritia.android.hyt.domain.more.GetInvoiceRes;
import com.lanritia.android.hyt.domain.more.GetUserSettingsRes;
import com.lanritia.android.hyt.domain.more.MerchantsAttrRes;
import com.lanritia.android.hyt.domain.more.SetInvoiceRes;
import com.lanritia.android.hyt.domain.order.OrderMsgReq;
import com.lanritia.android.hyt.domain.sys.ChangePwdReq;
import com.lanritia.android.hyt.domain.sys.CheckAppVerReq;
import com.lanritia.android.hyt.domain.sys.CheckAppVerRes;
import com.lanritia.android.hyt.domain.sys.CheckDataVerReq;
import com.lanritia.android.hyt.domain.sys.CheckDataVerRes;
import com.lanritia.android.hyt.domain.sys.FeedBackReq;
import com.lanritia.android.hyt.util.LogUtil2;

public class SystemProvider extends ClientDataSupport {

	/**
	 * Log tag used by filtrationLoginRes when the login response is missing.
	 */
	protected final String TAG = "SystemProvider";

	/**
	 * Shared instance, created lazily by getInstance and never reset here.
	 */
	private static SystemProvider instance;

	/**
	 * Public, unlike the SKU and user providers, so code can create instances outside getInstance.
	 */
	public SystemProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation: the first caller's context is kept and later contexts are
	 * ignored.
	 */
	public static synchronized SystemProvider getInstance(Context context){
		if(instance == null){
			instance = new SystemProvider(context);
		}
		return instance;
	}
	
	/**
	 * 远程检测客户端新版本
	 */
	public BaseRes checkAppVersion(CheckAppVerReq checkAppVerReq) {
		// Same request and response types as welcomeCheckAppVersion; only the endpoint path
		// differs.
		Class<CheckAppVerRes> clz = CheckAppVerRes.class;
		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.SERVER_CHECK_APP_VERSION;
		BaseRes res = this.postData(checkAppVerReq, clz, httpAddr);
		return res;
	}
	
	/**
	 * 远程检测客户端新版本 -- 欢迎页面
	 */
	public BaseRes welcomeCheckAppVersion(CheckAppVerReq checkAppVerReq) {
		// Version check for the welcome screen, posted to its own endpoint but parsed as the same
		// CheckAppVerRes.
		Class<CheckAppVerRes> clz = CheckAppVerRes.class;
		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.SERVER_WELCOME_CHECK_APP_VERSION;
		BaseRes res = this.postData(checkAppVerReq, clz, httpAddr);
		return res;
	}
	

	/**
	 * 登录返回校验：返回为空或返回码为100、5903、5904、5901时为false，否则为true
	 * 
	 * @param loginRes
	 * @return
	 */
	public boolean filtrationLoginRes(MobLoginV2Res loginRes) {
		// Starts false so that the null branch returns false without assigning again.
		boolean flag=false;
		// A missing response is logged as an error and counts as a failed login.
		if(loginRes ==null){
			LogUtil2
					.logError(TAG, "登陆返回的LoginRes为空！！！");
			return flag;
		}
		// Exact string match on four codes. For example, code "5903" gives false and "0" gives
		// true. Any other value, including "05903", falls through to true.
		if (loginRes.getCode().equals("100") || loginRes.getCode().equals("5903")
				|| loginRes.getCode().equals("5904") || loginRes.getCode().equals("5901")) {
			flag=false;
			
		}else{
			flag=true;
		}
		
		return flag;
	}

	/**
	 * 获取验证码
	 * 
	 * @param findPwdReq
	 * @return
	 */

	public BaseRes getCaptcha(GetCaptchaReq findPwdReq) {
		// Expects only a plain BaseRes back.
		Class<BaseRes> clz = BaseRes.class;

		String httpAddr = this.getHttpIpAddress() + SystemActionUrl.GET_CAPTCHA;

		BaseRes res = this.postData(findPwdReq, clz, httpAddr);
		return res;
	}

	/**
	 * 获取密码
	 * 
	 * @param findPwdReq
	 * @return
	 */

	public BaseRes getPassword(FindPwdReq findPwdReq) {
		// Identical to getPasswordOnlyForNumber apart from the endpoint constant.
		Class<BaseRes> clz = BaseRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.GET_PASSWORD;

		BaseRes res = this.postData(findPwdReq, clz, httpAddr);
		return res;
	}

	/**
	 * 获取密码（手机号）
	 * 
	 * @param findPwdReq
	 * @return
	 */

	public BaseRes getPasswordOnlyForNumber(FindPwdReq findPwdReq) {
		// Same request and response types as getPassword, sent to the mobile-number-only recovery
		// endpoint.
		Class<BaseRes> clz = BaseRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.GET_PASSWORD_NUMBER_ONLY;

		BaseRes res = this.postData(findPwdReq, clz, httpAddr);
		return res;
	}

	/**
	 * 修改密码
	 * 
	 * @param changePwdReq
	 * @return
	 */

	public BaseRes modifyPassword(ChangePwdReq changePwdReq) {
		Class<BaseRes> clz = BaseRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.MODIFY_PASSWORD;

		BaseRes res = this.postData(changePwdReq, clz, httpAddr);
		return res;
	}

	/**
	 * @Description:意见反馈请求
	 * @param feedBackReq
	 */

	public BaseRes feedBack(FeedBackReq feedBackReq) {
		Class<BaseRes> clz = BaseRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.FEED_BACK_ACTION;

		BaseRes res = this.postData(feedBackReq, clz, httpAddr);
		return res;
	}

	/**
	 * 店主信息查询
	 * 
	 * @param getOwnerReq
	 * @return
	 */

	public BaseRes getOwner(GetOwnerReq getOwnerReq) {
		// The owner query expects a GetOwnerRes, so callers cast the returned BaseRes to read
		// owner fields.
		Class<GetOwnerRes> clz = GetOwnerRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.GET_OWNER_ACTION;

		BaseRes res = this.postData(getOwnerReq, clz, httpAddr);
		return res;
	}

	/**
	 * 检查终端数据更新
	 * 
	 * @param checkDataVerReq
	 * @return
	 */
	public BaseRes checkDataVersion(CheckDataVerReq checkDataVerReq) {
		Class<CheckDataVerRes> clz = CheckDataVerRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.CHECK_DATA_ACTION;

		BaseRes res = this.postData(checkDataVerReq, clz, httpAddr);
		return res;
	}

	/**
	 * 获取消息列表
	 * 
	 * @param orderMsgReq
	 * @return
	 */
	public BaseRes getMsg(OrderMsgReq orderMsgReq) {
		// Messages come back as the generic CommonListRes rather than a message-specific type.
		Class<CommonListRes> clz = CommonListRes.class;

		String httpAddr = this.getHttpIpAddress()
				+ SystemActionUrl.MSG_ACTION;

		BaseRes res = this.postData(orderMsgReq, clz, httpAddr);
		return res;
	}
	
	/**
	 * 获取渠道的登陆模式
	 * @param baseReq
	 * @return
	 */
	public BaseRes check(BaseReq baseReq){
		
		Class<CheckInfoRes> clz = CheckInfoRes.class;

		// This path comes from LoginActionUrl, not SystemActionUrl, while the base address is the
		// same.
		String httpAddr = this.getHttpIpAddress()
				+ LoginActionUrl.CHECK_INFO;

		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
	}
	
	/**
	 * 设置终端属性
	 * 
	 */
	public BaseRes setTerminalAttribute(BaseReq baseReq){
		// Set and get for terminal attributes use separate endpoints; setting expects only a
		// BaseRes.
		Class<BaseRes> clz = BaseRes.class;
		
		String httpAddr = this.getHttpIpAddress()
						+ SystemActionUrl.SET_TERMINAL_ATTRIBUTE_ACTION;
		
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
		
	}
	
	/**
	 * 获取终端属性
	 * 
	 */
	public BaseRes getTerminalAttribute(BaseReq baseReq){
		// Reading attributes expects a MerchantsAttrRes.
		Class<MerchantsAttrRes> clz = MerchantsAttrRes.class;
		
		String httpAddr = this.getHttpIpAddress()
						+ SystemActionUrl.GET_TERMINAL_ATTRIBUTE_ACTION;
		
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
		
	}
	
	/**
	 * 登出接口
	 * 
	 */
	public BaseRes doMoLogout(BaseReq baseReq){
		Class<BaseRes> clz = BaseRes.class;
		// Logout also uses a LoginActionUrl path, with a plain BaseRes response.
		String httpAddr = this.getHttpIpAddress()
		+ LoginActionUrl.MOLOGOUT_ACTION;
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
	}

	/**
	 * 获取用户设置
	 * @param baseReq
	 * @return
	 */
	public BaseRes getUserSettings(BaseReq baseReq) {
		Class<GetUserSettingsRes> clz = GetUserSettingsRes.class;
		String httpAddr = this.getHttpIpAddress()
		+ SystemActionUrl.GET_USER_SETTINGS_ACTION;
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
	}

	/**
	 * 设置用户设置
	 * @param baseReq
	 * @return
	 */
	public BaseRes setUserSettings(BaseReq baseReq) {
		// Mirrors getUserSettings, but returns a plain BaseRes instead of the settings type.
		Class<BaseRes> clz = BaseRes.class;
		String httpAddr = this.getHttpIpAddress()
		+ SystemActionUrl.SET_USER_SETTINGS_ACTION;
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
	}

	/**
	 * 获取终端发票信息
	 * 
	 */
	public BaseRes getTerminalInvoice(BaseReq baseReq){
		Class<GetInvoiceRes> clz = GetInvoiceRes.class;
		
		String httpAddr = this.getHttpIpAddress()
						+ SystemActionUrl.GET_INVOICE_ACTION;
		
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
		
	}
	/**
	 * 设置终端发票信息
	 * 
	 */
	public BaseRes setTerminalInvoice(BaseReq baseReq){
		// Unlike setUserSettings, the invoice setter expects a dedicated SetInvoiceRes.
		Class<SetInvoiceRes> clz = SetInvoiceRes.class;
		
		String httpAddr = this.getHttpIpAddress()
						+ SystemActionUrl.SET_INVOICE_ACTION;
		
		BaseRes res = this.postData(baseReq, clz, httpAddr);
		return res;
		
	}
}
