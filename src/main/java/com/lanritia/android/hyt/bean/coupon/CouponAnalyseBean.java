/*
 * Holds per-terminal usage figures for one coupon definition: how many coupons were received, how
 * many were used, and the total spent. Gson maps these fields from JSON. CouponDefineBean keeps
 * one in a transient field, so it is attached through setAnalyseBean rather than read from the
 * same JSON.
 */
package com.lanritia.android.hyt.bean.coupon;

import com.google.gson.annotations.Expose;

public class CouponAnalyseBean {
    /** 终端编号 */
    @Expose
    private String terminalCode;
    /** 优惠券ID */
    @Expose
    private String couponDefId;
    /** 领取个数 */
    @Expose
    private Integer recCouponNum;
    /** 已使用优惠券个数 */
    @Expose
    private Integer usedCouponNum;
    /** 消费总额 */
    @Expose
    private String consumeMoney;

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(String couponDefId) {
		this.couponDefId = couponDefId;
	}

	/**
	 * The counts are boxed Integers, so they stay null when the JSON lacks them, and unboxing them
	 * directly then throws NullPointerException.
	 */
	public Integer getRecCouponNum() {
		return recCouponNum;
	}

	public void setRecCouponNum(Integer recCouponNum) {
		this.recCouponNum = recCouponNum;
	}

	public Integer getUsedCouponNum() {
		return usedCouponNum;
	}

	public void setUsedCouponNum(Integer usedCouponNum) {
		this.usedCouponNum = usedCouponNum;
	}

	public String getConsumeMoney() {
		return consumeMoney;
	}

	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

}
