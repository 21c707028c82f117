/*
 * Shows a member's delivery addresses so one can be picked, or so the add and edit screens can be
 * opened. refresh reads the member id and any preset address from the launching intent and posts a
 * query; doRequest sends it and handleResponse turns the result into DeliveryAddressInfo items for
 * the adapter. The adapter then ticks the address whose id matches selectedAddress, or the first
 * one if none is set. selectedAddress is shared state: it comes from the intent or from updateUI.
 * Tapping a row sends the chosen address through ModuleChangeNotifier to two other screens and
 * closes this one.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.address.bean.QueryAddressReqBean;
import com.lanritia.android.hyt.address.bean.QueryAddressResBean;
import com.lanritia.android.hyt.point.activities.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorAddressActivity;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 会员地址列表
public class MemberAddressActivity extends GuestorAddressActivity implements RequestHandler{

	/**
	 * Stays -9999 when the intent has no "customerId" extra; refresh then sends no query, so the
	 * list is left unchanged.
	 */
	private long customerId;	// 会员id, -9999 表示未传入
	private DeliveryAddressInfo selectedAddress;	// 当前操作的地址

	public static void launch(Context ctx, long customerId) {
		Intent intent = new Intent(ctx, MemberAddressActivity.class);
		intent.putExtra("customerId", customerId);
		ctx.startActivity(intent);
	}

	/**
	 * Works like launch, but also passes an address to show as already selected; customerId goes
	 * into the intent both directly and through the bundle under the same key.
	 */
	public static void launchWithAddress(Context ctx, long customerId,
			DeliveryAddressInfo address) {
		Intent intent = new Intent(ctx, MemberAddressActivity.class);		
		intent.putExtra("customerId", customerId);
		// 收货地址
		Bundle bundle = new Bundle();
		bundle.putSerializable("address", address);
		bundle.putLong("customerId", customerId);
		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}
	
	/**
	 * MemberEditAddressActivity sends the address it added, saved or deleted to this class name
	 * through ModuleChangeNotifier. Keeping it here means the next refresh ticks that address
	 * rather than the one from the intent.
	 */
	@Override
	public void updateUI(Object newObject) {
		if (newObject instanceof DeliveryAddressInfo) {
			selectedAddress = (DeliveryAddressInfo) newObject;
		}
	}
	
	@Override
	protected void refresh() {
		customerId = getIntent().getLongExtra("customerId", -9999L);
		// 获取初始化的地址
		if (null == selectedAddress) {
			selectedAddress = (DeliveryAddressInfo) getIntent().getSerializableExtra("address");
		}
		if (customerId != -9999L) {
			
			RequestTask task = new RequestTask(this, this);
			BaseRequest request = new BaseRequest();
			request.setUrl(ServerUrls.getInstance().buildFullUrl(
					ServerUrls.queryAddressListUrl));
			QueryAddressReqBean req = new QueryAddressReqBean();
			req.setCustomerId(customerId);
			request.setRequest(req);
			task.showProgress();
			task.execute(request);
		}
	}
	/**
	 * Posts the query and parses the reply as QueryAddressResBean; the result goes on to
	 * handleResponse.
	 */
	@Override
	public BaseResponse doRequest(BaseRequest request) {
		return RequestService.getInstance(this).postRequest(request,
				QueryAddressResBean.class);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		if (null == response) {
			return;
		}
		// "100" is the success code; any other code shows the server's description as a message
		// instead.
		if ("100".equals(response.getCode())) {

			@SuppressWarnings("unchecked")
			List<QueryAddressResBean> responses = (List<QueryAddressResBean>) response
					.getResponse();

			// 从respnse中把数据提取出来
			addresses = toAddressInfos(responses);
			// An empty result empties the list too, so deleted addresses are no longer shown.
			addressAdapter.setAddresses(addresses);
			if (null != addresses && addresses.size() > 0) {
				if (null == selectedAddress) {
					addressAdapter.selectAddress(0);
				} else {
					// 找到对应的地址，设置勾
					if (null != selectedAddress) {
						for (DeliveryAddressInfo address : addresses) {
							// Matches by id, not object identity, because the list is rebuilt from
							// the server each time. If no id matches, nothing is ticked.
							if (address.getId() == selectedAddress.getId()) {
								int location = addresses.indexOf(address);
								addressAdapter.selectAddress(location);
								break;
							}
						}
					}
				}
			}

		} else {
			makeText(response.getDesc());
		}
		
	}
	
	
	/**
	 * Builds one DeliveryAddressInfo per server bean, in server order; a null list gives an empty
	 * list. If the stored address lacks any one of the province, city or district names looked up
	 * in ProvinceDao, all three are put in front of it, so it reads as a full address.
	 */
	private List<DeliveryAddressInfo> toAddressInfos(List<QueryAddressResBean> resBeans) {

		List<DeliveryAddressInfo> addresses = new ArrayList<DeliveryAddressInfo>();

		if (resBeans != null) {
			for (QueryAddressResBean resbean : resBeans) {
				String provinceName = ProvinceDao.getInstance(this).getNameByValue(resbean.getProvinceCode());
				String cityName = ProvinceDao.getInstance(this).getNameByValue(resbean.getCityCode());
				String districtName = ProvinceDao.getInstance(this).getNameByValue(resbean.getDistrictCode());
				// 有可能返回的数据中，地址只包含xxx小区xxx*号，所以，前三个连接起来才是正确的地址
				if(!resbean.getAddress().contains(provinceName) || !resbean.getAddress().contains(cityName) || !resbean.getAddress().contains(districtName)){
					resbean.setAddress(provinceName+cityName+districtName+resbean.getAddress());
				}
				addresses.add(new DeliveryAddressInfo(resbean));
			}
		}

		return addresses;
	}

	/**
	 * Passes customerId on so the new address is saved for this member.
	 */
	@Override
	protected void openAddAddress() {
		MemberEditAddressActivity.launchAdd(this, customerId);
	}

	@Override
	public void onEditClick(DeliveryAddressInfo address) {
		MemberEditAddressActivity.launchEdit(this, address, customerId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		addressAdapter.selectAddress(position);

		DeliveryAddressInfo address = (DeliveryAddressInfo) parent
				.getItemAtPosition(position);
		// Sends the chosen address to both screens that may have opened this list, matched by
		// class name.
		ModuleChangeNotifier.getInstance(this).notifyUIUpdate(
				address, ExchangedGoodsActivity.class.getName());
		ModuleChangeNotifier.getInstance(this).notifyUIUpdate(
				address, ScanedCouponCodeActivity.class.getName());

		finish();
	}
	
}
