/*
 * Holds the fields that every request carries (device id, serial number, token, loginTcd, account
 * id, mock flag) plus settings for interception and for the interval that guards against repeated
 * clicks. validate decides whether a request may go out. Subclasses override validate, call it
 * first and then add their own checks. A failure writes a code and a message into the given
 * BaseRes and returns false. The method tests the object's own subclass type to decide which
 * requests need a token.
 */
package com.lanritia.android.hyt.domain.base;

import com.lanritia.android.hyt.domain.login.GetOwnerReq;
import com.lanritia.android.hyt.domain.login.LoginReq;
import com.lanritia.android.hyt.domain.sys.CheckAppVerReq;
import com.lanritia.android.hyt.domain.sys.CheckDataVerReq;
import com.lanritia.android.hyt.util.StringUtil;

import java.io.Serializable;
import java.util.UUID;

/**
 * 基础请求信息
 */
public class BaseReq  implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 设备ID
	 */
	private String devid;
	/**
	 * 终端流水号(数据类接口非必传)
	 */
	private String tsno;
	/**
	 * 终端令牌(统一登陆接口必传)
	 */
	private String token;
	/**
	 * 二维码所有者（格式：门店cd,会员moid）
	 */
	private String loginTcd;
	/**
	 * 会员moid
	 */
	private String accountId;
	/**
	 * 当前请求接口ID
	 */
	private int funtionId;
	/**
	 * 
	 * 是否需要按照接口拦截
	 */
	private boolean isNeedIntercept = false;
	
	/**
	 * 拦截参数(用于某些接口针对请求的参数不同要控制拦截)
	 */
	private String interceptParam;
	/**
	 * 防止重复点击间隔时间
	 */
	private long intervalTime = 5000l;
	
	/**
	 * 是否使用假数据1是0否
	 */
	private String isMock;

	public void setIsMock(String isMock) {
		this.isMock = isMock;
	}

	public BaseReq(){
		super();
	}

	public BaseReq(String devid, String tsno, String token, String loginTcd, String accountId, String useMock) {
		this.devid = devid;
		this.tsno = tsno;
		this.token = token;
		this.loginTcd = loginTcd;
		this.accountId = accountId;
		this.isMock = useMock;
	}

	/**
	 * Returns an otherwise empty request with isMock set to "1", which the field comment defines
	 * as using mock data.
	 */
	public static BaseReq getMockReq() {
		BaseReq req = new BaseReq();
		req.setIsMock("1");
		return req;
	}

	public String getIsMock() {
		return isMock;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public boolean validate(BaseRes res) throws Exception {
		//判断devid 如果为空 则生成随机的devid
		if(StringUtil.isEmpty(devid)){
			// A missing devid is replaced with "uuid-" plus a random UUID, and the method returns
			// at once, so this call skips the token check below; a later validate on the same
			// object sees the generated id and goes on to the other checks.
			devid = "uuid-"+UUID.randomUUID().toString();
			return true;
		}
		//判断灰度升级接口的token，灰度升级之外的token
		if(this instanceof CheckAppVerReq && !((CheckAppVerReq) this).isGrayUpgrade()){
			// A CheckAppVerReq that is not a gray upgrade passes without a token; a gray-upgrade
			// one falls through to the token check.
			return true;
		}
		//判断token，非登陆和取数据版本是和找回密码，获取验证码，获取店主信息之外的接口token不能为空
		if(!(this instanceof LoginReq) 
			&& !(this instanceof CheckDataVerReq) 
			&& !(this instanceof FindPwdReq)
			&& !(this instanceof GetCaptchaReq)
			&& !(this instanceof GetOwnerReq)
			&& StringUtil.isEmpty(token)){
			// Code 918 is reported only when the token is empty and the request is none of
			// LoginReq, CheckDataVerReq, FindPwdReq, GetCaptchaReq or GetOwnerReq; subclasses of
			// those are exempt as well, because instanceof also matches them.
			res.setCode("918");
			res.setDesc("客户端token不能为空");
			return false;
		}
		return true;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTsno() {
		return tsno;
	}

	public void setTsno(String tsno) {
		this.tsno = tsno;
	}

	public String getLoginTcd() {
		return loginTcd;
	}

	public void setLoginTcd(String loginTcd) {
		this.loginTcd = loginTcd;
	}

	/**
	 * @return the funtionId
	 */
	public int getFuntionId() {
		return funtionId;
	}

	/**
	 * @param funtionId the funtionId to set
	 */
	public void setFuntionId(int funtionId) {
		this.funtionId = funtionId;
	}

	/**
	 * @return the isNeedIntercept
	 */
	public boolean isNeedIntercept() {
		return isNeedIntercept;
	}

	/**
	 * @param isNeedIntercept the isNeedIntercept to set
	 */
	public void setNeedIntercept(boolean isNeedIntercept) {
		this.isNeedIntercept = isNeedIntercept;
	}

	/**
	 * @return the interceptParam
	 */
	public String getInterceptParam() {
		return interceptParam;
	}

	/**
	 * @param interceptParam the interceptParam to set
	 */
	public void setInterceptParam(String interceptParam) {
		this.interceptParam = interceptParam;
	}

	/**
	 * @return the intervalTime
	 */
	public long getIntervalTime() {
		return intervalTime;
	}

	/**
	 * @param intervalTime the intervalTime to set
	 */
	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}
}
