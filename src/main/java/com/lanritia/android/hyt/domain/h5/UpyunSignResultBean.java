package com.lanritia.android.hyt.domain.h5;

import java.io.Serializable;
import com.google.gson.annotations.Expose;

/**
 * 一个文件的又拍云上传签名：授权、策略和上传后的文件地址
 */
public class UpyunSignResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String authorization;
	@Expose
	private String policy;
	@Expose
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
