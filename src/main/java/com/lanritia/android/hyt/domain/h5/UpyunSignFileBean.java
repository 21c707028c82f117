package com.lanritia.android.hyt.domain.h5;

import java.io.Serializable;

/**
 * 又拍云签名请求中的一个文件：编号和文件名
 */
public class UpyunSignFileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
