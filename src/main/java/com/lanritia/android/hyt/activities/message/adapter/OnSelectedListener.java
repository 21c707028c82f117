/*
 * Callback through which ClerkInfoAdapter hands over the clerk just set as default message
 * receiver.
 */
package com.lanritia.android.hyt.activities.message.adapter;

import com.lanritia.android.hyt.domain.shop.AvaliableChattingAccountBean;

/**
 *
 * 将店员设置为默认消息接收对象接口
 */
public interface OnSelectedListener {
	
	public void onSelected(AvaliableChattingAccountBean _clerk);

}
