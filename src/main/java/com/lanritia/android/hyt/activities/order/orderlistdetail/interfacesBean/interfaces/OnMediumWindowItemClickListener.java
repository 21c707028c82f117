/*
 * Callback that MediumWindow calls with the chosen row's bean whenever setChooseType receives a
 * non-null bean.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces;

import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean.MediumWindowBean;

public interface OnMediumWindowItemClickListener {
	
	public void onMedumWindowIntemClisck(MediumWindowBean bean);
}
