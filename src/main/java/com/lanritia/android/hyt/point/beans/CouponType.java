/*
 * Maps each coupon kind to a display name, a string code and a drawable id. The codes are 1 to 6,
 * 9 and 11 to 13, the same set listed on CouponInfoBean.couponType.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.R;

public enum CouponType {
    TI_HUO_JUAN("提货劵","1",R.drawable.tihuoquan),
    MAI_ZENG_JUAN("买赠劵","2",R.drawable.maizengquan),
    MAI_SONG_JUAN("满送劵","3",R.drawable.mansongquan),
    /**
     * The only one of the ten entries with 0 in place of a drawable resource id.
     */
    ZHI_GE_JUAN("资格劵","4",0),
    LI_JIAN_JUAN("立减劵","5",R.drawable.lijianquan),
    JIE_GOU_JUAN("折扣券","6",R.drawable.quan_zekou),
    SHANG_JIA_JUAN("商家券","9",R.drawable.quan_shangjia),
    MAN_FEN_JIAN_JUAN("满分减券","11",R.drawable.quan_manfenjian),
    SHOU_FEN_JUAN("收分券","12",R.drawable.shoufen),
    XIN_KE_JUAN("新客券","13",R.drawable.quan_xinke);

    private String name;
    /**
     * A String, so a lookup from an int type converts it first, for example 11 to "11".
     */
    private String code;
    private int imageDrawable;


    CouponType(String name,String code, int imageDrawable){
        this.name=name;
        this.code = code;
        this.imageDrawable = imageDrawable;
    }

    public String getName(){
        return name;
    }
    
    public String getCode() {
    	return code;
    }

	public int getImageDrawable() {
		return imageDrawable;
	}
    
    

}
