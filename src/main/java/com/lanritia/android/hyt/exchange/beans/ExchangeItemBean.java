/*
 * Holds one row of the exchange goods list. It is built from an ExchangeGoods and then changed
 * through setters while the list is shown.
 */
package com.lanritia.android.hyt.exchange.beans;

import com.lanritia.android.hyt.exchange.ExchangeGoods;

/**
 * “兑换商品” 界面的 ListView 的元素 
 */
public class ExchangeItemBean {

	/**
	 * Starts empty rather than null, so the row label can be shown before a note is set.
	 */
	private String note; // ListView元素左边的文字说明
	private String goodName;// 商品名字
	private int goodExchangeNum;// 数量
	private String goodCode; 	// 商品code
	
	private String serial;	// 流水号
	private String remark; 	// 备注
	
	/**
	 * Starts as the value of good.dodie() on the source goods.
	 */
	private boolean deletable; // 商品可删除
	
	/**
	 * Every new row starts with ExchangeBtnType.DELETE; a caller must set DELETE_AND_CHANGE to
	 * show the replace button too.
	 */
	private ExchangeBtnType btnType; // 按钮的状态

	/**
	 * Copies name, quantity, code and serial from the goods. remark is not copied and stays null
	 * until setRemark is called.
	 */
	public ExchangeItemBean(ExchangeGoods good){
		goodName = good.getGoodName();
		goodExchangeNum = good.getGoodExchangeNum();
		goodCode = good.getGoodCode();
		deletable = good.dodie();
		btnType = ExchangeBtnType.DELETE;
		this.serial = good.getSerial();
		this.note = "";
	}
	
	public String getNote() {	
		return note;
	}

	public void setNote(String note) {	
		this.note = note;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public int getGoodExchangeNum() {
		return goodExchangeNum;
	}

	public void setGoodExchangeNum(int goodExchangeNum) {
		this.goodExchangeNum = goodExchangeNum;
	}

	public String getGoodCode() {
		return goodCode;
	}

	public void setGoodCode(String goodCode) {
		this.goodCode = goodCode;
	}

	public ExchangeBtnType getBtnType() {
		return btnType;
	}

	public void setBtnType(ExchangeBtnType btnType) {
		this.btnType = btnType;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
	
	
	
	
}
