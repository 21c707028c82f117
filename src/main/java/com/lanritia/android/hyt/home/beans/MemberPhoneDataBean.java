/*
 * Records a member's phone number, name and counter id. It is Serializable so that history lists
 * holding it can be stored. Only the name has a setter, which updateMemberName uses to rename a
 * record.
 */
package com.lanritia.android.hyt.home.beans;

import java.io.Serializable;

public class MemberPhoneDataBean implements Serializable{

	/**
	 * The fixed serial version keeps stored records readable after class changes that leave the
	 * fields compatible.
	 */
	private static final long serialVersionUID = -1961424832769631197L;
	private String phoneNum;
	private String memberName;
	private String CouterId;
	public MemberPhoneDataBean(String phoneNum,String memberName,String CouterId){
		this.phoneNum=phoneNum;
		this.memberName=memberName;
		this.CouterId=CouterId;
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
	public  String toString(){
		// Ends with a newline, so a printed list shows one record per line.
		return "MemberPhoneDataBean [phoneNem="+phoneNum+", memberName="+memberName+ ", CouterId="+CouterId+"]\n";
	}
	
}
