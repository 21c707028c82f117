/*
 * Holds one cart line: SPU and SKU identity, image, quantity, current and original prices, brand,
 * cross-border flag, tariff, sale-price activity IDs, an error message and the sub-outlet code. It
 * is either built empty and filled through setters, or built from a server JSON object by the
 * three-argument constructor, which stamps the time it was added. Three getters turn null or the
 * text "null" into an empty string, so callers joining fields into request text never write null
 * for tariff, sale ID or sale group ID.
 */
package com.lanritia.android.hyt.activities.guestorder.bean;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCardDataBean {

    /**
     * 商品spu名称
     */
    private String spuName;
    /**
     * 商品spu编码
     */
    private String spuCode;
    /**
     * 商品sku名称
     */
    private String goodSkuName;
    /**
     * 商品sku编码
     */
    private String goodSkuCode;
    /**
     * 商品图片url
     */
    private String goodImageUrl;
    /**
     * 数量
     */
    private int num;
    /**
     * 现价
     */
    private double goodNewPrice;
    /**
     * 原价
     */
    private double goodOldPrice;
    /**
     * 商品名称
     */
    private String goodName;
    /**
     * 商品编码
     */
    private String goodCode;
    /**
     * 品牌编码
     */
    private String brandCode;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 加入购物车时间
     */
    private Date time;
    /**
     * 是否为领鸽特价
     */
    private boolean isSalePrice;
    /**
     * 领鸽特价商品的活动ID
     */
    private String saleID;
    /**
     * 领鸽特价组ID
     */
    private String saleGroupID;
    /**
     * 错误信息描述
     */
    private String errorMsg;
    /**
     * 海淘关税
     */
    private String tariff;
    /**
     * 是否海淘商品
     */
    private boolean isAbroadGood = false;
    /**
     * 信息所属子网点编号
     */
    private String terminalCode;

    /**
     * All fields keep Java defaults: null strings and time, zero quantity and prices, both flags
     * false.
     */
    public ShoppingCardDataBean() {

    }

    /**
     * Each getString, getInt, getDouble and getBoolean throws JSONException when its key is
     * missing or its value cannot be coerced, so the bean is built only when every listed key is
     * present; a JSON null read through getString arrives as the text "null".
     */
    public ShoppingCardDataBean(JSONObject jsonBean, boolean isSpecialOffer, String terminalCode) throws JSONException {
        this.spuName = jsonBean.getString("spuName");
        this.spuCode = jsonBean.getString("spuCode");
        this.goodSkuName = jsonBean.getString("goodSkuName");
        this.goodSkuCode = jsonBean.getString("goodSkuCode");
        this.goodImageUrl = jsonBean.getString("goodImageUrl");
        this.num = jsonBean.getInt("num");
        this.goodNewPrice = jsonBean.getDouble("goodNewPrice");
        this.goodOldPrice = jsonBean.getDouble("goodOldPrice");
        // Name and code are copied from the SPU name and SKU code, so for beans made here goodCode
        // equals goodSkuCode; addGood in the controller matches on goodCode first and then on SKU.
        this.goodName = jsonBean.getString("spuName");
        this.goodCode = jsonBean.getString("goodSkuCode");
        this.brandCode = jsonBean.getString("brandId");
        this.brandName = jsonBean.getString("brandName");
        this.isAbroadGood = jsonBean.getBoolean("isCrossBorder");
        // The JSON key is taxes, stored as the tariff.
        this.tariff = jsonBean.getString("taxes");
        // The sale-price flag comes from the caller, not the JSON; saleID and saleGroupID are not
        // set here and stay null, so their getters return an empty string.
        this.isSalePrice = isSpecialOffer;
        this.time = new Date();
        this.terminalCode = terminalCode;
    }

    /**
     * Maps null and the literal text "null" to an empty string; any other value, blanks included,
     * is returned unchanged.
     */
    public String getTariff() {
        if (tariff == null || "null".equals(tariff)) {
            return "";
        }
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public boolean isAbroadGood() {
        return isAbroadGood;
    }

    public void setAbroadGood(boolean isAbroadGood) {
        this.isAbroadGood = isAbroadGood;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getGoodSkuName() {
        return goodSkuName;
    }

    public void setGoodSkuName(String goodSkuName) {
        this.goodSkuName = goodSkuName;
    }

    public String getGoodSkuCode() {
        return goodSkuCode;
    }

    public void setGoodSkuCode(String goodSkuCode) {
        this.goodSkuCode = goodSkuCode;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    public String getGoodImageUrl() {
        return goodImageUrl;
    }

    public void setGoodImageUrl(String goodImageUrl) {
        this.goodImageUrl = goodImageUrl;
    }

    /**
     * The controller multiplies this by the unit prices and sums it for the cart count; nothing
     * here rejects zero or negative values.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getGoodNewPrice() {
        return goodNewPrice;
    }

    public void setGoodNewPrice(double goodNewPrice) {
        this.goodNewPrice = goodNewPrice;
    }

    public double getGoodOldPrice() {
        return goodOldPrice;
    }

    public void setGoodOldPrice(double goodOldPrice) {
        this.goodOldPrice = goodOldPrice;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean isSalePrice() {
        return isSalePrice;
    }

    public void setSalePrice(boolean isSalePrice) {
        this.isSalePrice = isSalePrice;
    }

    public String getSaleID() {
        if (saleID == null || "null".equals(saleID)) {
            return "";
        }
        return saleID;
    }

    public void setSaleID(String saleID) {
        this.saleID = saleID;
    }

    /**
     * Never returns null, which the controller relies on when it calls equals on the result for
     * sale-price goods.
     */
    public String getSaleGroupID() {
        if (saleGroupID == null || "null".equals(saleGroupID)) {
            return "";
        }
        return saleGroupID;
    }

    public void setSaleGroupID(String saleGroupID) {
        this.saleGroupID = saleGroupID;
    }

    /**
     * Null until set; the controller fills it from validation results and resets it to an empty
     * string, never back to null.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

}
