/*
 * Serializable record of one customer's phone number, name and counter id. Only the name can
 * change after construction, through setMemberName, which MemberPhoneDataJsonBean calls to update
 * it.
 */
package com.lanritia.android.hyt.activities.home.bean;

import java.io.Serializable;

/*
 * 描 述： 保存客户信息
 */
public class MemberPhoneDataBean implements Serializable{

	private static final long serialVersionUID = -1961424832769631197L;
	private String phoneNum;
	private String memberName;
	private String CouterId;
	

	public MemberPhoneDataBean(String phoneNem, String memberName,
			String couterId) {
		super();
		this.phoneNum = phoneNem;
		this.memberName = memberName;
		CouterId = couterId;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getCouterId() {
		return CouterId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	
	@Override
	public String toString() {
		// The string ends with a newline, so concatenated records print one per line.
		return "MemberPhoneDataBean [phoneNem=" + phoneNum + ", memberName=" + memberName
				+ ", CouterId=" + CouterId + "]\n";
	}
	
	
	
}
