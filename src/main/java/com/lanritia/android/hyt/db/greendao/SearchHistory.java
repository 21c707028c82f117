package com.lanritia.android.hyt.db.greendao;

import java.util.Date;

/**
 * 导购商品搜索历史（表 SEARCH_HISTORY）：关键字、门店编码、最近一次搜索时间
 */
public class SearchHistory {

	private Long id;
	private String data;
	private String shopCode;
	private Date date;

	public SearchHistory() {
	}

	public SearchHistory(Long id, String data, String shopCode, Date date) {
		this.id = id;
		this.data = data;
		this.shopCode = shopCode;
		this.date = date;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
