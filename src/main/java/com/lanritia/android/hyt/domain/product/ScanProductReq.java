/*
 * Scan request carrying serialNo, whose validate adds a barcode check on top of the checks in
 * BaseReq.
 */
package com.lanritia.android.hyt.domain.product;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.StringUtils;

public class ScanProductReq extends BaseReq {
	private String security;
	private String serialNo;

	/**
	 * Returns false when the base validation fails. Otherwise, if serialNo and security are both
	 * blank, it writes code 161 and a no-barcode message into the response and returns false; one
	 * non-blank field is enough to pass.
	 */
	@Override
	public boolean validate(BaseRes response) throws Exception {
		if (super.validate(response)) {
			if (StringUtils.isBlank(serialNo)&&StringUtils.isBlank(security)) {
				response.setCode("161");
				response.setDesc("没有输入条码");
				return false;
			}
			return true;
		}
		return false;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
