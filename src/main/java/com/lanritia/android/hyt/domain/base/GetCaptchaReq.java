/*
 * Carries a mobile number and a message type; validate runs the base checks first, then rejects an
 * empty mobile with code 161, while type is never checked.
 */
package com.lanritia.android.hyt.domain.base;

import com.lanritia.android.hyt.util.StringUtil;

public class GetCaptchaReq extends BaseReq{
	/**
	 * 手机号
	 */
	private String mob;
	
	/**
	 * 发送内容短信内容类型
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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
