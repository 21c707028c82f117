/*
 * Gson fills this Serializable membership-check response with customer id, mobile, terminal codes,
 * a boolean member flag and two string fields about a privilege and its description. The fields
 * are read and written by their own names, not through the accessors.
 */
package com.lanritia.android.hyt.domain.member.newyxtmember;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 现在用会员的响应实体
 */
public class IsMemberRes implements Serializable{

	/*
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	private String customerId;
	
	@Expose
	private String mobile;

	@Expose
	private String saRelationTerminal;//供货商号
	
	/**
	 * Primitive boolean, so it reads false when the JSON has no isMember key.
	 */
	@Expose
	private boolean isMember;//六大判断返回true，完胜返回false
	
	/**
	 * Kept as a String, not a number, so checks must compare text such as "0"; an absent key
	 * leaves it null.
	 */
	@Expose
	private String isHasPrivilegeToDaoGou;//孕想要会返回0或1，0代表没有有到够的权利。完胜为空
	
	@Expose
	private String isHasPrivilegeToDaoGouDescription;//如果到够的权利为0，返回不具有到够权限的描述。完胜为空
	
	@Expose
	private String relaTerminalCode;
	@Expose
	private String relaTerminalName;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSaRelationTerminal() {
		return saRelationTerminal;
	}

	public void setSaRelationTerminal(String saRelationTerminal) {
		this.saRelationTerminal = saRelationTerminal;
	}

	/**
	 * The getter is isMember() and the setter setMember(), while Gson maps the JSON key isMember
	 * straight to the field.
	 */
	public boolean isMember() {
		return isMember;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}

	public String getIsHasPrivilegeToDaoGou() {
		return isHasPrivilegeToDaoGou;
	}

	public void setIsHasPrivilegeToDaoGou(String isHasPrivilegeToDaoGou) {
		this.isHasPrivilegeToDaoGou = isHasPrivilegeToDaoGou;
	}

	public String getIsHasPrivilegeToDaoGouDescription() {
		return isHasPrivilegeToDaoGouDescription;
	}

	public void setIsHasPrivilegeToDaoGouDescription(
			String isHasPrivilegeToDaoGouDescription) {
		this.isHasPrivilegeToDaoGouDescription = isHasPrivilegeToDaoGouDescription;
	}

	public String getRelaTerminalCode() {
		return relaTerminalCode;
	}

	public void setRelaTerminalCode(String relaTerminalCode) {
		this.relaTerminalCode = relaTerminalCode;
	}

	public String getRelaTerminalName() {
		return relaTerminalName;
	}

	public void setRelaTerminalName(String relaTerminalName) {
		this.relaTerminalName = relaTerminalName;
	}
	
	
	
}
