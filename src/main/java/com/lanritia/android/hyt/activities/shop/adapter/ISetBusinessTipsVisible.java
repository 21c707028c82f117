/*
 * Callback the business grid adapter uses to show or hide its tips.
 */
package com.lanritia.android.hyt.activities.shop.adapter;

public interface ISetBusinessTipsVisible {
	void setBusinessTipsVisible();
	void setBusinessTipsGone();
}
