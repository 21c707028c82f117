/*
 * Serializable response holder whose code and desc fields carry the server's result; desc is read
 * and written through getMsg and setMsg.
 */
package com.lanritia.stat.request.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BaseRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private int funtionId;

    public int getFuntionId() {
        return funtionId;
    }

    public void setFuntionId(int funtionId) {
        this.funtionId = funtionId;
    }

    @Expose
	private String code;
	@Expose
	private String desc;
	

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return desc;
	}

	public void setMsg(String msg) {
		this.desc = msg;
	}

	

}
