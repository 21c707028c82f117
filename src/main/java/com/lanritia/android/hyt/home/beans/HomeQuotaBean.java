package com.lanritia.android.hyt.home.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 首页指标（ServerUrls.homeQuotaUrl 的返回）：指标列表及指标详情页地址
 */
public class HomeQuotaBean extends BaseBean {

	@Expose
	private List<Quota> quotas;

	@Expose
	private String detailUrl;// 指标详情H5页面

	public List<Quota> getQuotas() {
		return quotas;
	}

	public void setQuotas(List<Quota> quotas) {
		this.quotas = quotas;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public static class Quota extends BaseBean {
		@Expose
		private String name;// 指标名称
		@Expose
		private String value;// 指标值

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
