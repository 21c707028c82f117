/*
 * Adds a mobile number to the base request and requires it in validate once the base checks have
 * passed, reporting code 161 when it is empty.
 */
package com.lanritia.android.hyt.domain.base;

import com.lanritia.android.hyt.util.StringUtil;

/**
 * 找回密码
 */
public class FindPwdReq extends BaseReq {
	
	private String mob;	// 手机号码

	public String getMobile() {
		return mob;
	}

	public void setMobile(String mobile) {
		this.mob = mobile;
	}
	
	@Override
	public boolean validate(BaseRes res) throws Exception {
		if (!super.validate(res))
			return false;
		
		if(StringUtil.isEmpty(mob)){
			res.setCode("161");
			res.setDesc("必须输入手机号码");
			return false;
		}
		return true;
	}

}
