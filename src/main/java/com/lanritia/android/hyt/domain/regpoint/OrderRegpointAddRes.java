package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 订单挂点结果: the product of the registered code, its points, the codes still to register for the
 * order, and one validation result per code sent.
 */
public class OrderRegpointAddRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String name;
	@Expose
	private String point;
	@Expose
	private String productPoint;
	@Expose
	private String remainCount;
	@Expose
	private List<ExchangeResultBean> validationResult;

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}

	public String getProductPoint() {
		return productPoint;
	}

	public String getRemainCount() {
		return remainCount;
	}

	public List<ExchangeResultBean> getValidationResult() {
		return validationResult;
	}

	/**
	 * Counts the codes the server accepted (result code "0").
	 */
	public int getValidationCount() {
		if (validationResult == null) {
			return 0;
		}
		int vc = 0;
		for (ExchangeResultBean erb : validationResult) {
			if ("0".equals(erb.getCode())) {
				vc++;
			}
		}
		return vc;
	}
}
