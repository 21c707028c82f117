/*
 * Response that holds a list of MemberDataItems under the JSON key countList, alongside the
 * BaseRes fields; with no initializer, the list stays null when the key is absent.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataItems;

import java.util.List;

public class MemberActionRes extends BaseRes {

	private static final long serialVersionUID = 7998371848480153021L;

	@Expose
	private List<MemberDataItems> countList;

	public List<MemberDataItems> getCountList() {
		return countList;
	}

	public void setCountList(List<MemberDataItems> countList) {
		this.countList = countList;
	}

}
