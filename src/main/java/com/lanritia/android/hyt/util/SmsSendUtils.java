/*
 * Reports points earned on an order to the server without blocking the caller. sendRegPointSmsReq
 * rejects empty or "0" point values before a thread is started. Inside the thread it skips a null
 * or empty order code. Otherwise it fills a SendPointToServerReq with both numbers, the current
 * time and the points, and passes it to OrderProvider.
 */
package com.lanritia.android.hyt.util;

import android.text.TextUtils;

import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.order.SendPointToServerReq;
import com.lanritia.android.hyt.global.HytApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消费返积分短息工具类
 *
 */
public class SmsSendUtils {

	/**
	 * 在后台线程中向服务器发送订单返积分信息
	 * @param orderCode 订单号
	 * @param mobile 手机号
	 * @param phoneNo 电话号码
	 * @param point 赠送积分
	 */
	public static void sendRegPointSmsReq(final String orderCode,final  String mobile, final String phoneNo,final String point) {
		// Only a non-empty value other than exactly "0" starts a thread; "00" or "0.0" still pass,
		// because this is a plain string comparison.
		if(!TextUtils.isEmpty(point)&&(!"0".equals(point)||"".equals(point))){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					if (orderCode==null){
					}else if(TextUtils.isEmpty(orderCode)) {
					} else {
						SendPointToServerReq sendPointToServerReq = new SendPointToServerReq();
						sendPointToServerReq.setMobileNo(mobile);
						sendPointToServerReq.setPhoneNo(phoneNo);
						// Produces a Chinese-style timestamp such as yyyy年MM月dd日HH点mm分ss秒 in the
						// device's default time zone.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH点mm分ss秒");
						sendPointToServerReq.setPointsDate(dateFormat.format(new Date()));
						sendPointToServerReq.setOrderCode(orderCode);
						sendPointToServerReq.setPresentPoints(point);
						// Nothing here observes the outcome of the request; the thread ends after
						// this call.
						OrderProvider.getInstance(HytApplication.getInstance()).sendOrderMsgToServer(sendPointToServerReq);
					}
				} 
			}).start();
		}
	}
}
