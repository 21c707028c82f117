package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 商品校验结果：不可售商品的提示
 */
public class SkuValidResultBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose private String sku;
	@Expose private String groupCode;
	@Expose private String desc;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
