package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 用户个人账户信息实体类
 * 
 */
public class MemberAccountInfoBean extends BaseBean {
	// 账户的余额
	@Expose
	private int balance;
	// 个人信誉值
	@Expose
	private int credit;
	// 第一次购买信息
	@Expose
	private String firstBuyProduct;
	// 第一次购买时间
	@Expose
	private String firstBuyTime;
	// 最后一次购物信息
	@Expose
	private String lastBuyProduct;
	// 最后一次购物时间
	@Expose
	private String lastBuyTime;
	// 标签列表
	@Expose
	private List<LabelBean> labelBeanList;
	// 维护类型
	@Expose
	private int maintenanceType;
	// 会员等级
	@Expose
	private String memberLevel;
	// sa编号
	@Expose
	private String saCode;
	// sa名称
	@Expose
	private String saName;
	// sa关联的终端
	@Expose
	private String saRelationTerminal;
	// 会员源地址编号
	@Expose
	private String srcLocCode;
	// 终端编号
	@Expose
	private String terminalCode;
	// 终端名称
	@Expose
	private String terminalName;

	/**
	 * 获取用户余额信息
	 * 
	 * @return
	 */
	public int getBalance() {
		// Balance is an int, so amounts are whole numbers.
		return balance;
	}

	/**
	 * 用户余额
	 * 
	 * @param balance
	 */
	public void setBalance(int balance) {
		this.balance = balance;
	}

	/**
	 * 会员信誉档次
	 * 
	 * @return
	 */
	public int getCredit() {
		return credit;
	}

	/**
	 * 会员信誉档次
	 * 
	 * @param credit
	 */
	public void setCredit(int credit) {
		this.credit = credit;
	}

	/**
	 * 第一次购买的产品
	 * 
	 * @return
	 */
	public String getFirstBuyProduct() {
		return firstBuyProduct;
	}

	/**
	 * 第一次购买的产品
	 * 
	 * @param firstBuyProduct
	 */
	public void setFirstBuyProduct(String firstBuyProduct) {
		this.firstBuyProduct = firstBuyProduct;
	}

	/**
	 * 第一次购买时间
	 * 
	 * @return
	 */
	public String getFirstBuyTime() {
		return firstBuyTime;
	}

	/**
	 * 第一次购买时间
	 * 
	 * @param firstBuyTime
	 */
	public void setFirstBuyTime(String firstBuyTime) {
		this.firstBuyTime = firstBuyTime;
	}

	/**
	 * 会员最近一次购买产品
	 * 
	 * @return
	 */
	public String getLastBuyProduct() {
		return lastBuyProduct;
	}

	/**
	 * 会员最近一次购买产品
	 * 
	 * @param lastBuyProduct
	 */
	public void setLastBuyProduct(String lastBuyProduct) {
		this.lastBuyProduct = lastBuyProduct;
	}

	/**
	 *获取标签实体类列表
	 * @return
	 */
	public List<LabelBean> getLabelBeanList() {
		// The member's labels as a list; the list may be null when none were returned.
		return labelBeanList;
	}

	/**
	 * 设置标签实体类列表
	 * @param labelBeanList
	 */
	public void setLabelBeanList(List<LabelBean> labelBeanList) {
		this.labelBeanList = labelBeanList;
	}

	/**
	 * 会员最近一次购买时间
	 * 
	 * @return
	 */
	public String getLastBuyTime() {
		return lastBuyTime;
	}

	/**
	 * 会员最近一次购买时间
	 * 
	 * @param lastBuyTime
	 */
	public void setLastBuyTime(String lastBuyTime) {
		this.lastBuyTime = lastBuyTime;
	}

	/**
	 * 维护方式
	 * 
	 * @return
	 */
	public int getMaintenanceType() {
		// The maintenance type is an int code.
		return maintenanceType;
	}

	/**
	 * 维护方式
	 * 
	 * @param maintenanceType
	 */
	public void setMaintenanceType(int maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	/**
	 * 会员所属级别
	 * 
	 * @return
	 */
	public String getMemberLevel() {
		// The member level is kept as a string.
		return memberLevel;
	}

	/**
	 * 会员所属级别
	 * 
	 * @param memberLevel
	 */
	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	/**
	 * 所属sa编号
	 * 
	 * @return
	 */
	public String getSaCode() {
		return saCode;
	}

	/**
	 * 所属sa编号
	 * 
	 * @param saCode
	 */
	public void setSaCode(String saCode) {
		this.saCode = saCode;
	}

	/**
	 * 源地址
	 * 
	 * @return
	 */
	public String getSrcLocCode() {
		return srcLocCode;
	}

	/**
	 * 源地址
	 * 
	 * @param srcLocCode
	 */
	public void setSrcLocCode(String srcLocCode) {
		this.srcLocCode = srcLocCode;
	}

	/**
	 * 获取所属SA的名称
	 * @return
	 */
	public String getSaName() {
		return saName;
	}

	/**
	 * 设置所属SA的名称
	 * @param saName
	 */
	public void setSaName(String saName) {
		this.saName = saName;
	}

	/**
	 * 获取终端号
	 * @return
	 */
	public String getTerminalCode() {
		return terminalCode;
	}

	/**
	 * 设置终端号
	 * @param terminalCode
	 */
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	/**
	 * 获取终端名称
	 * @return
	 */
	public String getTerminalName() {
		return terminalName;
	}

	/**
	 * 设置终端名称
	 * @param terminalName
	 */
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	/**
	 * 获取SA关联的终端号
	 * @return
	 */
	public String getSaRelationTerminal() {
		// Terminal that the member's SA is linked to, separate from the member's own terminal
		// code.
		return saRelationTerminal;
	}

	/**
	 * 设置sa关联的终端号
	 * @param saRelationTerminal
	 */
	public void setSaRelationTerminal(String saRelationTerminal) {
		this.saRelationTerminal = saRelationTerminal;
	}
}
