/*
 * Sends the points given with an order to the server. It drops the request when the point value is
 * empty or exactly "0". Otherwise it starts a background thread that builds a SendPointToServerReq
 * from the phone numbers, order code, points and a timestamp, and hands it to OrderBusiness.
 * Nothing is returned to the caller.
 */
package com.lanritia.android.hyt.util;

import android.text.TextUtils;

import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.order.SendPointToServerReq;
import com.lanritia.android.hyt.global.HytApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PointsSender {/**
 * 积分发送
 */
public static void sendPoints(final String orderCode,
                              final String mobileNo, final String phoneNo,final String presentPoints) {
    // isEmpty also covers null. Only the exact string "0" is filtered, so values such as "00" or "
    // 0" still go to the server.
    if (TextUtils.isEmpty(presentPoints)
            || ("0".equals(presentPoints) && !"".equals(presentPoints))) {
        return;
    }
    new Thread(new Runnable() {
        @Override
        public void run() {
            // 发送赠送积分数
            if (orderCode != null && !TextUtils.isEmpty(orderCode)) {
                // Reached only for a non-empty order code. A null or empty code ends the thread
                // quietly, after the thread has already been started.
                SendPointToServerReq sendPointToServerReq = new SendPointToServerReq();
                sendPointToServerReq.setMobileNo(mobileNo);
                sendPointToServerReq.setPhoneNo(phoneNo);
                // A new formatter is built on each run, in the default locale and time zone. It
                // stamps the moment the thread runs, which can be slightly later than the
                // sendPoints call.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy年MM月dd日HH点mm分ss秒");
                sendPointToServerReq.setPointsDate(sdf
                        .format(new Date()));
                sendPointToServerReq.setOrderCode(orderCode);
                sendPointToServerReq.setPresentPoints(presentPoints);
                OrderBusiness.getInstance(HytApplication.getInstance())
                        .submitPointingOrder(sendPointToServerReq);
            }
        }
    }).start();
}
}
