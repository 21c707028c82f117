package com.lanritia.android.hyt.activities.message.chat.db.bean;

/**
 * 聊天的当前登录用户（环信账号）
 */
public class User {

	private Long id;
	/** 环信账号 */
	private String _hxId;

	public User() {
	}

	public User(Long id, String _hxId) {
		this.id = id;
		this._hxId = _hxId;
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
}
