package com.lanritia.android.hyt.domain.h5;

import java.io.Serializable;
import java.util.List;

/**
 * 又拍云上传签名请求（ServerUrls.upyunSignatureUrl）
 */
public class UpyunSignReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessModule;
	private String sourceSystem;
	private List<UpyunSignFileBean> fileNames;

	public String getBusinessModule() {
		return businessModule;
	}

	public void setBusinessModule(String businessModule) {
		this.businessModule = businessModule;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public List<UpyunSignFileBean> getFileNames() {
		return fileNames;
	}

	public void setFileNames(List<UpyunSignFileBean> fileNames) {
		this.fileNames = fileNames;
	}

}
