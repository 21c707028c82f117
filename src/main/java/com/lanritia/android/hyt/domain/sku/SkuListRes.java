/*
 * Response for a product list page: Gson fills the list entries, the category they belong to and
 * two counts, which plain getters hand back.
 */
package com.lanritia.android.hyt.domain.sku;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.sku.SkuListBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class SkuListRes extends BaseRes{
	
	private static final long serialVersionUID = 6252577379263736057L;
	@Expose
	private List<SkuListBean> skuListBeans;
	
	@Expose
	private String category;//1:巢妈推荐 2:出售中 3:待出售 4:己售罄 
	
	@Expose
	private long saleOutCount;
	
	@Expose
	private long soldOutCount;
	
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public List<SkuListBean> getSkuListBeans() {
		return skuListBeans;
	}
	public void setSkuListBeans(List<SkuListBean> skuListBeans) {
		this.skuListBeans = skuListBeans;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * These accessors use different names from their fields: get/setSaleCount work on saleOutCount
	 * and get/setColdOutCount on soldOutCount. Gson keys the JSON by field name, so renaming these
	 * methods changes nothing on the wire.
	 */
	public long getSaleCount() {
		return saleOutCount;
	}
	public void setSaleCount(long saleCount) {
		this.saleOutCount = saleCount;
	}
	public long getColdOutCount() {
		return soldOutCount;
	}
	public void setColdOutCount(long coldOutCount) {
		this.soldOutCount = coldOutCount;
	}
	
}
