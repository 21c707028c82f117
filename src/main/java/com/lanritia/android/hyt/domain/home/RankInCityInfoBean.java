/*
 * City ranking details nested in the home page response: an admin flag plus two ranks kept as
 * strings.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RankInCityInfoBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form's id stable across recompiles.
	 */
	private static final long serialVersionUID = 8343746272927670528L;

	/**
	 * The explicit no-arg constructor leaves every field at its default: false for adminFlag and
	 * null for both ranks.
	 */
	public RankInCityInfoBean() {
		super();
	}

	@Expose
	private boolean adminFlag;
	@Expose
	private String rankNum;

	@Expose
	private String weixinRankNum;

	public boolean isAdminFlag() {
		return adminFlag;
	}

	public String getRankNum() {
		return rankNum;
	}

	public String getWeixinRankNum() {
		return weixinRankNum;
	}

	@Override
	public String toString() {
		return "RankInCityInfoBean [adminFlag=" + adminFlag + ", rankNum="
				+ rankNum + ", weixinRankNum=" + weixinRankNum + "]";
	}

}
