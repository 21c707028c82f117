/*
 * Read-only accessors for one red-packet message: its open state, times, amount, id, account and
 * detail URL.
 */
package com.lanritia.android.hyt.activities.message.weixin_red_packet.interfacebean;

public interface WeiXinRedPacketInterfaceBean {

	boolean isOpen();

	String getTime();

	String getShowTime();

	String getPacketMuneyNum();

	long getPacketId();

	String getWeiXinAccount();

	String getDetailInfoUrl();
}
