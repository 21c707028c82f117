package com.lanritia.android.hyt.domain.card;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;
import java.io.File;

/**
 * 上传宝宝出生证请求
 */
public class UploadBabyBirthCertReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String mobileNo;
	@Expose
	private String myFileName;
	private transient File myFile;
	public File getMyFile() { return myFile; }
	public void setMyFile(File myFile) { this.myFile = myFile; }

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getMyFileName() {
		return myFileName;
	}

	public void setMyFileName(String myFileName) {
		this.myFileName = myFileName;
	}
}
