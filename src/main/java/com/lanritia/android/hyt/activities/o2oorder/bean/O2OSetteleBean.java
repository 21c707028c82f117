package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 结算汇总: the settled total shown in the header.
 */
public class O2OSetteleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
