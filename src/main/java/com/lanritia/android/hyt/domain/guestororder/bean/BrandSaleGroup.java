package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Read-only group filled by Gson; there are no setters.
 */
public class BrandSaleGroup {
	@Expose private String groupCode;
	@Expose private String picUrl;
	@Expose private List<BrandSaleProduct> procucts;
	
	public String getGroupCode() {
		return groupCode;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public List<BrandSaleProduct> getProcucts() {
		return procucts;
	}
	
}
