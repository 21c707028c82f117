/*
 * Coupon kinds, each pairing a display label, a string code and a drawable resource id, all read
 * through plain getters.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.enums;

import com.lanritia.android.hyt.R;

public enum CouponType {
	TI_HUO_JUAN("提货劵", "1", R.drawable.quan_tihuo),
	MAI_ZENG_JUAN("买赠劵", "2", R.drawable.quan_zen),
	MAI_SONG_JUAN("满送劵", "3", R.drawable.quan_song),
	/**
	 * Carries 0 instead of a drawable, so getImageDrawable returns 0 here and callers must check
	 * it before using it as a resource.
	 */
	ZHI_GE_JUAN("资格劵", "4", 0),
	LI_JIAN_JUAN("立减劵", "5", R.drawable.quan_lijian),
	JIE_GOU_JUAN("折扣券", "6", R.drawable.quan_zekou), 
	SHANG_JIA_JUAN("商家券", "9", R.drawable.quan_shangjia);
	private String name;
	private String code;
	private int imageDrawable;
	CouponType(String name, String code, int coderesourceid) {
		this.name = name;
		this.code = code;
		this.imageDrawable = coderesourceid;
	}
	
	public String getName() {
		return name;
	}
	
	public String getCode() {
		return code;
	}
	public int getImageDrawable() {
		return imageDrawable;
	}
}
