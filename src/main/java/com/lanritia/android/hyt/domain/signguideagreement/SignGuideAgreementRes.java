/*
 * Response carrying one flag that tells the client whether to show the agreement-signing reminder,
 * alongside the common fields from BaseRes.
 */
package com.lanritia.android.hyt.domain.signguideagreement;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class SignGuideAgreementRes extends BaseRes{

	private static final long serialVersionUID = -4365841695105278784L;
	
	/**
	 * 返回是否弹出签订协议提醒
	 */
	@Expose
	private boolean showAgreement;
	
	public boolean isShowAgreement() {
		return showAgreement;
	}

	public void setShowAgreement(boolean showAgreement) {
		this.showAgreement = showAgreement;
	}

	

	

}
