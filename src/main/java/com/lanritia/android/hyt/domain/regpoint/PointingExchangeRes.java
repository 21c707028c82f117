/*
 * Holds the reply to a points exchange, with the same fields and counting logic as
 * OrderExchangeRes: a delivery code, deducted and consumed points, and per-item validation
 * results.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class PointingExchangeRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String orderCode;//发货单号
	@Expose
	private int deductionPoint;//抵扣积分
	/**
	 * Both point amounts are ints, so a reply without them reads as 0.
	 */
	@Expose
	private int consumePoint;//消耗积分
	
	@Expose
	private List<ExchangeResultBean> validationResult;
	
	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public int getDeductionPoint() {
		return deductionPoint;
	}

	public void setDeductionPoint(int deductionPoint) {
		this.deductionPoint = deductionPoint;
	}

	public int getConsumePoint() {
		return consumePoint;
	}

	public void setConsumePoint(int consumePoint) {
		this.consumePoint = consumePoint;
	}

	public List<ExchangeResultBean> getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(List<ExchangeResultBean> validationResult) {
		this.validationResult = validationResult;
	}
	
	/**
	 * Returns 0 for a null list and otherwise counts elements whose code equals "0"; for example,
	 * codes "0", "1", "0" give 2.
	 */
	public int getValidationCount(){
		if(validationResult == null){
			return 0;
		}
		int vc = 0;
		for(ExchangeResultBean erb:validationResult){
			if("0".equals(erb.getCode())){
				vc++;
			}
		}
		return vc;
	}

}
