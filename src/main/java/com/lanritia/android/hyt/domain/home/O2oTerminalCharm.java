/*
 * Charm summary for a terminal: a code, points, a level and a join flag, filled by Gson.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;

public class O2oTerminalCharm {

	/**
	 * terminalCode has no accessor in this class.
	 */
	@Expose
	private String terminalCode;
	@Expose
	private int charmPoints;
	@Expose
	private String charmLevel;
	/**
	 * joinFlag has a getter only, so deserialization is the only thing that fills it.
	 */
	@Expose
	private int joinFlag;

	public int getCharmPoints() {
		return charmPoints;
	}

	public void setCharmPoints(int charmPoints) {
		this.charmPoints = charmPoints;
	}

	public String getCharmLevel() {
		return charmLevel;
	}

	public void setCharmLevel(String charmLevel) {
		this.charmLevel = charmLevel;
	}

	public int getJoinFlag() {
		return joinFlag;
	}
}
