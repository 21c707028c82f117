/*
 * Holds one product SKU as read from JSON: identity, status flags, prices, points, brand,
 * category, stock, images, models and review state. Each field is reached through a get and set
 * pair with no checks or conversion. Most values, numeric ones included, are kept as strings
 * exactly as sent, so any parsing falls to the caller. Unlike the other beans shown, it does not
 * implement Serializable.
 */
package com.lanritia.android.hyt.bean.sku;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.product.GalleryBean;

import java.util.List;

public class ProductInfoBean {
    @Expose
    private String skuId;//": "123456789", //sku id

    @Expose//产品图片尺寸 (1:原图,2:小,3:中,4:大)
    private List<GalleryBean> gallery;

    /**
     * Status is a string, so comparisons must use string values such as "0" rather than ints.
     */
    @Expose//状态 0:正常上架,1:下架
    private String skuStatus;

    @Expose// sku类型
    private String skuType;

    /**
     * Both enable flags are strings and are stored without any check of their contents.
     */
    @Expose// 是否允许销售
    private String isEnableSell;

    @Expose// 是否允许兑换
    private String isEnableExchange;
    @Expose// 描述 html
    private String skuDesc;

    @Expose// 副标题
    private String skuSlogan;

    /**
     * Holds a list of model entries and stays null when the JSON has no such field.
     */
    @Expose// 型号
    private List<SkuModelBean> spuModel;

    @Expose
    private String skuBarCode;//": "123456789",

    @Expose
    private String specification;//": "14*12*11cm",//规格

    @Expose
    private String skuName;//": "五羊本田摩托车",//商品名称

    /**
     * Prices are strings, so callers must parse them before comparing them or doing arithmetic.
     * skuPriceDiscount is a separate price field and is not derived from this one.
     */
    @Expose
    private String skuPrice;//": "33.00",//商品价格

    /**
     * exchangePoint and productPoint are separate point amounts kept as strings. Neither is
     * computed from the other.
     */
    @Expose
    private String exchangePoint;//": "500"//积分

    @Expose
    private String categoryId;//": "98",//产品所属分类ID

    @Expose
    private String brandId;//": "123",//品牌ID

    @Expose
    private String brandName;//": "五羊",//品牌名称

    @Expose
    private String productPoint;//": "200",//产品产生的积分

    @Expose
    private String skuPriceDiscount; //": "11",原价

    @Expose
    private String country;//": "日本",//生产地区

    @Expose
    private String ageRange;//": "0",//适用年龄段

    /**
     * The stock count is a string and needs parsing before any numeric test, such as checking for
     * zero.
     */
    @Expose
    private String skuStock;//": '0',//商品数量

    @Expose
    private String categoryName;

    /**
     * reviewStatus is an int, so it reads 0 when the JSON omits it, while the string fields read
     * null.
     */
    @Expose
    private int reviewStatus;
    @Expose
    private String reviewReason;


    /**
     * Returns the raw status string. No mapping to a state is done here.
     */
    public String getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getExchangePoint() {
        return exchangePoint;
    }

    public void setExchangePoint(String exchangePoint) {
        this.exchangePoint = exchangePoint;
    }

    public String getProductPoint() {
        return productPoint;
    }

    public void setProductPoint(String productPoint) {
        this.productPoint = productPoint;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(String skuStock) {
        this.skuStock = skuStock;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public List<GalleryBean> getGallery() {
        return gallery;
    }

    public void setGallery(List<GalleryBean> gallery) {
        this.gallery = gallery;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    public String getSkuPriceDiscount() {
        return skuPriceDiscount;
    }

    public void setSkuPriceDiscount(String skuPriceDiscount) {
        this.skuPriceDiscount = skuPriceDiscount;
    }

    public String getSkuType() {
        return skuType;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public String getIsEnableSell() {
        return isEnableSell;
    }

    public void setIsEnableSell(String isEnableSell) {
        this.isEnableSell = isEnableSell;
    }

    public String getIsEnableExchange() {
        return isEnableExchange;
    }

    public void setIsEnableExchange(String isEnableExchange) {
        this.isEnableExchange = isEnableExchange;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getSkuSlogan() {
        return skuSlogan;
    }

    public void setSkuSlogan(String skuSlogan) {
        this.skuSlogan = skuSlogan;
    }

    /**
     * Returns the stored list object itself, which may be null when no models were set.
     */
    public List<SkuModelBean> getSpuModel() {
        return spuModel;
    }

    public void setSpuModel(List<SkuModelBean> spuModel) {
        this.spuModel = spuModel;
    }
}
