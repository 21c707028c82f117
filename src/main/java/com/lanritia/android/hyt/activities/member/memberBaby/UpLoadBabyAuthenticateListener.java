/*
 * Declares one callback method that is passed a MemberChildItems item.
 */
package com.lanritia.android.hyt.activities.member.memberBaby;

import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;

public interface UpLoadBabyAuthenticateListener {
	public void onUpLoadBabyAuthenticate(MemberChildItems item);
}
