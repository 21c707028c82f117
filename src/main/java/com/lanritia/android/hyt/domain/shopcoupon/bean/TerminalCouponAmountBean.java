package com.lanritia.android.hyt.domain.shopcoupon.bean;

import com.google.gson.annotations.Expose;

/**
 * 功能：终端发行优惠券数量信息
 */
public class TerminalCouponAmountBean {
	/** 已发行总数量 */
	@Expose private int sumNum;
	/** 该类型已发行数量 */
	@Expose private int createdNum;
	/** 该类型能发行数量 */
	@Expose private int canCreate;
	/**
	 * @return the sumNum
	 */
	public int getSumNum() {
		// sumNum counts every coupon already issued, while createdNum and canCreate apply only to
		// one coupon type.
		return sumNum;
	}
	/**
	 * @param sumNum the sumNum to set
	 */
	public void setSumNum(int sumNum) {
		this.sumNum = sumNum;
	}
	/**
	 * @return the createdNum
	 */
	public int getCreatedNum() {
		return createdNum;
	}
	/**
	 * @param createdNum the createdNum to set
	 */
	public void setCreatedNum(int createdNum) {
		this.createdNum = createdNum;
	}
	/**
	 * @return the canCreate
	 */
	public int getCanCreate() {
		return canCreate;
	}
	/**
	 * @param canCreate the canCreate to set
	 */
	public void setCanCreate(int canCreate) {
		this.canCreate = canCreate;
	}
}
