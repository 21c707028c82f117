/*
 * Callback for a click on the spec layout as a whole.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.listener;

public interface GoodsModelLayoutClickListenter {

	void goodsModelLayoutClick();
}
