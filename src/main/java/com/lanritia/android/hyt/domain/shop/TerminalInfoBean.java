/*
 * Describes one terminal account as delivered at login: codes, names, business and terminal
 * channel, region, star level, validity flag and type. Every accessor reads or writes a single
 * field with no checks. TerminalBean keeps an instance and draws its account id, shop name, shop
 * code and channel code from it. Strings never set stay null, and numbers and flags stay 0 or
 * false.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TerminalInfoBean implements Serializable{

	  /**
	   * Must stay unchanged for previously serialized instances to be read back.
	   */
	  private static final long serialVersionUID = -4168194680691421016L;
	  
	  
		/**
	     * 用于标志终端是否是账户级的管理用户
		 */
	@Expose
	 private boolean accountManager;
	  
	  
	  public boolean isAccountManager() {
		return accountManager;
	}
	public void setAccountManager(boolean accountManager) {
		this.accountManager = accountManager;
	}
	/***用户编码*/
	  @Expose
	  private String code;
	  
	  /***父用户编码*/
	@Expose
	private String parentCode;
	
	/***用户名称*/
	@Expose
	private String name;
	
	/***用户简称*/
	@Expose
	private String shortName;
	
	/***业务渠道编码*/
	@Expose
	private String businessChannelCode;
	/*** 业务渠道名称*/
	@Expose
	private String businessChannelName;
	
	/***终端渠道编码*/
	@Expose
	private String terminalChannelCode;
	/*** 终端渠道名称*/
	@Expose
	private String terminalChannelName;
	
	
	/**所属区域*/
	@Expose
    private String departmentName;
	
	/**
	 * Read by TerminalBean.getAccountId, which renders it as text; it stays 0 when the data
	 * carries no value.
	 */
	@Expose
	private long terminalUserId;
	/***所属区域编码*/
	@Expose
    private String departmentCode;
	
	/***终端星级*/
	@Expose
    private int starNum;
	
	/**是否有效，1有效，0无效*/
	@Expose
    private long isValid;
	
	/**
	 * 终端类型【0=零售终端 1=登陆终端】
	 * */
	@Expose
    private int terminalType;

	/**
	 * TerminalBean.getShopCode returns this value as the shop code.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * TerminalBean.getShopName returns this value as the shop name.
	 */
	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getBusinessChannelCode() {
		return businessChannelCode;
	}

	public void setBusinessChannelCode(String businessChannelCode) {
		this.businessChannelCode = businessChannelCode;
	}

	/**
	 * May return null; TerminalBean.terminalChannelCode maps null to "".
	 */
	public String getTerminalChannelCode() {
		return terminalChannelCode;
	}

	public void setTerminalChannelCode(String terminalChannelCode) {
		this.terminalChannelCode = terminalChannelCode;
	}

	

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public long getTerminalUserId() {
		return terminalUserId;
	}

	public void setTerminalUserId(long terminalUserId) {
		this.terminalUserId = terminalUserId;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public int getStarNum() {
		return starNum;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	/**
	 * Returns the raw number; only the 1 and 0 meanings in the field comment are defined here.
	 */
	public long getIsValid() {
		return isValid;
	}

	public void setIsValid(long isValid) {
		this.isValid = isValid;
	}

	/**
	 * Returns the raw type code as described in the field comment.
	 */
	public int getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}

	

	public String getBusinessChannelName() {
		return businessChannelName;
	}

	public void setBusinessChannelName(String businessChannelName) {
		this.businessChannelName = businessChannelName;
	}

	public String getTerminalChannelName() {
		return terminalChannelName;
	}

	public void setTerminalChannelName(String terminalChannelName) {
		this.terminalChannelName = terminalChannelName;
	}



	
	
}
