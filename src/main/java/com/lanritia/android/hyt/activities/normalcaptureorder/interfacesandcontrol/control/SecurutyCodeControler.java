/*
 * Controller for plain code scanning that works only on the purchase list inherited from
 * CaptureControl. startIntance builds a new instance without installing it, so the caller hands it
 * to setInstance. It reports a failed point registration when any scanned bean carries a
 * description; setErrorBeanByBatchRegPoint writes those descriptions and setAllItemBtnType clears
 * them. It has no coupon code.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;

import java.util.List;

public class SecurutyCodeControler extends CaptureControl{
	public static synchronized CaptureControl startIntance(){
		return new SecurutyCodeControler();
	}

	public List<CaptureOrderBean> getGoodList() {
		return super.getPurchaseGoodsCodeList();
	}

	public boolean isCodeListEmpty() {
		return super.getPurchaseGoodsCodeList().isEmpty();
	}
	public String getCodeString(){
	   return	super.getPurchaseGoodsCodeListDataString();
	}
	/**
	 * 返回是否有积分登记了但是不成功的情况（码上有提示信息即视为有问题）
	 * @return
	 */
	public boolean isHasInregralFalse() {
		// The loop stops at the first bean with a non-empty description; an empty list gives
		// false.
		boolean isOK=false;
	    List<CaptureOrderBean> dataList = getGoodList();
		if (dataList!=null&&!dataList.isEmpty()) {
			for (CaptureOrderBean bean : dataList) {
				if (!TextUtils.isEmpty(bean.getDesc())) {
					isOK=true;
					break;
				}
			}
		}
		return isOK;
	}
	@Override
	public String getCouponCode() {
		return null;
	}
}
