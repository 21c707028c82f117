/*
 * Same shape as MemberDetailRes, with detail rows and exchange and points tables with their
 * counts, but every field is @Expose, so a Gson that filters on that annotation still maps them. A
 * change to one class does not carry over to the other.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class QueryMyMemberDetailRes extends BaseRes {

	// 详情
	@Expose
	private List<CommonLabelValueItem> details;
	// 兑换行数
	@Expose
	private Integer exgCount;
	// 兑换行列表
	@Expose
	private List<CommonTableItem> exgList;
	// 积分数
	@Expose
	private Integer pointCount;
	// 积分行列表
	@Expose
	private List<CommonTableItem> pointList;

	public List<CommonLabelValueItem> getDetails() {
		return details;
	}

	public void setDetails(List<CommonLabelValueItem> details) {
		this.details = details;
	}

	public Integer getExgCount() {
		return exgCount;
	}

	public void setExgCount(Integer exgCount) {
		this.exgCount = exgCount;
	}

	public List<CommonTableItem> getExgList() {
		return exgList;
	}

	public void setExgList(List<CommonTableItem> exgList) {
		this.exgList = exgList;
	}

	public Integer getPointCount() {
		return pointCount;
	}

	public void setPointCount(Integer pointCount) {
		this.pointCount = pointCount;
	}

	public List<CommonTableItem> getPointList() {
		return pointList;
	}

	public void setPointList(List<CommonTableItem> pointList) {
		this.pointList = pointList;
	}

}
