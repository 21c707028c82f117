/*
 * Lists the coupon types a store may create and opens the editor for the one tapped. onCreate
 * shows a default footer and sends a count query. handleResponse fills the type list from the open
 * switches, puts the monthly total in the footer and stores canCreate in the static mCanCreate.
 * The item click handler then uses that stored value and the list labels to pick a coupon type.
 */
package com.lanritia.android.hyt.activities.shopcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shopcoupon.adapter.CreateCouponAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ShopCouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponAmountRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponSwitchBean;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateCouponActivity  extends BaseActivity implements HttpReqTaskLister{
	/**
	 * Type codes sent to AddOrEditShopCouponActivity as a long couponType extra.
	 */
	private static final long COUPON_TYPE_MINUS = 5;// 立减
	private static final long COUPON_TYPE_CASH = 10;// 现金
	private ListView mCreateCouponLv;
	private CreateCouponAdapter mAdapter;
	private List<String> mCouponTypes;
	private TextView textView;
	/**
	 * Static, so it is shared by all instances. It stays 0 until a response arrives, and any tap
	 * before then shows the limit message.
	 */
	public static int mCanCreate=0;
	@Override
	protected String getStatPageCode() {
		return "1008";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("创建优惠券");
		this.setContentView(R.layout.create_coupon_activity);
		mCreateCouponLv= (ListView)findViewById(R.id.createCouponLv);
		textView=new TextView(this);
		textView.setText("每月最多可添加5张优惠券");
		// The footer sits at position mCouponTypes.size(), which the click handler excludes.
		mCreateCouponLv.addFooterView(textView);
		
		// 查询可创建数量，结果更新Footerview
		 getPublishCouponCountReq();
		//coupontypes
		mCouponTypes = new ArrayList<String>();	
		// The list starts empty; handleResponse appends the labels.
		mAdapter = new CreateCouponAdapter(this, mCouponTypes);
		mCreateCouponLv.setAdapter(mAdapter);
		// 为优惠券列表设置可点击事件
		mCreateCouponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With labels [现金券, 满额立减券] and mCanCreate 1, tapping position 1 opens a type 5
				// coupon, and tapping the footer at position 2 does nothing. With an mCanCreate
				// other than 0 or 1, no tap does anything.
				if(mCanCreate==1&&position<mCouponTypes.size()){
					if(mCouponTypes.get(position).equals("满额立减券")){
						StatisticsUtil.addPV(CreateCouponActivity.this, "100800");
						minusCouponOnClick();
					}else if(mCouponTypes.get(position).equals("现金券")){
						StatisticsUtil.addPV(CreateCouponActivity.this, "100801");
						cashCouponOnClick();
					}	
				}else if(mCanCreate==0){
					makeText("门店每月最多可创建5张优惠券");
				}
	        }
			
						
		});
	}
	public void getPublishCouponCountReq() {
	 	HttpReqTask task = new HttpReqTask(this, this);
	 	addHttpReqTask(task);
	 	BaseReq req = new BaseReq();
	 	task.displayProgressDialog(R.string.doing_req_message, false);
	 	task.execute(req);
	}
	public void minusCouponOnClick() {
		startCreateCoupon(COUPON_TYPE_MINUS);
	}

	public void cashCouponOnClick() {
		startCreateCoupon(COUPON_TYPE_CASH);
	}
	private void startCreateCoupon(long couponType) {
		Intent intent = new Intent(this,
				AddOrEditShopCouponActivity.class);
		intent.putExtra("couponType", couponType);
		startActivity(intent);
	}
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The only request here is the count query, so no function id is routed.
		return ShopCouponProvider.getInstance(this).QueryIsPublishableReq(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		if("100".equals(response.getCode())){
			TerminalCouponAmountRes res= (TerminalCouponAmountRes)response;
			List<TerminalCouponSwitchBean> couponBeans=res.getTerminalCouponSwitchBeans();
			// Labels are appended in the order of the switch beans, without clearing the list
			// first. A bean whose isOpen is not 1, or whose type is neither 5 nor 10, adds
			// nothing.
			for(TerminalCouponSwitchBean bean:couponBeans){
				if(bean.getIsOpen()==1&&bean.getCouponType()==5)
					mCouponTypes.add("满额立减券");
				if(bean.getIsOpen()==1&&bean.getCouponType()==10)
					mCouponTypes.add("现金券");
			}
			mAdapter.setmCouponTypes(mCouponTypes);
			textView.setText("每月最多可添加"+res.getCouponAmount().getSumNum()+"张优惠券");
			// Codes other than "100" leave mCanCreate, the list and the footer unchanged.
			mCanCreate=res.getCouponAmount().getCanCreate();
		}
	}
}
