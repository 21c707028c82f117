/*
 * Handles the controller's brand request (function 2) and goods request (function 3). doRequest
 * keeps the result key in a field: the brand request's payload string, or the GuideGoodsReq
 * category id. handleResponse then stores the result under that key in the controller and notifies
 * the controller's current fragment. Since one field holds the key, each response is filed under
 * the key of this handler's most recent doRequest.
 */
package com.lanritia.android.hyt.activities.shopguide.controller;

import android.content.Context;

import com.lanritia.android.hyt.activities.shopguide.interfaces.LoadingResponseListener;
import com.lanritia.android.hyt.activities.shopguide.fragments.ShopGuideListFragment;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.GuideGoodsReq;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseBrandBean;

import java.util.ArrayList;
import java.util.List;

public class ShopGuideResponseHandler implements RequestHandler {

	private Context context;
	private ShopGuideController controller;
	private String brandKey;
	private String categoryKey;

	public ShopGuideResponseHandler(Context context,
			ShopGuideController controller) {
		this.context = context;
		this.controller = controller;
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		BaseResponse response = null;
		switch (request.getFunctionId()) {
		case 2:
			brandKey = (String) request.getRequest();
			response = RequestService.getInstance(context).postRequest(request,
					MerchandiseBrandBean.class);

			break;
		case 3:
			GuideGoodsReq params = (GuideGoodsReq) request.getRequest();
			// A numeric category id becomes its string form, e.g. 12 becomes "12".
			categoryKey = params.getCategoryId() + "";
			response = RequestService.getInstance(context).postRequest(request,
					BrandMerchandiseBean.class);
			break;
		}
		return response;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleResponse(BaseResponse response) {
		if (controller == null) {
			return;
		}
		LoadingResponseListener listener;
		switch (response.getFunctionId()) {
		case 2:
			listener = controller.getCurrentFragment();
			// A failure goes to the current fragment unless there is none or it has been detached.
			if (!"100".equals(response.getCode())) {
				if (listener == null
						|| ((ShopGuideListFragment) listener).isDetached()) {
					return;
				}

				listener.onFailure(response);
				return;
			}

			List<MerchandiseBrandBean> brands = (List<MerchandiseBrandBean>) response
					.getResponse();
			// The brand list is stored even when no fragment is listening.
			controller.setBrandList(brandKey, brands);

			if (listener == null) {
				return;
			}

			listener.onSuccess(response);

			break;
		case 3:
			listener = controller.getCurrentFragment();
			if (!"100".equals(response.getCode())) {
				if (listener == null
						|| ((ShopGuideListFragment) listener).isDetached()) {
					return;
				}

				listener.onFailure(response);
				return;
			}
			ArrayList<BrandMerchandiseBean> merchandise = (ArrayList<BrandMerchandiseBean>) response
					.getResponse();
			// The goods list replaces any list already stored under that category key.
			controller.setBrandMerchandise(categoryKey, merchandise);

			if (listener == null) {
				return;
			}

			listener.onSuccess(response);

			break;
		}
	}

}
