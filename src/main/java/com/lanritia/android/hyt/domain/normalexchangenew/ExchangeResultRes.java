/*
 * Result of polling an exchange, extending BaseRes with a handling status code, a point value and
 * an optional nested WeChat member bean. All three are Gson-exposed, and the nested bean is null
 * unless the response includes it.
 */
package com.lanritia.android.hyt.domain.normalexchangenew;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 轮询兑换结果的rsp实体
 */
public class ExchangeResultRes extends BaseRes {


	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 4710372858664944202L;

	/**
	 * 客户端处理标志，1：需要弹个人信息，1：需要弹优惠券，3：前两个条件组合后都弹，4：前两个条件组合后都不弹
	 */
	@Expose
	private String handlerStatus;

	/**
	 * Points stay as text; this class does no numeric parsing.
	 */
	@Expose
	private String point;




	/**
	 *微信用户信息（存在于微信用户筛码的情况）
	 */
	@Expose
	private WechatMemberInfoBean wechatMemberInfoBean;

	/**
	 * handlerStatus is a String, so status codes are compared as text, for example "3".
	 */
	public String getHandlerStatus() {
		return handlerStatus;
	}

	public void setHandlerStatus(String handlerStatus) {
		this.handlerStatus = handlerStatus;
	}


	public WechatMemberInfoBean getWechatMemberInfoBean() {
		return wechatMemberInfoBean;
	}

	public void setWechatMemberInfoBean(WechatMemberInfoBean wechatMemberInfoBean) {
		this.wechatMemberInfoBean = wechatMemberInfoBean;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
