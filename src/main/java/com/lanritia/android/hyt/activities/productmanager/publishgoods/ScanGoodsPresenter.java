package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.MerchandiseBarcodeInfoV41;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseScanInfoRes;

/**
 * Handles a scanned bar code for publishing goods: a code already in the publish list is refused,
 * any other is looked up on the server; a found goods joins PublishGoodsItemControl's list and the
 * screen moves on to the goods list.
 */
public class ScanGoodsPresenter {

	private final PublishGoodsUpdateUIManager mUi;
	private String mCode;

	public ScanGoodsPresenter(PublishGoodsUpdateUIManager ui) {
		mUi = ui;
	}

	public void handlerCode(String code) {
		if (TextUtils.isEmpty(code)) {
			mUi.showErrorMsg("扫码出错，请重新扫描。");
			return;
		}
		if (PublishGoodsItemControl.getInstance().isHasCode(code)) {
			mUi.showErrorMsg("该商品已在发布列表中");
			return;
		}
		mCode = code;
		mUi.getGoodsItem(code);
	}

	public void handlerGoodsItem(BaseRes response) {
		if (response == null) {
			mUi.showErrorMsg(null);
			return;
		}
		if (!"100".equals(response.getCode())) {
			mUi.showErrorMsg(response.getDesc());
			return;
		}
		MerchandiseBarcodeInfoV41 info = ((MerchandiseScanInfoRes) response).getMerchandiseInfo();
		if (info == null || TextUtils.isEmpty(info.getSpu())) {
			mUi.showErrorMsg("未找到该条码对应的商品");
			return;
		}
		if (PublishGoodsItemControl.getInstance().isHasSpu(info.getSpu())) {
			mUi.showErrorMsg("该商品已在发布列表中");
			return;
		}
		GoodsBean good = new GoodsBean();
		good.setCode(mCode);
		good.setSPU(info.getSpu());
		good.setName(info.getName());
		good.setPrice(info.getPrice());
		good.setImageUrl(info.getImageUrl());
		PublishGoodsItemControl.getInstance().AddCodeBean(good);
		mUi.UpdateUI();
	}
}
