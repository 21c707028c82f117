package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;
import java.io.File;

/**
 * 宝宝出生证明上传请求
 */
public class UploadBabyBrithDataReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String kid;
	@Expose
	private String birthday;
	@Expose
	private String gender;
	@Expose
	private String certificateNum;
	@Expose
	private String certificateFileName;
	private transient File certificateImgFile;
	public File getCertificateImgFile() { return certificateImgFile; }
	public void setCertificateImgFile(File certificateImgFile) { this.certificateImgFile = certificateImgFile; }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCertificateNum() {
		return certificateNum;
	}

	public void setCertificateNum(String certificateNum) {
		this.certificateNum = certificateNum;
	}

	public String getCertificateFileName() {
		return certificateFileName;
	}

	public void setCertificateFileName(String certificateFileName) {
		this.certificateFileName = certificateFileName;
	}
}
