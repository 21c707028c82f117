/*
 * Lets the user pick a coupon for the order from a list passed in the launch intent, and returns
 * the choice through setResult. If the chosen coupon has no code yet, sendCoupon first asks the
 * server to issue one through a RequestAsyncTask. The task calls doRequest for the call and
 * handleResponse with the result; on code "100", handleSendCouponResponse fills the result and
 * finishes. The right-hand "skip" text clears the cart's selected coupon instead. Tapping, back
 * and the left button share resultIntent, which collects the extras returned to the caller.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.coupon.CouponDefineBean;
import com.lanritia.android.hyt.businesslayer.GuestOrderService;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.SendAbroadShoppingCouponReq;
import com.lanritia.android.hyt.domain.guestororder.SendAbroadShoppingCouponResponse;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.adapters.CouponAdapter;
import com.lanritia.android.hyt.shoppingGuide.beans.CouponInfo;

import java.io.Serializable;
import java.util.List;

/**
 * [顾客订单选择优惠券]<br/>
 *
 */
public class GuestorOrderChooseCouponActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,SimpleRequestHandler {

	/**
	 * These keys name extras both in the launch intent and in the returned result; they are static
	 * and not final, so changing one affects every caller.
	 */
	public static String selectIndexExtra = "extra_select_index";
	public static String selectItemDataExtra = "extra_select_item_data";
	public static String listDatasExtra = "extra_list_datas";
	public static String couponCodeDatasExtra = "extra_coupon_code_datas";
	private ListView couponListView;
	private CouponAdapter couponAdapter;

	private List<CouponInfo> couponInfos;
	private List<CouponInfoBean> couponInfoBeans;
	private List<CouponDefineBean> couponDefineBeans;
	/**
	 * Extras pile up here across a session; every exit returns RESULT_OK with this intent, which
	 * has no extras if nothing was chosen.
	 */
	Intent resultIntent = new Intent();

	private static int requestCode = -1;

	/**
	 * The list is cast to Serializable to fit putExtra, so the runtime list must implement it (an
	 * ArrayList does) or the cast throws ClassCastException.
	 */
	public static void start(Activity context,int selectIndex,List<CouponInfo> couponInfos,int requestCode) {
		Intent intent = new Intent(context,GuestorOrderChooseCouponActivity.class);
		GuestorOrderChooseCouponActivity.requestCode = requestCode;
		intent.putExtra(selectIndexExtra, selectIndex);
		intent.putExtra(listDatasExtra, (Serializable)couponInfos);
		context.startActivityForResult(intent, requestCode);
	}
	public static void startWithInfoBeans(Activity context,int selectIndex,List<CouponInfoBean> couponInfos,int requestCode) {
		Intent intent = new Intent(context,GuestorOrderChooseCouponActivity.class);
		GuestorOrderChooseCouponActivity.requestCode = requestCode;
		intent.putExtra(selectIndexExtra, selectIndex);
		intent.putExtra(listDatasExtra, (Serializable)couponInfos);
		context.startActivityForResult(intent, requestCode);
	}
	public static void startWithDefineBeans(Activity context,int selectIndex,List<CouponDefineBean> couponDefines,int requestCode) {
		Intent intent = new Intent(context,GuestorOrderChooseCouponActivity.class);
		GuestorOrderChooseCouponActivity.requestCode = requestCode;
		intent.putExtra(selectIndexExtra, selectIndex);
		intent.putExtra(listDatasExtra, (Serializable) couponDefines);
		context.startActivityForResult(intent, requestCode);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopLabel("使用优惠券");
		setRightTextViewString("暂不使用券");
		setContentView(R.layout.guestor_order_choose_coupon_activity);

		setLeftButtonVisibility(View.VISIBLE);

		Bundle bundle = getIntent().getExtras();
		// The activity must be started through one of the start helpers: getExtras is dereferenced
		// directly, and a missing index reads as 0 from Bundle.getInt.
		int selectIndex = bundle.getInt(selectIndexExtra);
		couponInfos = (List<CouponInfo>) getIntent().getSerializableExtra(
				listDatasExtra);

		couponAdapter = new CouponAdapter(this,couponInfos);

		couponListView = (ListView) findViewById(R.id.chooseCouponLv);
		couponListView.setOnItemClickListener(this);
		// The selection is set before the adapter is attached so the first drawing of the list
		// already shows it.
		couponAdapter.setSelectedPosition(selectIndex);
		couponListView.setAdapter(couponAdapter);
	}

	@Override
	protected void doClickRightTextView() {
		// Skipping marks the cart for refresh and clears its coupon, unlike a tap, which sets
		// pending refresh to false.
		ShoppingCartState.getInstance().setPendingRefresh(true);
		ShoppingCartState.getInstance().setSelectedCoupon(null);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * 发券接口
	 * @param couponInfo
	 */
	public void sendCoupon(CouponInfo couponInfo){
		RequestAsyncTask task = new RequestAsyncTask(this,this);
		SendAbroadShoppingCouponReq sendAbroadShoppingCouponReq = new SendAbroadShoppingCouponReq();
		sendAbroadShoppingCouponReq.setCouponDefId(""+couponInfo.getDefId());
		// The customer id sent here comes from the cart's timestamp, which
		// GuestorOrderInputPhoneActivity sets to the member's customerId after a successful
		// lookup.
		sendAbroadShoppingCouponReq.setCustomerId
                (""+ShoppingCartState.getInstance().getTimestamp());
		task.execute(sendAbroadShoppingCouponReq);
	}

	/**
	 * 处理发券接口
	 * @param response
	 */
	public void handleSendCouponResponse(BaseRes response){
		// The cast relies on issuePlatformCoupon returning this response type for the issue
		// request.
		SendAbroadShoppingCouponResponse sendAbroadShoppingCouponResponse= (SendAbroadShoppingCouponResponse)response;
		CouponInfoBean couponInfoBean=  sendAbroadShoppingCouponResponse.getCouponInfo();
		// With no coupon info in the reply, the screen still finishes with RESULT_OK but without
		// item, index or code extras.
		if(couponInfoBean!=null){
			resultIntent.putExtra(selectItemDataExtra, couponInfoBean);
			resultIntent.putExtra(selectIndexExtra,couponAdapter.getSelectedPosition());
			resultIntent.putExtra(couponCodeDatasExtra, couponInfoBean.getCouponCode());
			// the chosen coupon (on a tap, the cart's selected one) takes the issued code, so the order uses it
			((CouponInfo) couponAdapter.getItem(couponAdapter.getSelectedPosition())).setCode(couponInfoBean.getCouponCode());
		}
		setResult(RESULT_OK, resultIntent);
		finish();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShoppingCartState.getInstance().setPendingRefresh(false);
		couponAdapter.setSelectedPosition(position);
		CouponInfo couponInfo= (CouponInfo) couponAdapter.getItem(position);
		ShoppingCartState.getInstance().setSelectedCoupon(couponInfo);
		// Example: tapping row 2 whose code is empty calls sendCoupon. When the server returns
		// code "X", the result carries the issued bean, index 2 and "X", and the activity
		// finishes. A coupon that already has a code returns at once.
		if(!TextUtils.isEmpty(couponInfo.getCode())){
			resultIntent.putExtra(selectItemDataExtra, couponInfo);
			resultIntent.putExtra(selectIndexExtra,position);
			setResult(RESULT_OK, resultIntent);
			finish();
		}else{
			sendCoupon(couponInfo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An index of -1 means no row is selected, so back simply returns RESULT_OK with whatever
		// resultIntent holds.
		int index= couponAdapter.getSelectedPosition();
		if(index!=-1){
			CouponInfo couponInfo= (CouponInfo) couponAdapter.getItem(index);
			if(TextUtils.isEmpty(couponInfo.getCode())){
				// Returning here defers finishing to the server reply; if that reply is not "100",
				// the screen stays open and shows the error text.
				sendCoupon(couponInfo);
				return;
			}else{
				resultIntent.putExtra(selectItemDataExtra, couponInfo);
				resultIntent.putExtra(GuestorOrderChooseCouponActivity.selectIndexExtra, index);
			}
		}

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void doClickLeftBtn() {
		// The top-left button goes through the same coupon-issuing and result logic as the system
		// back key.
		onBackPressed();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return GuestOrderService.getInstance(GuestorOrderChooseCouponActivity.this).issuePlatformCoupon(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Only code "100" counts as success; any other code shows the server's description and
		// leaves the activity open.
		if(!"100".equals(response.getCode())){
			makeText(response.getDesc());
			return;
		}
		handleSendCouponResponse(response);
	}
}
