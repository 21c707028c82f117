package com.lanritia.android.hyt.domain.more;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 用户个性化设置：每项为 code（2 新消息提示，3 接收短信）和 value（"1" 打开）
 */
public class GetUserSettingsRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<SettingItem> merchantUserItems;

	public List<SettingItem> getMerchantUserItems() {
		return merchantUserItems;
	}

	public void setMerchantUserItems(List<SettingItem> merchantUserItems) {
		this.merchantUserItems = merchantUserItems;
	}

	public static class SettingItem implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		private String code;

		@Expose
		private String value;

		public String getCode() {
			return code;
		}

		public String getValue() {
			return value;
		}
	}
}
