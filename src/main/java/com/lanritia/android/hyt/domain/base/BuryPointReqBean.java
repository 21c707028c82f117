package com.lanritia.android.hyt.domain.base;

import java.io.Serializable;

/**
 * 埋点统计上报：埋点编码、发生时间（毫秒）和操作账号。
 */
public class BuryPointReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String point_code;
	private long created_time;
	private String account_id;

	public String getPoint_code() {
		return point_code;
	}

	public void setPoint_code(String point_code) {
		this.point_code = point_code;
	}

	public long getCreated_time() {
		return created_time;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
}
