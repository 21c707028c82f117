package com.lanritia.android.hyt.domain.shopcoupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 店铺优惠券列表的请求: 类型、状态为空时查全部, 分页.
 */
public class TerminalCouponqueryTerminalCouponListReq extends BaseReq {

	private String couponType;
	private String couponDefStatus;
	private int pageNum;
	private int pageSize;

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponDefStatus() {
		return couponDefStatus;
	}

	public void setCouponDefStatus(String couponDefStatus) {
		this.couponDefStatus = couponDefStatus;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
