/*
 * Holds the conditions of one coupon: its definition, point and exchange counts, a price, lists of
 * products and gifts, and string lists of channels, payment methods and terminals. It has no
 * logic; each field has a plain getter and setter, and every field carries Gson's @Expose, so all
 * of them take part when Gson is set to require that annotation.
 */
package com.lanritia.android.hyt.bean.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftProductBean;
import com.lanritia.android.hyt.domain.captureorder.ProductInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CouponConditionBean implements Serializable {
  
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the field layout
     * stays compatible; the referenced definition, product and gift objects must themselves be
     * Serializable for serialization to succeed.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    private CouponDefineBean defineInfo ;//优惠券定义基本信息
    /**
     * Zero when the value is absent from the JSON, since an int field cannot be null.
     */
    @Expose
    private int pointCount;//积分券：表示达到积分的多少。现金券:表示积分的多少。 礼品等值换券表示换券的积分。
    @Expose
    private int exchangeCount;//可以兑换的个数，一般以积分的计算，确定兑换的个数
    /**
     * BigDecimal keeps the price exact, with no binary rounding of decimal amounts.
     */
    @Expose
    private BigDecimal price;//表示可以买的 商品的价格。
    /**
     * Lists are stored and returned by reference, so changes made through a getter's result change
     * this bean.
     */
    @Expose
    private List<ProductInfo> aproductInfos;//表示购买的商品的限定范围，如果为null，表示所有的产品都为购买范围
    @Expose
    private List<ProductInfo> bproductInfos;//表示限定可以兑换礼品范围
    @Expose
    private List<GiftProductBean> exchangeProductInfos;//表示积分券兑换的礼品
    @Expose
    private List<String> platformChannels;//网销还是批发
    @Expose
    private List<String> payments;//打款方式
    @Expose
    private List<String> terminalName;//终端名称
    
    public CouponDefineBean getDefineInfo() {
        return defineInfo;
    }
    public void setDefineInfo(CouponDefineBean defineInfo) {
        this.defineInfo = defineInfo;
    }
    public int getPointCount() {
        return pointCount;
    }
    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }
    public int getExchangeCount() {
        return exchangeCount;
    }
    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }
    public BigDecimal getPrice() {
        return price;
    }
    public void setPrice(BigDecimal price) {
        this.price = price;
    }
    public List<ProductInfo> getAproductInfos() {
        return aproductInfos;
    }
    public void setAproductInfos(List<ProductInfo> aproductInfos) {
        this.aproductInfos = aproductInfos;
    }
    public List<ProductInfo> getBproductInfos() {
        return bproductInfos;
    }
    public void setBproductInfos(List<ProductInfo> bproductInfos) {
        this.bproductInfos = bproductInfos;
    }
    public List<GiftProductBean> getExchangeProductInfos() {
        return exchangeProductInfos;
    }
    public void setExchangeProductInfos(List<GiftProductBean> exchangeProductInfos) {
        this.exchangeProductInfos = exchangeProductInfos;
    }
    public List<String> getPlatformChannels() {
        return platformChannels;
    }
    public void setPlatformChannels(List<String> platformChannels) {
        this.platformChannels = platformChannels;
    }
    public List<String> getPayments() {
        return payments;
    }
    public void setPayments(List<String> payments) {
        this.payments = payments;
    }
    public List<String> getTerminalName() {
        return terminalName;
    }
    public void setTerminalName(List<String> terminalName) {
        this.terminalName = terminalName;
    }
    
}
