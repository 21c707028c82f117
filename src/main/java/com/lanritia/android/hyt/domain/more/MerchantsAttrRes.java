/*
 * Response carrying merchant configuration rows and a count. The two are separate fields, so count
 * can differ from the list size, and either may be null when its key is absent.
 */
package com.lanritia.android.hyt.domain.more;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MerchantsAttrRes extends BaseRes {

	private static final long serialVersionUID = -4315312995961617701L;

	@Expose
	private Integer count; // 配置个数
	@Expose
	private List<MerchantsAttr> merchantsAttrList; // 配置列表

	public Integer getCount() {
		return count;
	}

	public List<MerchantsAttr> getMerchantsAttrList() {
		return merchantsAttrList;
	}

	@Override
	public String toString() {
		return "MerchantsAttrRes [count=" + count + ", merchantsAttrList=" + merchantsAttrList + "]";
	}

	
	
}
