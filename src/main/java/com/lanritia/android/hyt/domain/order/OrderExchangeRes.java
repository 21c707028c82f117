/*
 * Holds the reply to an order exchange: a delivery order code, the deducted and consumed point
 * amounts, and a list of per-item validation results, read from JSON through Gson on top of the
 * shared BaseRes fields. getValidationCount condenses that list into one number for callers.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class OrderExchangeRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String orderCode;//发货单号
	
	@Expose
	private int deductionPoint;//抵扣积分
	
	@Expose
	private int consumePoint;//消耗积分
	
	@Expose
	private List<ExchangeResultBean> validationResult;//兑换验证结果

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
	 * Counts the entries whose code is exactly "0", and a null list gives 0; "0".equals keeps a
	 * null code from throwing, but the list's elements themselves must not be null.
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
