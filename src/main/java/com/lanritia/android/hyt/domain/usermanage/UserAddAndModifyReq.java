/*
 * Request that adds or edits a user, with every value held as a string and privileges packed into
 * one JSON string rather than a list. Apart from brand, values can only be written, since brand is
 * the only one with a getter.
 */
package com.lanritia.android.hyt.domain.usermanage;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * @ClassName: UserAddAndModifyReq
 * @Description: 注册用户添加用户消息
 * 
 */
public class UserAddAndModifyReq extends BaseReq {
	

	private String id;//用户编号信息(若存在为编辑，否则为添加用户)
	private String jobId;// 工号
	private String mobile;// 手机号
	private String userName;// 用户姓名
	private String isValid;// 用户对应角色
	private String type;// 判断添加用户的产品线
	private String userPrivileges;// 用户权限集合封装为json数据
	public void setId(String id) {
		this.id = id;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserPrivileges(String userPrivileges) {
		this.userPrivileges = userPrivileges;
	}
	/**
	 * Lists every field except brand, so a printed request does not show which brand it targets.
	 */
	@Override
	public String toString() {
		return "UserAddAndModifyReq [id=" + id + ", jobId=" + jobId
				+ ", mobile=" + mobile + ", userName=" + userName + ", isValid="
				+ isValid + ", type=" + type + ", userPrivileges="
				+ userPrivileges + "]";
	}
	/**
	 * The accessors say brandId but the field is brand, so a field-based serializer writes it
	 * under brand.
	 */
	public String getBrandId() {
		return brand;
	}
	public void setBrandId(String brandId) {
		this.brand = brandId;
	}
	private String brand;

}
