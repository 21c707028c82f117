package com.lanritia.android.hyt.exchange.beans;

/**
 * 添加code的类型
 */
public enum CodeType{
	/**
	 * Marks a code that was newly added.
	 */
	ADD,	//新增的code
	/**
	 * Marks a code bound in place of another.
	 */
	CHANGE	//换绑的code
}
