/*
 * Response with four text values read from JSON: two monthly figures, a rate and an update date.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class RegpointQueryRes extends BaseRes{
	private static final long serialVersionUID = 1L;
	@Expose //当前登陆用户的上月业绩
	private String lastMonPoints;
	@Expose  //当前登陆用户的当月业绩
	private String curMonPoints;
	/**
	 * Kept as text, so callers must parse it before arithmetic and handle null or a non-numeric
	 * value.
	 */
	@Expose  //当前等级的提成比例
	private String pointRate;
	/**
	 * This class fixes no date format, so callers must parse the string according to the format
	 * the server sends.
	 */
	@Expose //更新日期
	private String updateDate;
	
	public String getLastMonPoints() {
		return lastMonPoints;
	}
	public void setLastMonPoints(String lastMonPoints) {
		this.lastMonPoints = lastMonPoints;
	}
	public String getCurMonPoints() {
		return curMonPoints;
	}
	public void setCurMonPoints(String curMonPoints) {
		this.curMonPoints = curMonPoints;
	}
	public String getPointRate() {
		return pointRate;
	}
	public void setPointRate(String pointRate) {
		this.pointRate = pointRate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
