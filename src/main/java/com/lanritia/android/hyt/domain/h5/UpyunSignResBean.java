/*
 * Serializable holder whose one Gson-exposed field is the list of sign result beans; it has no
 * logic of its own.
 */
package com.lanritia.android.hyt.domain.h5;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class UpyunSignResBean implements Serializable{
	private static final long serialVersionUID = -26536364025455073L;
	/**
	 * Null when the payload has no signs key, so callers must check before iterating.
	 */
	@Expose
	private List<UpyunSignResultBean> signs;

	public List<UpyunSignResultBean> getSigns() {
		return signs;
	}

	public void setSigns(List<UpyunSignResultBean> signs) {
		this.signs = signs;
	}

}
