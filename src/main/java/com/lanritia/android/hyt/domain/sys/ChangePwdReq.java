/*
 * Request for a password change, holding the old and new passwords together with length and
 * character-mix settings, and checking its own input before use.
 */
package com.lanritia.android.hyt.domain.sys;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.TextHelper;

/**
 * 修改密码请求输入
 */
public class ChangePwdReq extends BaseReq{

	private Integer passwordLength;
	
	private boolean isMixPassword;
	
	private String oldPassword;
	private String newPassword;
	
	public Integer getPasswordLength() {
		return passwordLength;
	}
	public void setPasswordLength(Integer passwordLength) {
		this.passwordLength = passwordLength;
	}
	
	public boolean getIsMixPassword() {
		return isMixPassword;
	}
	public void setMixPassword(boolean isMixPassword) {
		this.isMixPassword = isMixPassword;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	/**
	 * Runs the base checks first and then requires both passwords to be non-empty. On the first
	 * failure it writes code "161" and a message into res and returns false, so when both
	 * passwords are empty only the old-password message is reported.
	 */
	@Override
	public boolean validate(BaseRes res) throws Exception {
		if(!super.validate(res)){
			return false;
		}
		if(TextHelper.isEmpty(oldPassword)){
			res.setCode("161");
			res.setDesc("必须输入原始密码");
			return false;
		}
		if(TextHelper.isEmpty(newPassword)){
			res.setCode("161");
			res.setDesc("必须输入新密码");
			return false;
		}
		return true;
	}

}
