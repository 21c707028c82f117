/*
 * Collects a customer's mobile number, checks that the customer is a member, and then moves on to
 * settlement or to adding a new customer. A number that passes the local check, after a
 * confirmation if it matches the logged-in user's own number, is posted to the isGuideMember
 * endpoint with cart item data. The reply sets the cart's title; createMemberType 0 with a
 * customerId saves that id and opens SettlementActivity, and any other type opens
 * AddNewCustomerActivity. Each onResume clears the saved customer id, and onDestroy resets the
 * whole shared cart state.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.QueryIsMemberReq;
import com.lanritia.android.hyt.domain.guestororder.QueryIsMemberRes;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.member.activities.AddNewCustomerActivity;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartManager;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.beans.CartItemBean;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

import java.util.Iterator;

/**
 * [录入手机号码]<br/>
 *
 */
public class GuestorOrderInputPhoneActivity extends BaseActivity implements View.OnClickListener,RequestHandler {
	
	/**
	 * Filled by ButterKnife.bind in onCreate through the generated binding class; the other views
	 * are looked up by hand.
	 */
	@BindView(R.id.textView)
	TextView mTipTextView;
	private EditText phoneEditText;

	private Button yesButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guestor_order_input_phone_activity);
		// Binding must follow setContentView so that R.id.textView exists; otherwise the
		// required-view lookup fails.
		ButterKnife.bind(this);
		setTopLabel("会员资料");
		setLeftButtonVisibility(View.VISIBLE);
	
		
		phoneEditText = (EditText) findViewById(R.id.phoneNumberEt);
		
		yesButton = (Button) findViewById(R.id.yesBtn);
		yesButton.setOnClickListener(this);
		// The tip string resource holds HTML markup, which is shown as styled text.
		Spanned spanned = Html.fromHtml(getResources().getString(R.string.input_number_explain));
		mTipTextView.setText(spanned);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the customer id whenever this screen returns means a later settlement needs a
		// new member lookup.
		ShoppingCartState.getInstance().setTimestamp(0);
		ShoppingCartManager.getInstance().getSummary().setCustomerId("");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ShoppingCartState.getInstance().resetAll();
	}
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yesBtn:
			String phone = phoneEditText.getText().toString();
			// Only emptiness, length 11 and a leading "1" are checked: "10000000000" passes, while
			// "20000000000" or a 10-character entry shows the error toast.
			if(!TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1")){
				String phoneNumBehore = LoginInfoStore.getInstance(this).getPhoneNum();
				// Ordering with the logged-in user's own number needs a confirmation; Cancel only
				// closes the dialog and sends no request.
				if (phone.equals(phoneNumBehore)) {
					AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(this);
					builder.setMessage(R.string.confirm_order_by_self);
					builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							queryIsMember(v);
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
				} else {
					queryIsMember(v);
				}
			} else {
				makeText("请输入正确的11位数手机号码");
			}
			break;
		}
	}

	private void queryIsMember(View v) {
		// 键盘隐藏
		hideSoftKeyboard(v);
		// 异步查询会员状态
		RequestTask requestTask = new RequestTask(this, this);
		QueryIsMemberReq queryIsMemberReq = new QueryIsMemberReq();
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/isGuideMember.action"));
		
		queryIsMemberReq.setMobile(phoneEditText.getText().toString());
		if (ShoppingCartState.getInstance() != null) {
			// With auto-select on, all item codes are sent; otherwise only the cart's first item
			// is sent, or null when the cart is empty.
			if (ShoppingCartState.getInstance().isAutoSelect()) {
				queryIsMemberReq.setItemKeys(ShoppingCartState.getInstance()
						.getCodes());
			} else {// 未打开自动拆分
				Iterator<CartItemBean> iterator = ShoppingCartState
						.getInstance().getCartItems().iterator();
				queryIsMemberReq.setCartItemBean(iterator.hasNext() ? iterator.next() : null);
			}
		}

		baseRequest.setRequest(queryIsMemberReq);
		requestTask.showProgressDialog(R.string.doing_req_message, false);
		requestTask.execute(baseRequest);
		
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		// Runs for the RequestTask and parses the reply body into QueryIsMemberRes.
		return RequestService.getInstance(this).postRequest(request, QueryIsMemberRes.class);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// A null reply is dropped silently, with no message to the user.
		if(response == null){
			return;
		}
		if(!"100".equals(response.getCode())){
			makeText(response.getDesc());
			return;
		}
		QueryIsMemberRes queryIsMemberRes = (QueryIsMemberRes) response.getResponse();
		ShoppingCartState.getInstance().setTitle(queryIsMemberRes.getCustType());
		// Only createMemberType 0 leads to settlement; any other value opens
		// AddNewCustomerActivity with type 1 and the entered number.
		if(queryIsMemberRes.getCreateMemberType() == 0){
			if(queryIsMemberRes.getCustomerId() != null){
				ShoppingCartManager.getInstance().getSummary().setCustomerId(""+queryIsMemberRes.getCustomerId());
				// The id is stored twice: as text in the cart summary, and as the cart-state
				// timestamp that GuestorOrderChooseCouponActivity later sends as the customer id.
				ShoppingCartState.getInstance().setTimestamp(queryIsMemberRes.getCustomerId());
			  	SettlementActivity.start(this,phoneEditText.getText().toString());
			}else{
				makeText("customerId 不能为空");
			}
		}else {
			AddNewCustomerActivity.start(this, 1, phoneEditText.getText().toString(), null);
		}
	}
}
