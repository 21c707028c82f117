/*
 * One growth-points record from the server: a detail name, the points and a date. All three are
 * kept as strings, exposed read-only, and printed by toString.
 */
package com.lanritia.android.hyt.domain.growUp;

import com.google.gson.annotations.Expose;

public class CharmItemBean {

	@Expose
	private String detailName;

	/**
	 * Stored as a String, so any arithmetic needs parsing first.
	 */
	@Expose
	private String growPoints;

	@Expose
	private String initializeDate;

	public String getDetailName() {
		return detailName;
	}

	public String getGrowPoints() {
		return growPoints;
	}

	public String getInitializeDate() {
		return initializeDate;
	}

	@Override
	public String toString() {
		return "CharmItemBean [detailName=" + detailName + ", growPoints="
				+ growPoints + ", initializeDate=" + initializeDate + "]";
	}

}
