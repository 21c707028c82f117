/*
 * Response bean for a coupon exchange, carrying validation results, points, balance, brand and a
 * point string. Every field has @Expose, so a Gson instance built to honour that annotation maps
 * all six.
 */
package com.lanritia.android.hyt.point.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

public class CouponExchangeResBean extends BaseBean {
	
	@Expose
	private List<ProdValidResultBean> validationResult;
	@Expose
	private String point;
	@Expose
	private long balancePoint;
	@Expose
	private String brand;
	/**
	 * Kept as a plain String; this bean does no parsing of it.
	 */
	@Expose
	private String pointStrJson;
	/**
	 * A second list with the same element type as validationResult; Gson fills each list from its
	 * own key.
	 */
	@Expose
	private List<ProdValidResultBean> validResultList;

	public List<ProdValidResultBean> getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(List<ProdValidResultBean> validationResult) {
		this.validationResult = validationResult;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public long getBalancePoint() {
		return balancePoint;
	}

	public void setBalancePoint(long balancePoint) {
		this.balancePoint = balancePoint;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getPointStrJson() {
		return pointStrJson;
	}

	public void setPointStrJson(String pointStrJson) {
		this.pointStrJson = pointStrJson;
	}

	public List<ProdValidResultBean> getValidResultList() {
		return validResultList;
	}

	public void setValidResultList(List<ProdValidResultBean> validResultList) {
		this.validResultList = validResultList;
	}

}
