/*
 * Adds, edits or deletes one member delivery address through the server, on top of the form in
 * AddOrEditAddressActivity. launchAdd and launchEdit set the inherited static fromWhere and start
 * the screen; fillFromIntent then fills the form in edit mode, or hides the delete button in add
 * mode. submitNew, submitEdit and deleteAddress each post a request tagged with an ACTION_
 * constant. doRequest and handleResponse read that tag back to choose the reply type and the
 * message. After any reply, the address is sent to three screens and the activity finishes.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.exchange.beans.DeleteCustAddress;
import com.lanritia.android.hyt.address.bean.QueryAddressResBean;
import com.lanritia.android.hyt.point.activities.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.AddOrEditAddressActivity;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;

public class MemberEditAddressActivity extends AddOrEditAddressActivity implements RequestHandler{

	/**
	 * Function ids stored on each BaseRequest. They come back on the response, so one handler can
	 * tell which of the three calls answered.
	 */
	private static final int ACTION_ADD = 0x00;
	private static final int ACTION_SAVE = ACTION_ADD + 1;
	private static final int ACTION_DELETE = ACTION_SAVE + 1;


	public static void launchAdd(Activity ctx, long customerId){
		fromWhere = FromWhere.AddressListAcitivty_ADD;
		Intent intent = new Intent(ctx, MemberEditAddressActivity.class);
		intent.putExtra("customerId", customerId);
		ctx.startActivity(intent);
	}
	
	public static void launchEdit(Activity ctx, DeliveryAddressInfo address, long customerId){
		fromWhere = FromWhere.AddressListAcitivty_EDIT;
		Intent intent = new Intent(ctx, MemberEditAddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MemberAddressDetail", address);
		bundle.putLong("customerId", customerId);
		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}
	@Override
	protected void submitNew() {
		// This object is built before the request so that handleResponse can give it the server's
		// new id and pass it on.
		address = new DeliveryAddressInfo();
		address.setDistrictCode(districtCode);
		address.setProvinceCode(provinceCode);
		address.setCityCode(cityCode);
		address.setDefaultFlag( mIsDefaultAddressCB.isChecked());
		address.setReceiverAddress( mReceiverDetailAddress.getText().toString().trim());
		address.setReceiver( mReceiverNameET.getText().toString().trim());
		address.setContactMobile( mReceiverPhoneET.getText().toString().trim());
		
		RequestTask task = new RequestTask(this, this);
		BaseRequest request = new BaseRequest();
		request.setFunctionId(ACTION_ADD);
		request.setUrl(ServerUrls.getInstance().buildFullUrl(
				ServerUrls.modifyConsignAddressUrl));
		QueryAddressResBean req = new QueryAddressResBean();
		req.setAddress( mReceiverDetailAddress.getText().toString().trim());
		req.setProvinceCode(provinceCode);
		req.setCityCode(cityCode);
		req.setDistrictCode(districtCode);
		// The server takes the default flag as 1 or 0, not as a boolean.
		req.setIsDefault(mIsDefaultAddressCB.isChecked() ? 1 : 0);
		// memberId holds the customer id as a string (see loadMemberId), so it is parsed back to a
		// long here.
		req.setCustomerId(Long.valueOf(memberId));
		req.setName(mReceiverNameET.getText().toString().trim());
		req.setPhone(mReceiverPhoneET.getText().toString().trim());
		request.setRequest(req);
		task.showProgress();
		task.execute(request);
	}
	
	@Override
	protected void loadMemberId() {
		// Converts the long extra to a string; it becomes "-1000" when no customerId was passed.
		memberId = ""+getIntent().getLongExtra("customerId", -1000L);		
	}
	@Override
	protected void fillFromIntent() {
		if ( null == intent.getExtras() ){
			return;
		}
		address = (DeliveryAddressInfo) intent.getExtras().getSerializable(
				"MemberAddressDetail");
		if ( null != address){
			loadMemberId();
			mReceiverNameET.setText(address.getReceiver());
			mReceiverPhoneET.setText(address.getContactMobile());
			String location = getRegionName(address.getProvinceCode(),
					address.getCityCode(), address.getDistrictCode());
			
			// The list screen may have put the province, city and district names in front of the
			// address. The first copy of that region text is removed so the detail field holds
			// only the rest.
			if ( address.getReceiverAddress().contains(location)){
				mReceiverDetailAddress.setText(address.getReceiverAddress().replaceFirst(location, ""));
			}else{
				mReceiverDetailAddress.setText(address.getReceiverAddress());
			}
			
			
			mIsDefaultAddressCB.setChecked(address.isDefaultFlag());
			setTopLabel("编辑地址");
		} else {
			mDeleteBtn.setVisibility(View.GONE);
			loadMemberId();
			setTopLabel("新增地址");
		}		
	}
	@Override
	protected void deleteAddress() {
		// 删除客户地址接口信息
		RequestTask task = new RequestTask(this, this);
		BaseRequest request = new BaseRequest();
		request.setFunctionId(ACTION_DELETE);
		request.setUrl(ServerUrls.getInstance().buildFullUrl(
				ServerUrls.deleteCustAddressUrl));
		DeleteCustAddress req = new DeleteCustAddress();
		// Falls back to id -1000 when no address was loaded, that is, in add mode.
		req.setAddressId( address != null ? address.getId() : -1000L);
		request.setRequest(req);
		task.execute(request);
		task.showProgress();
	}
	
	@Override
	protected void submitEdit() {
		RequestTask task = new RequestTask(this, this);
		BaseRequest request = new BaseRequest();
		request.setFunctionId(ACTION_SAVE);
		request.setUrl(ServerUrls.getInstance().buildFullUrl(
				ServerUrls.modifyConsignAddressUrl));
		QueryAddressResBean req = new QueryAddressResBean();
		req.setAddress( mReceiverDetailAddress.getText().toString().trim());
		// Needs address from fillFromIntent, so this is valid only in edit mode.
		req.setAddressId(address.getId());
		req.setProvinceCode(provinceCode);
		req.setCityCode(cityCode);
		req.setDistrictCode(districtCode);
		req.setIsDefault(mIsDefaultAddressCB.isChecked() ? 1:0);
		req.setCustomerId(Long.valueOf(memberId));
		req.setName(mReceiverNameET.getText().toString().trim());
		req.setPhone(mReceiverPhoneET.getText().toString().trim());
		request.setRequest(req);
		task.showProgress();
		task.execute(request);
	}
	

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		// Only an add returns a value, the new address id parsed as Double. Save and delete pass
		// no response class.
		return request.getFunctionId() == ACTION_ADD ? RequestService
				.getInstance(this).postRequest(request, Double.class)
				: RequestService.getInstance(this)
						.postRequest(request, null);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		if (null != response) {
			if ("100".equals(response.getCode())) {
				if (response.getFunctionId() == ACTION_ADD) {
					Double newAddressId = (Double) response.getResponse();
					// The new id goes onto the address built in submitNew, so listeners get the
					// saved address with its id.
					long newId = newAddressId.longValue();

					address.setId(newId);
					makeText("新增地址成功");

				} else if (response.getFunctionId() == ACTION_SAVE){
					makeText("保存地址成功");
				}
				else if (response.getFunctionId() == ACTION_DELETE){
					makeText("删除地址成功");
				}
			}
			else {
				makeText(response.getDesc());
			}

		}
		// 保存地址, 如果是默认地址, 会让其他的地址都不成为默认地址 , 所以要更新一下
		ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
				MemberAddressActivity.class.getName());
		// Runs for success, failure and a null response alike, so the other screens always refresh
		// before this one closes.
		ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
				ExchangedGoodsActivity.class.getName());
		ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
				ScanedCouponCodeActivity.class.getName());

		finish();
	}

}
