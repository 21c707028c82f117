/*
 * Request holding an image file and its file name for an upload.
 */
package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.File;

public class UploadAdminAvatarReq extends BaseReq {
	
	private String memberFileName;
	
	private File memberImgFile;

	
	/**
	 * Leaves both fields null, for callers that fill them through the setters.
	 */
	public UploadAdminAvatarReq() {}
	
	/**
	 * Takes the name from the file once. A null file throws NullPointerException, and later
	 * setMemberImgFile calls do not update memberFileName.
	 */
	public UploadAdminAvatarReq(File file) {
		this.memberImgFile = file;
		this.memberFileName = file.getName();
	}
	
	public String getMemberFileName() {
		return memberFileName;
	}

	public void setMemberFileName(String memberFileName) {
		this.memberFileName = memberFileName;
	}

	public File getMemberImgFile() {
		return memberImgFile;
	}

	public void setMemberImgFile(File memberImgFile) {
		this.memberImgFile = memberImgFile;
	}

	@Override
	public String toString() {
		return "UploadAdminAvatarReq [memberFileName=" + memberFileName
				+ ", memberImgFile=" + memberImgFile + "]";
	}
	
}
