/*
 * Callback that receives the spec item that has just become focused.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.listener;

import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsModeItem;

public interface GoodsModeItemClickListenter {
	void goodModeItemClick(GoodsModeItem data);
}
