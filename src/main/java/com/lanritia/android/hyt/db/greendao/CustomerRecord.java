package com.lanritia.android.hyt.db.greendao;

import java.util.Date;

/**
 * 扫会员码查到的会员记录（表 CUSTOMER_RECORD）：会员ID、扫码的店员ID、会员名、手机号、最近一次扫码时间
 */
public class CustomerRecord {

	private Long id;
	private String customerId;
	private String userId;
	private String customerName;
	private String mobile;
	private Date updateTime;

	public CustomerRecord() {
	}

	public CustomerRecord(Long id, String customerId, String userId, String customerName, String mobile,
			Date updateTime) {
		this.id = id;
		this.customerId = customerId;
		this.userId = userId;
		this.customerName = customerName;
		this.mobile = mobile;
		this.updateTime = updateTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
