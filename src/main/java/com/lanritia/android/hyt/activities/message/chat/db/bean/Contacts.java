/*
 * Plain entity for one chat contact: a row ID, the chat account it belongs to, a nickname, an
 * avatar URL and the time it was last written.
 */
package com.lanritia.android.hyt.activities.message.chat.db.bean;

import java.util.Date;

/**
 * 联系人信息实体类
 * 
 *
 */
public class Contacts {
	/**
	 * Boxed so it can be null; the message listener inserts new contacts with a null ID.
	 */
	private Long id;
	/**环信账号*/
	private  String _hxId;
	/**昵称*/
	private  String _nickName;
	/**头像地址*/
	private  String _headUrl;
	/** 时间 */
	private Date date;

    public Contacts() {
    }

    public Contacts(Long id) {
        this.id = id;
    }

	public Contacts(Long id, String _hxId, String _nickName, String _headUrl, Date date) {
		this.id = id;
		this._hxId = _hxId;
		this._nickName = _nickName;
		this._headUrl = _headUrl;
		this.date = date;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String get_hxId() {
		return _hxId;
	}

	public void set_hxId(String _hxId) {
		this._hxId = _hxId;
	}

	public String get_nickName() {
		return _nickName;
	}

	public void set_nickName(String _nickName) {
		this._nickName = _nickName;
	}

	public String get_headUrl() {
		return _headUrl;
	}

	public void set_headUrl(String _headUrl) {
		this._headUrl = _headUrl;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * The message listener sets this to the current time on each insert and on each update that
	 * changes a field.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "Contacts [id=" + id + ", _hxId=" + _hxId + ", _nickName=" + _nickName + ", _headUrl=" + _headUrl + ", date=" + date + "]";
	}
}
