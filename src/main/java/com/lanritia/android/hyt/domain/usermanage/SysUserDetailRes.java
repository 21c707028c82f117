package com.lanritia.android.hyt.domain.usermanage;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.domain.base.BaseRes;
import java.util.List;

/**
 * Clerk details: name, mobile, roles and brands (label/value), module privileges and isValid (1 active, 0 left).
 */
public class SysUserDetailRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String userName;
	@Expose
	private String mobile;
	@Expose
	private String isValid;
	@Expose
	private List<CommonLabelValueItem> roles;
	@Expose
	private List<CommonLabelValueItem> brands;
	@Expose
	private List<LoginResModule> userPrivileges;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public List<CommonLabelValueItem> getRoles() {
		return roles;
	}

	public void setRoles(List<CommonLabelValueItem> roles) {
		this.roles = roles;
	}

	public List<CommonLabelValueItem> getBrands() {
		return brands;
	}

	public void setBrands(List<CommonLabelValueItem> brands) {
		this.brands = brands;
	}

	public List<LoginResModule> getUserPrivileges() {
		return userPrivileges;
	}

	public void setUserPrivileges(List<LoginResModule> userPrivileges) {
		this.userPrivileges = userPrivileges;
	}

}
