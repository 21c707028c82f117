/*
 * Callback fired when an entry of the order-status popup is picked, whether by a tap or by a
 * direct select call.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces;

import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean.MediumWindowBean;

/**
 * 
 * 描述: 中间窗口选项选中回调
 */

public interface MediumWindowListener {

	void onBeanSelected(MediumWindowBean bean);

}
