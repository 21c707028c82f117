/*
 * One product in the group-purchase query result. Gson fills its exposed fields, and choose-goods
 * code reads them through the ChooseGoodsInterface getters, which map this class's field names
 * onto the interface's names. Setters let the fields be filled directly as well.
 */
package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.publishactivities.interfaceBean.ChooseGoodsInterface;

import java.util.List;

/**
 * 
 *<pre>
 * 类描述：团购商品对象
 * </pre>
 */
public class QueryGroupPurchaseProductBean implements ChooseGoodsInterface{
	private static final long serialVersionUID = -1170018604583793339L;
	
	@Expose
	private String spuId;//产品ID
	@Expose
	private String skuId;//产品ID
	@Expose
	private String productName;//产品名称
	/**
	 * Price and stock stay strings and reach interface callers unparsed.
	 */
	@Expose
	private String price;//产品价格
	@Expose
	private String stock;//库存
	@Expose
	private String smallImage;//产品图片
	@Expose
	private List<String> images;//产品描述图片
	
	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}
	
	public void setImages(List<String> images) {
		this.images = images;
	}
	/**
	 * The goods ID comes from spuId, not skuId; skuId is returned separately by getSkuId.
	 */
	@Override
	public String getGoodsID() {
		return spuId;
	}
	@Override
	public String getGoodsName() {
		return productName;
	}
	@Override
	public String getGoodsPrice() {
		return price;
	}
	@Override
	public String getStock() {
		return stock;
	}
	@Override
	public String getGoodsSmallImage() {
		return smallImage;
	}
	/**
	 * Returns the images list reference as held, or null if it was never set or received.
	 */
	@Override
	public List<String> getGoosImageList() {
		return images;
	}
	@Override
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	
	
}
