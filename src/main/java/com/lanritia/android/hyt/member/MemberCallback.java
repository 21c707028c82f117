/*
 * Callback that receives the Member the user picked.
 */
package com.lanritia.android.hyt.member;

import com.lanritia.android.hyt.member.beans.Member;

public interface MemberCallback {
    /*
     * 选择某成员成功后的回调
     */
    void onMemberSelected(Member m);
}
