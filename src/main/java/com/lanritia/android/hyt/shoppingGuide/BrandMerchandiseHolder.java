/*
 * Process-wide holder for one brand merchandise bean and a label that screens share through
 * getInstance. The nested holder class builds the single instance the first time getInstance is
 * called. The bean starts as a new empty bean, the label starts as null, and each setter replaces
 * its value.
 */
package com.lanritia.android.hyt.shoppingGuide;

import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;

public class BrandMerchandiseHolder {
	private BrandMerchandiseBean merchandise = new BrandMerchandiseBean();
	private String label;

	private BrandMerchandiseHolder() {
	}

	public static BrandMerchandiseHolder getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void setMerchandise(BrandMerchandiseBean merchandise) {
		this.merchandise = merchandise;
	}

	public BrandMerchandiseBean getMerchandise() {
		return merchandise;
	}

	private static class InstanceHolder {
		private static final BrandMerchandiseHolder INSTANCE = new BrandMerchandiseHolder();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
