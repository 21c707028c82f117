/*
 * Response holding a member's mobile number and the WeChat profile bound to it: nickname, avatar
 * URL, open id and union id. The fields only have getters, so they are filled when the response is
 * parsed and are read afterwards.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class MemberBoundWeiXinLoadingRes extends BaseRes {
	private static final long serialVersionUID = -3599069359126576109L;

	@Expose
	private String mobile;      //手机号
	@Expose
	private String name;        //微信昵称
	@Expose
    private String headImgUrl;  //头像
	@Expose
    private String openId;      //open id
	@Expose
    private String unionId;     //union id

    public MemberBoundWeiXinLoadingRes() {
        super();
    }

    /**
     * Static accessor that only returns the class's serialization id constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
