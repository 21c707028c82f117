package com.lanritia.android.hyt.bean;

import java.io.Serializable;

/**
 * The outcome of an APK download (ApkUpdatHelper): code "100" when the file is complete, else an
 * error code and text; the size of the downloaded file.
 */
public class UpdateApkResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String desc;
	private long apkTotalSize;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getApkTotalSize() {
		return apkTotalSize;
	}

	public void setApkTotalSize(long apkTotalSize) {
		this.apkTotalSize = apkTotalSize;
	}
}
