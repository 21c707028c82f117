/*
 * Shows the confirmation after a coupon is created or edited, then lets the user go back to the
 * coupon list or start another coupon. onCreate picks the title and message from the isAddCoupon
 * and couponType extras. The continue button sends a query, and handleResponse uses its result to
 * either open CreateCouponActivity or show a monthly-limit message. The done button and the back
 * key both lead to CouponActivity.
 */
package com.lanritia.android.hyt.activities.shopcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ShopCouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponAmountRes;
import com.lanritia.stat.utils.StatisticsUtil;

public class AddShopCouponSuccessfulActivity extends BaseActivity implements
		View.OnClickListener, HttpReqTaskLister {
	private TextView successDisTv;
	private Button goListBtn;
	private Button goOnAddBtn;
	
	@Override
	protected String getStatPageCode() {
		return "1011";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shop_coupon_successful_activity);
		super.setTopLeftTextViewVisibility(View.VISIBLE);
		super.setTopLeftTextView("完成");
		goListBtn=(Button)findViewById(R.id.goListBtn);
		goOnAddBtn=(Button)findViewById(R.id.goOnAddBtn);
		successDisTv=(TextView)findViewById(R.id.successDisTv);
		goListBtn.setOnClickListener(this);
		goOnAddBtn.setOnClickListener(this);
		// Missing extras default to the create case and to type 5, so an intent without them shows
		// the instant-discount creation message; any type other than 5 is shown as a cash coupon.
		if(getIntent().getBooleanExtra("isAddCoupon", true)){
			setTopLabel("创建成功");
			if(getIntent().getIntExtra("couponType", 5)==5)
				successDisTv.setText("恭喜，立减券创建成功！");
			else
				successDisTv.setText("恭喜，现金券创建成功！");
		}
		else{
			setTopLabel("修改成功");
			if(getIntent().getIntExtra("couponType", 5)==5)
				successDisTv.setText("恭喜，立减券修改成功！");
		else
			successDisTv.setText("恭喜，现金券修改成功！");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goListBtn:
			StatisticsUtil.addPV(this, "101100");
			Intent intent= new Intent(this,CouponActivity.class);
			startActivity(intent);
			break;

		case R.id.goOnAddBtn:
			StatisticsUtil.addPV(this, "101101");
			// The create screen is not opened here; it waits for the publishability answer in
			// handleResponse.
			getPublishCouponCountReq();
			break;
		}
	}
	 public void getPublishCouponCountReq() {
		 	HttpReqTask task = new HttpReqTask(this, this);
		 	addHttpReqTask(task);
		 	BaseReq req = new BaseReq();
		 	task.displayProgressDialog(R.string.doing_req_message, false);
		 	task.execute(req);
		}
	 private void intentToCreateCouponActivity(){
		 // With SINGLE_TOP added, an existing CreateCouponActivity in the back stack is brought
		 // forward and reused instead of a new copy being stacked on top.
		 Intent goOnAddIntent = new Intent(this, CreateCouponActivity.class);
		 //清除栈顶，使之前的activity都出栈
		 goOnAddIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 startActivity(goOnAddIntent);
	 }
	@Override
	public BaseRes doRequest(BaseReq request) {
			// The only request this screen sends is the publishability query, so no function id is
			// checked.
			return ShopCouponProvider.getInstance(this).QueryIsPublishableReq(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Only code "100" is acted on; any other code is ignored without a message.
		if("100".equals(response.getCode())){
			TerminalCouponAmountRes res= (TerminalCouponAmountRes)response;
			// A canCreate of 1 opens the create screen; any other value shows the limit of five
			// coupons per month.
			if(res.getCouponAmount().getCanCreate()==1){
				intentToCreateCouponActivity();
			}else{
				makeText("门店每月最多可创建5张优惠券");
			}
		}
	}
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		Intent intent= new Intent(this,CouponActivity.class);
		startActivity(intent);
	}
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the same navigation as the done button, so
		// CouponActivity is started as well.
		super.onBackPressed();
		doClickLeftBtn();
	}

}
