/*
 * Response to placing an order: the order code, per-SKU validation results, a payment QR code link
 * with polling timing, and the money totals. Prices, freight and taxes stay strings, while the two
 * polling values are primitive longs.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.SkuValidResultBean;

import java.util.List;

public class GenerationOrderRes extends BaseRes {
	private static final long serialVersionUID = 6119224929669743096L;
		
	/**
	 * 订单编号
	 */
	@Expose
	private String orderCode;
	
	/** 商品信息
	 * 
	 */ 
	@Expose
	private List<SkuValidResultBean> skuValidResultBean;
	
	/** 微信/支付宝二维码链接 
	 * 
	 */
	@Expose
	private String qrCodeUrl;
	
	/** 微信轮询间隔（毫秒）
	 * 
	 */
	@Expose
	private long pollIntervalDate;
	
	/**微信轮询总时间（分钟）
	 *
	 */
	@Expose
	private long pollTotalDate;
	
	/**
	 * 订单总金额
	 */
	@Expose
	private String totalPrice;
	
	/** 运费 **/
	@Expose
	private String freight;
	
	/** 税费 **/
	@Expose
	private String taxes;

	/**
	 * Taxes and freight have getters only; nothing in this class sets them.
	 */
	public String getTaxes() {
		return taxes;
	}

	public String getFreight() {
		return freight;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public List<SkuValidResultBean> getSkuValidResultBean() {
		return skuValidResultBean;
	}

	public void setSkuValidResultBean(List<SkuValidResultBean> skuValidResultBean) {
		this.skuValidResultBean = skuValidResultBean;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	/**
	 * The interval is in milliseconds but pollTotalDate is in minutes, per the field notes, so
	 * 3000 and 5 allow at most 5*60000/3000 = 100 polls.
	 */
	public long getPollIntervalDate() {
		return pollIntervalDate;
	}

	public void setPollIntervalDate(long pollIntervalDate) {
		this.pollIntervalDate = pollIntervalDate;
	}

	public long getPollTotalDate() {
		return pollTotalDate;
	}

	public void setPollTotalDate(long pollTotalDate) {
		this.pollTotalDate = pollTotalDate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
}
