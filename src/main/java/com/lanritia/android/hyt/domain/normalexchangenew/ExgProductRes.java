/*
 * Exchangeable product response that Gson fills and that also implements ExchangeGoods, so
 * exchange code can read it through that interface. The interface methods map onto fields:
 * getGoodName returns productName, getGoodCode returns securityNum, getSerial returns serial,
 * dodie returns dodie, and getGoodExchangeNum parses productPoint into an int. Plain getters and
 * setters cover every field for other callers.
 */
package com.lanritia.android.hyt.domain.normalexchangenew;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.exchange.ExchangeGoods;
import com.lanritia.android.hyt.util.TextHelper;

public class ExgProductRes extends BaseRes implements ExchangeGoods {

	/*
	 * 序列化
	 */
	private static final long serialVersionUID = 6332554347749777696L;
	
	@Expose
	private String ptype;//商品类型
	
	
	@Expose
	private String productName;//商品名称
	
	@Expose
	private String productPoint;//积分
	
	
	@Expose
	private String imgUrl;//商品图片url
	
	@Expose
	private String securityNum;//防伪码

	
	@Expose
	private String exgnum;//兑换码

    /**
     * 流水号
     */
	@Expose
	private String serial;

	/*
	 * 判断兑换成功是否致死
	 */
	@Expose
	private boolean dodie;
	
	/*
	 * 商品信息：商品的名字
	 */
	@Override
	public String getGoodName(){
		return productName;
	}
	
	/**
	 * 商品兑换的额度
	 * @return
	 */
	@Override
	public int getGoodExchangeNum(){
		// Points arrive as text, and TextHelper.safeParseInt turns them into the int the interface
		// needs; for example "120" becomes 120.
		return TextHelper.safeParseInt(productPoint);
	}
	
	@Override
	public String getGoodCode(){
		// The goods code reported to the interface is securityNum, not exgnum.
		return securityNum;
	}

	/**
	 * 兑换成功是否致死
	 * @return
	 */
	@Override
	public boolean dodie() {
		// Returns the same field as isDodie(); the primitive stays false when the JSON omits it.
		return dodie;
	}

	
	
	public String getPtype() {
		return ptype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductPoint() {
		return productPoint;
	}
	public void setProductPoint(String productPoint) {
		this.productPoint = productPoint;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getSecurityNum() {
		return securityNum;
	}
	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}
	public String getExgnum() {
		return exgnum;
	}
	public void setExgnum(String exgnum) {
		this.exgnum = exgnum;
	}
	@Override
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public boolean isDodie() {
		return dodie;
	}
	public void setDodie(boolean dodie) {
		this.dodie = dodie;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	
}
