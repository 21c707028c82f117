/*
 * Describes one cart line: the SKU, the quantity, when it was last added, activity codes, the
 * owning terminal, a series key and assistant and guide attribution strings. It implements
 * Serializable, so instances can be written with Java serialization. SubmitGuideOrderReqBean holds
 * a list of these as its sku field.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CartItemBean implements Serializable{

	/**
	 * Changing this value makes earlier serialized CartItemBean data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 189987987098808867l;

	/**
	 * lastTimeAddToCart, sku and num are primitives, so each reads 0 until set. This class fixes
	 * no unit for the time value.
	 */
	private long lastTimeAddToCart;
	private long sku;
	private int num;
	private String activityCode;
	/**
	 * activityThemeId is a boxed Long, so it can stay null, unlike sku and num.
	 */
	private Long activityThemeId; 
	private String terminalCode; // 标签属主门店标识
	// 通过运营后台录入的系列组合关键字,有同一系列同时加入购物车的用此关键字在提交订单时合并订单
	@Expose
	private String key;

	/**
	 * 销售助手账号所属分区
	 */
	private String terminalBelong;

	private String assistantAccount;

	/**
	 * 栏目id
	 */
	private String guiderSourceSystem;
	/**
	 * 业务id
	 */
	private String guiderSourceBusiness;
	/**
	 * 活动id
	 */
	private String guiderBusinessId;
	/**
	 * 导购虚拟账号归属业务类型
	 */
	private String guiderVirtualCode;

	public String getAssistantAccount() {
		return assistantAccount;
	}

	public void setAssistantAccount(String assistantAccount) {
		this.assistantAccount = assistantAccount;
	}

	public String getTerminalBelong() {
		return terminalBelong;
	}

	public void setTerminalBelong(String terminalBelong) {
		this.terminalBelong = terminalBelong;
	}

	public long getSku() {
		return sku;
	}

	public void setSku(long sku) {
		this.sku = sku;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public Long getActivityThemeId() {
		return activityThemeId;
	}

	public void setActivityThemeId(Long activityThemeId) {
		this.activityThemeId = activityThemeId;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getGuiderSourceSystem() {
		return guiderSourceSystem;
	}

	public void setGuiderSourceSystem(String guiderSourceSystem) {
		this.guiderSourceSystem = guiderSourceSystem;
	}

	public String getGuiderSourceBusiness() {
		return guiderSourceBusiness;
	}

	public void setGuiderSourceBusiness(String guiderSourceBusiness) {
		this.guiderSourceBusiness = guiderSourceBusiness;
	}

	public String getGuiderBusinessId() {
		return guiderBusinessId;
	}

	public void setGuiderBusinessId(String guiderBusinessId) {
		this.guiderBusinessId = guiderBusinessId;
	}

	public long getLastTimeAddToCart() {
		return lastTimeAddToCart;
	}

	public void setLastTimeAddToCart(long lastTimeAddToCart) {
		this.lastTimeAddToCart = lastTimeAddToCart;
	}

	public String getGuiderVirtualCode() {
		return guiderVirtualCode;
	}

	public void setGuiderVirtualCode(String guiderVirtualCode) {
		this.guiderVirtualCode = guiderVirtualCode;
	}
}
