/*
 * Request body for submitting an exchange, extending BaseReq with identity fields (customerId,
 * weChatCrmId, openId, unionId), the exchange code, the scanned security codes and a verification
 * code. No field has @Expose and none is checked here, so required values must be set by the
 * caller before sending.
 */
package com.lanritia.android.hyt.domain.normalexchangenew;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 提交兑换请求实体
 */
public class SubmitExchangeReq extends BaseReq {

    private String weChatCrmId;

	/**
	 * 登陆者的手机
	 */
	private String customerId;
    
    /**
     * 微信用户openId，进行的微信轮询，这个字段可以不为空
     */
    private String openId;

    /**
     * 兑换码
     */
    private String exchangeCode;
    
    /**
     * POS机扫描的防伪码，这个字段是必填字段
     */
    private String securityNumArrStr;

    /**
     * Set and read only through its accessors; unset, it stays null.
     */
    private String unionId;

    private String vcode;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getWeChatCrmId() {
        return weChatCrmId;
    }
    
    public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setWeChatCrmId(String weChatCrmId) {
        this.weChatCrmId = weChatCrmId;
    }

    public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    /**
     * Held as a single String; this class does no splitting or joining.
     */
    public String getSecurityNumArrStr() {
        return securityNumArrStr;
    }

    public void setSecurityNumArrStr(String securityNumArrStr) {
        this.securityNumArrStr = securityNumArrStr;
    }

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
