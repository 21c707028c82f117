/*
 * Response holding the id of the newly added kid, alongside what BaseBean carries; the field is
 * marked @Expose for Gson.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 添加宝宝（新增）返回信息实体类
 *
 */
public class AddBabyResponseBean extends BaseBean{

	// 新增宝宝的id
	@Expose
	private long kidId;

	/**
	 * 新增孩子id
	 *
	 * @return
	 */
	public long getKidId() {
		return kidId;
	}

	public void setKidId(long kidId) {
		this.kidId = kidId;
	}

}
