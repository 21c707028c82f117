/*
 * Models a product line in a guided sale. It is built either empty or from a JSON object through
 * the org.json API. The JSON constructor fills the SPU and SKU names and codes, the image,
 * quantity, prices, brand, cross-border flag and taxes. It sets createdTime to the current time
 * and takes enabled and source from its arguments. The getters for taxes, customs duty and VAT
 * text turn both null and the text "null" into an empty string, so callers never receive null from
 * them. The other getters return the fields as stored.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideGoodsItem {

	/**
	 * 商品的类别
	 */
	private String productTag;

	/**
	 * 是否跨境购
	 */
	private boolean crossBorder = false;

	/**
	 * Leaves crossBorder and enabled false, num 0, both prices 0.0 and every reference field null,
	 * including createdTime.
	 */
	public GuideGoodsItem() {
		super();
	}

	/**
	 * 导购商品名称
	 */
	private String spuName;
	/**
	 * 导购商品标识
	 */
	private String spuCode;
	/**
	 * SKU名称
	 */
	private String goodSkuName;
	/**
	 * SKU标识
	 */
	private String goodSkuCode;

	/**
	 * spu展示名称
	 */
	private String spuDisplayName;

	/**
	 * sku展示编码
	 */
	private String skuDisplayCode;

	/**
	 * 商品图片
	 */
	private String goodImageUrl;
	/**
	 * 商品数量
	 */
	private int num;
	/**
	 * 销售价
	 */
	private double goodNewPrice;
	/**
	 * 原价
	 */
	private double goodOldPrice;
	/**
	 * 品牌id
	 */
	private String brandId;
	/**
	 * 品牌名称
	 */
	private String brandName;

	/**
	 * 税率
	 */
	private String taxes;

	/**
	 * 数据创建时间
	 */
	private Date createdTime;

	/**
	 * 是否加入购物车
	 */
	private boolean enabled;

	private String customsDuty;

	private String vatDesc;

	/**
	 * 显示标签
	 */
	private String tag;

	/**
	 * 商品来源
	 */
	private String source;
	/**
	 * 店铺名称
	 */
	private String shopName;

	/**
	 * 商品条形码
	 */
	private String barcode;

	/**
	 * Every key read here is required. getString, getInt, getDouble and getBoolean throw
	 * JSONException when the key is missing or its value cannot be converted, so one bad field
	 * stops the whole construction. The flag is read from the key isCrossBorder, not crossBorder.
	 * productTag, shopName, barcode, tag, customsDuty and vatDesc are not read and stay null.
	 */
	public GuideGoodsItem(JSONObject o, boolean enabled, String source)
			throws JSONException {
		this.spuName = o.getString("spuName");
		this.spuCode = o.getString("spuCode");
		this.goodSkuName = o.getString("goodSkuName");
		this.goodSkuCode = o.getString("goodSkuCode");
		this.goodImageUrl = o.getString("goodImageUrl");
		this.num = o.getInt("num");
		this.goodNewPrice = o.getDouble("goodNewPrice");
		this.goodOldPrice = o.getDouble("goodOldPrice");
		// spuDisplayName and skuDisplayCode come from the same keys as spuName and goodSkuCode.
		// Right after construction, each display field equals its source field until a setter
		// changes it.
		this.spuDisplayName = o.getString("spuName");
		this.skuDisplayCode = o.getString("goodSkuCode");
		this.brandId = o.getString("brandId");
		this.brandName = o.getString("brandName");
		this.crossBorder = o.getBoolean("isCrossBorder");
		this.taxes = o.getString("taxes");
		this.enabled = enabled;
		// createdTime records when this object was built on the device, not a time taken from the
		// JSON.
		this.createdTime = new Date();
		this.source = source;
	}

	public String getProductTag() {
		return productTag;
	}

	public void setProductTag(String productTag) {
		this.productTag = productTag;
	}

	/**
	 * Returns "" when the field is null or holds the four-letter text "null". Any other value,
	 * including an empty string, is returned unchanged.
	 */
	public String getTaxes() {
		if (taxes == null || "null".equals(taxes))
			return "";
		return taxes;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setTaxes(String taxes) {
		this.taxes = taxes;
	}

	public boolean isCrossBorder() {
		return crossBorder;
	}

	public void setCrossBorder(boolean crossBorder) {
		this.crossBorder = crossBorder;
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

	public String getSpuDisplayName() {
		return spuDisplayName;
	}

	public void setSpuDisplayName(String spuDisplayName) {
		this.spuDisplayName = spuDisplayName;
	}

	public String getSkuDisplayCode() {
		return skuDisplayCode;
	}

	public void setSkuDisplayCode(String skuDisplayCode) {
		this.skuDisplayCode = skuDisplayCode;
	}

	public String getGoodImageUrl() {
		return goodImageUrl;
	}

	public void setGoodImageUrl(String goodImageUrl) {
		this.goodImageUrl = goodImageUrl;
	}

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

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Follows the same rule as getTaxes. The JSON constructor never sets customsDuty, so this
	 * returns "" until setCustomsDuty gives it other text.
	 */
	public String getCustomsDuty() {
		if (customsDuty == null || "null".equals(customsDuty))
			return "";
		return customsDuty;
	}

	public void setCustomsDuty(String customsDuty) {
		this.customsDuty = customsDuty;
	}

	/**
	 * Handles null and "null" the same way as getTaxes and getCustomsDuty.
	 */
	public String getVatDesc() {
		if (vatDesc == null || "null".equals(vatDesc))
			return "";
		return vatDesc;
	}

	public void setVatDesc(String vatDesc) {
		this.vatDesc = vatDesc;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
