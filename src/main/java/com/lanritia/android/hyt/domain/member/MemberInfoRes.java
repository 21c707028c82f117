/*
 * Response with a member's avatar URL, nickname, phone number, points and a list of Baby entries.
 * Under Gson's default naming the JSON keys are the field names, prefix included, such as
 * mHeadPortrait, so renaming a field changes the key it reads.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.message.msgbean.Baby;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MemberInfoRes extends BaseRes{

	@Expose
	private String  mHeadPortrait; //头像URL
	@Expose
	private String  mMemberName;  //用户昵称
	@Expose
	private String  mMemberPhoneNumber; //手机号码
	/**
	 * Points arrive as text, not a number: for example "120" must go through Integer.parseInt to
	 * become 120 before any arithmetic, and an empty or non-numeric value throws
	 * NumberFormatException at that parse.
	 */
	@Expose
	private String  mMemberPoints;//积分
	@Expose
	private List<Baby> mBabies;
	
	public String getmHeadPortrait() {
		return mHeadPortrait;
	}
	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}
	public String getmMemberName() {
		return mMemberName;
	}
	public void setmMemberName(String mMemberName) {
		this.mMemberName = mMemberName;
	}
	public String getmMemberPhoneNumber() {
		return mMemberPhoneNumber;
	}
	public void setmMemberPhoneNumber(String mMemberPhoneNumber) {
		this.mMemberPhoneNumber = mMemberPhoneNumber;
	}
	public String getmMemberPoints() {
		return mMemberPoints;
	}
	public void setmMemberPoints(String mMemberPoints) {
		this.mMemberPoints = mMemberPoints;
	}
	public List<Baby> getmBabies() {
		return mBabies;
	}
	public void setmBabies(List<Baby> mBabies) {
		this.mBabies = mBabies;
	}
	
}
