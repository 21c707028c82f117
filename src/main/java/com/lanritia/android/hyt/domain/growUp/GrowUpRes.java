/*
 * Response carrying a list of growth records (CharmItemBean), read-only through its getter.
 */
package com.lanritia.android.hyt.domain.growUp;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class GrowUpRes extends BaseRes {

	private static final long serialVersionUID = 6584740441075897395L;

	@Expose
	private List<CharmItemBean> o2oTerminalCharmBeanList;

	/**
	 * Static accessor for the serialization id; it reads a constant and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<CharmItemBean> getO2oTerminalCharmBeanList() {
		return o2oTerminalCharmBeanList;
	}

	@Override
	public String toString() {
		// For a standard list, printing it calls toString on each CharmItemBean, so every record's
		// fields appear.
		return "GrowUpRes [o2oTerminalCharmBeanList="
				+ o2oTerminalCharmBeanList + "]";
	}

}
