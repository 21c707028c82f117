/*
 * Carries one customer's basic record as a flat bean of strings, boolean flags and a long balance,
 * read and written through plain getters and setters. It extends BaseBean and marks each field
 * with Gson's @Expose.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class MemberDetailBaseInfo extends BaseBean{
	@Expose
	private String createdTime;//创建时间
	@Expose
	private String customerPhone;//客户电话
	/**
	 * Primitive flags read false when the key is absent from the payload, so a missing value and
	 * an explicit false cannot be told apart.
	 */
	@Expose
	private boolean mama100Binding;//是否已绑定
	@Expose
	private boolean swisseBinding;//swisse客户是否已绑定
	@Expose
	private boolean limited;//是否为限制性客户
	/**
	 * Gson maps fields directly, not accessors, so the JSON key keeps the field's is prefix even
	 * though the accessors drop it, as with field isSA and setter setSA.
	 */
	@Expose
	private boolean isBiostimeCustomer;
	@Expose
	private boolean isSwisseCustomer;
	@Expose
	private boolean isSA;
	@Expose
	private boolean isSpecialChainTerminal;
	@Expose
	private boolean showExcahnge;
	@Expose
	private boolean showPoint;
	/**
	 * As a long, the balance is always a whole number, and it stays 0 when the payload leaves it
	 * out.
	 */
	@Expose
	private long mama100Balance;
	@Expose
	private boolean showReport;
	
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getCustomerPhone() {
		return customerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
	public boolean isMama100Binding() {
		return mama100Binding;
	}
	public void setMama100Binding(boolean mama100Binding) {
		this.mama100Binding = mama100Binding;
	}
	public boolean isSwisseBinding() {
		return swisseBinding;
	}
	public void setSwisseBinding(boolean swisseBinding) {
		this.swisseBinding = swisseBinding;
	}
	public boolean isLimited() {
		return limited;
	}
	public void setLimited(boolean limited) {
		this.limited = limited;
	}
	public boolean isBiostimeCustomer() {
		return isBiostimeCustomer;
	}
	public void setBiostimeCustomer(boolean isBiostimeCustomer) {
		this.isBiostimeCustomer = isBiostimeCustomer;
	}
	public boolean isSwisseCustomer() {
		return isSwisseCustomer;
	}
	public void setSwisseCustomer(boolean isSwisseCustomer) {
		this.isSwisseCustomer = isSwisseCustomer;
	}
	public boolean isSA() {
		return isSA;
	}
	public void setSA(boolean isSA) {
		this.isSA = isSA;
	}
	public boolean isSpecialChainTerminal() {
		return isSpecialChainTerminal;
	}
	public void setSpecialChainTerminal(boolean isSpecialChainTerminal) {
		this.isSpecialChainTerminal = isSpecialChainTerminal;
	}
	public boolean isShowExcahnge() {
		return showExcahnge;
	}
	public void setShowExcahnge(boolean showExcahnge) {
		this.showExcahnge = showExcahnge;
	}
	public boolean isShowPoint() {
		return showPoint;
	}
	public void setShowPoint(boolean showPoint) {
		this.showPoint = showPoint;
	}
	public boolean isShowReport() {
		return showReport;
	}
	public void setShowReport(boolean showReport) {
		this.showReport = showReport;
	}
	public long getMama100Balance() {
		return mama100Balance;
	}
	public void setMama100Balance(long mama100Balance) {
		this.mama100Balance = mama100Balance;
	}
}
