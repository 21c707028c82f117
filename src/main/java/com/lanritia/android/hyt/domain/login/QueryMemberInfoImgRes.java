/*
 * Response holding a member's avatar image URL in one Gson-exposed field on top of whatever
 * BaseRes carries; toString reports only that URL, so inherited fields never appear in its output.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 获取用户头像
 */
public class QueryMemberInfoImgRes extends BaseRes {
    /**
     * 序列ID
     */
    public static final long serialVersionUID = -3243350747407378405L;
    
    /**
     * 用户头像的图片访问地址
     */
    @Expose
    public String            memberImgUrl;

    public String getMemberImgUrl() {
        return memberImgUrl;
    }

    public void setMemberImgUrl(String memberImgUrl) {
        this.memberImgUrl = memberImgUrl;
    }

    @Override
    public String toString() {
        return "QueryMemberInfoImgRes [memberImgUrl=" + memberImgUrl + "]";
    }
}
