/*
 * Carries the server's reply for rejecting an order: how many times it has been rejected, the
 * maximum allowed for this order, and the rejection reasons as label/value items.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class OrderGiveupRes extends BaseRes{
	private static final long serialVersionUID = 1L;
	/**
	 * Both counts arrive as strings, so a caller must parse them before comparing rejectTimes with
	 * maxRejectTimes.
	 */
	@Expose
	private String rejectTimes; // 拒签的次数
	@Expose //当前订单的最多拒签次数
	private String maxRejectTimes;
	@Expose //拒签理由
	private List<CommonLabelValueItem> details;

	public String getRejectTimes() {
		return rejectTimes;
	}

	public void setRejectTimes(String rejectTimes) {
		this.rejectTimes = rejectTimes;
	}

	public String getMaxRejectTimes() {
		return maxRejectTimes;
	}

	public void setMaxRejectTimes(String maxRejectTimes) {
		this.maxRejectTimes = maxRejectTimes;
	}

	public List<CommonLabelValueItem> getDetails() {
		return details;
	}

	public void setDetails(List<CommonLabelValueItem> details) {
		this.details = details;
	}

}
