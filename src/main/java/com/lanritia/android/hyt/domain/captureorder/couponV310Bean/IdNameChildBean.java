package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品类树的一个节点：id、名称和下级节点（品类下的系列）。id 小于等于 0 表示“全部”。
 */
public class IdNameChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private List<IdNameChildBean> child;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<IdNameChildBean> getChild() {
		return child;
	}

	public void setChild(List<IdNameChildBean> child) {
		this.child = child;
	}
}
