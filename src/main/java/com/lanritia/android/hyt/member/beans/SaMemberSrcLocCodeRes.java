/*
 * Wraps the list of source location code entries from a response; it is null when the payload has
 * no list.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SaMemberSrcLocCodeRes implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Expose
	List<SaMemberSrcLocCodeResponseBean> list;

	public List<SaMemberSrcLocCodeResponseBean> getList() {
		return list;
	}

	public void setList(List<SaMemberSrcLocCodeResponseBean> list) {
		this.list = list;
	}
}
