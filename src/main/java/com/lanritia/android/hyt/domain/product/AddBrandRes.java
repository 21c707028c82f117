/*
 * Response wrapping a single MerchandiseBrandBean in brandBean, which can be read and replaced
 * through its getter and setter and stays null until assigned.
 */
package com.lanritia.android.hyt.domain.product;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;

public class AddBrandRes extends BaseRes{
	private static final long serialVersionUID = 4180316866917864059L;
	
	@Expose
	private MerchandiseBrandBean brandBean;

	/**
	 * @return the brandBean
	 */
	public MerchandiseBrandBean getBrandBean() {
		return brandBean;
	}

	/**
	 * @param brandBean the brandBean to set
	 */
	public void setBrandBean(MerchandiseBrandBean brandBean) {
		this.brandBean = brandBean;
	}
}
