/*
 * Base holder for single-item and product entries that records whether the entry is a special
 * offer and, if so, that offer's ID, image URL and name.
 */
package com.lanritia.android.hyt.activities.guestorder.bean;

import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleAct;

/**
 * 单品信息和商品信息父类
 *
 */
public class GuestorOrderItemBean {

    /**
     * 是否是促销品
     */
    private boolean isSpecialOffer;
    /**
     * 促销品ID
     */
    private String specialOfferID;
    /**
     * 促销品图片链接地址
     */
    private String specialOfferImg_URL;
    /**
     * 促销品名称
     */
    private String specialOfferName;


    /**
     * Leaves the flag false and the three offer fields null, for an ordinary entry.
     */
    public GuestorOrderItemBean() {
        super();
    }

    /**
     * Marks the entry as a special offer and copies the activity's act code, picture URL and title
     * into ID, image and name; a null activity throws NullPointerException.
     */
    public GuestorOrderItemBean(BrandSaleAct activityInfo) {
        super();
        isSpecialOffer = true;
        specialOfferID = activityInfo.getActCode();
        specialOfferImg_URL = activityInfo.getPicUrl();
        specialOfferName = activityInfo.getTitle();
    }

    public boolean isSpecialOffer() {
        return isSpecialOffer;
    }

    public void setSpecialOffer(boolean isSpecialOffer) {
        this.isSpecialOffer = isSpecialOffer;
    }

    public String getSpecialOfferID() {
        return specialOfferID;
    }

    public void setSpecialOfferID(String specialOfferID) {
        this.specialOfferID = specialOfferID;
    }

    public String getSpecialOfferImg_URL() {
        return specialOfferImg_URL;
    }

    public void setSpecialOfferImg_URL(String specialOfferImg_URL) {
        this.specialOfferImg_URL = specialOfferImg_URL;
    }

    public String getSpecialOfferName() {
        return specialOfferName;
    }

    public void setSpecialOfferName(String specialOfferName) {
        this.specialOfferName = specialOfferName;
    }


}
