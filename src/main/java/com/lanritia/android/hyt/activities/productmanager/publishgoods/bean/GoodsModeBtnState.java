/*
 * Display states of a spec button; CHECKED means published and on shelf, FOCUSED means currently
 * selected.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.bean;

/**
 * 商品规格item状态
 * 
 */
public enum GoodsModeBtnState {
	NORMAL, FOCUSED, CHECKED, CHECKED_AND_FOCUSED;
	
}
