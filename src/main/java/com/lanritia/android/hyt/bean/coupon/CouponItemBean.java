/*
 * Holds seven String fields about a coupon, its member and gift, each marked @Expose for Gson and
 * read and written through plain getters and setters.
 */
package com.lanritia.android.hyt.bean.coupon;

import com.google.gson.annotations.Expose;

public class CouponItemBean {
    @Expose
    private String couponType;
    /**
     * MemberName and MemberPhoto begin with a capital letter; with Gson's default naming the JSON
     * keys match that spelling exactly, so renaming these fields changes the wire format.
     */
    @Expose
    private String MemberName;
    @Expose
    private String MemberPhoto;
    @Expose
    private String giftName;
    @Expose
    private String couponDescription;
    /**
     * hasOrder and validity are plain strings with no parsing or validation here, so callers must
     * interpret their values.
     */
    @Expose
    private String hasOrder;
    @Expose
    private String validity;
    
    public String getCouponType() {
        return couponType;
    }
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
    public String getMemberName() {
        return MemberName;
    }
    public void setMemberName(String memberName) {
        MemberName = memberName;
    }
    public String getMemberPhoto() {
        return MemberPhoto;
    }
    public void setMemberPhoto(String memberPhoto) {
        MemberPhoto = memberPhoto;
    }
    public String getGiftName() {
        return giftName;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
    public String getCouponDescription() {
        return couponDescription;
    }
    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }
    public String getHasOrder() {
        return hasOrder;
    }
    public void setHasOrder(String hasOrder) {
        this.hasOrder = hasOrder;
    }
    public String getValidity() {
        return validity;
    }
    public void setValidity(String validity) {
        this.validity = validity;
    }
    
}
