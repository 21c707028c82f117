package com.lanritia.android.hyt.domain.h5;

import java.io.File;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 上传到又拍云的表单请求：签名授权、策略；文件本身另作 multipart 部分发送
 */
public class UpyunUploadReqBean extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String authorization;
	private String policy;
	private transient File file;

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

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
