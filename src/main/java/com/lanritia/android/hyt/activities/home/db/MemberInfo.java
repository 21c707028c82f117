/*
 * greenDAO entity for one row of the MEMBER_INFO table: a customer's id, shop code, name, phone
 * number and a date. MemberInfoDao maps each field to a column by position and reads and writes it
 * through these getters and setters.
 */
package com.lanritia.android.hyt.activities.home.db;

import java.util.Date;

public class MemberInfo {
	
	/**
	 * Null until the row is inserted; MemberInfoDao then sets it to the row id that SQLite
	 * assigned.
	 */
	private Long id;
	private String _cusId;
	private String _cusShopCode;
	private String _cusName;
	private String _cusPhoneNum;
	/**
	 * Stored as epoch milliseconds. The prefix search sorts on it, oldest first.
	 */
	private Date date;

	public MemberInfo(){
		
	}
	
	public MemberInfo(Long id) {
		this.id = id;
	}
	public MemberInfo(Long id, String _cusId, String _cusShopCode,
			String _cusName, String _cusPhoneNum, Date date) {
		this.id = id;
		this._cusId = _cusId;
		this._cusShopCode = _cusShopCode;
		this._cusName = _cusName;
		this._cusPhoneNum = _cusPhoneNum;
		this.date = date;
	}
    
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String get_cusId() {
		return _cusId;
	}
	public void set_cusId(String _cusId) {
		this._cusId = _cusId;
	}
	public String get_cusShopCode() {
		return _cusShopCode;
	}
	public void set_cusShopCode(String _cusShopCode) {
		this._cusShopCode = _cusShopCode;
	}
	public String get_cusName() {
		return _cusName;
	}
	public void set_cusName(String _cusName) {
		this._cusName = _cusName;
	}
	public String get_cusPhoneNum() {
		return _cusPhoneNum;
	}
	public void set_cusPhoneNum(String _cusPhoneNum) {
		this._cusPhoneNum = _cusPhoneNum;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
