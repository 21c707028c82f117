package com.lanritia.android.hyt.domain.normalexchangenew;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 提交兑换的rsp实体: used points on success; on code "605" the codes that failed validation.
 */
public class SubmitExchangeRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	/** 本次兑换消耗的积分 */
	@Expose
	private String point;

	/** 校验失败的防伪码及原因 */
	@Expose
	private List<ExchangeErroBean> validationResult;

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public List<ExchangeErroBean> getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(List<ExchangeErroBean> validationResult) {
		this.validationResult = validationResult;
	}
}
