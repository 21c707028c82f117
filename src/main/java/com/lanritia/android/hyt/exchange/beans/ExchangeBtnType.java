/*
 * Chooses which buttons an exchange list row shows.
 */
package com.lanritia.android.hyt.exchange.beans;

/**
 * 点击"兑换商品"时,该列表的两个button的状态
 *
 */
public enum ExchangeBtnType {
	DELETE,	//只需要"删除"按钮
	DELETE_AND_CHANGE	//既有"删除"按钮,也有"替换"按钮
}
