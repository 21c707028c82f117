/*
 * Response carrying a list of ProdValidResultBean validation results, a point value as text and a
 * pointStrJson string of purchase details, all marked @Expose for Gson.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MemberBatchPointRes extends BaseRes {

	private static final long serialVersionUID = 2196595750968992991L;
	/**
	 * 结果
	 */
	@Expose
	private List<ProdValidResultBean> validationResult;
	
	/**
	 * 积分
	 */
	@Expose
	private String point;
	
	/**
	 * 购物明细
	 */
	@Expose
	private String pointStrJson;
	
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

	
	/**
	 * The JSON arrives as a raw string, and nothing here parses it.
	 */
	public String getPointStrJson() {
		return pointStrJson;
	}

	
	public void setPointStrJson(String pointStrJson) {
		this.pointStrJson = pointStrJson;
	}

	/**
	 * Prints validationResult and point only; pointStrJson does not appear in the text.
	 */
	@Override
	public String toString() {
		return "MemberBatchPointRes [validationResult=" + validationResult
				+ ", point=" + point + "]";
	}

	
}
