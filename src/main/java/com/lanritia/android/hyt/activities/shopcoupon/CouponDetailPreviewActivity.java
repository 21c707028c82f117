/*
 * Displays one coupon in one of two modes, chosen by the fromWhereActivity extra. In detail mode
 * the coupon is fetched by id and shown read-only; in preview mode a coupon being created or
 * edited is passed in whole and can be submitted. Both paths end in setData, which fills the views
 * from mCoupon. Requests run through HttpReqTask with this activity as listener, and doRequest and
 * handleResponse route them by function id. A successful submit notifies the CouponActivity
 * listener through ActivityListenerManager and opens AddShopCouponSuccessfulActivity.
 */
package com.lanritia.android.hyt.activities.shopcoupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shopcoupon.adapter.CouponAdapter;
import com.lanritia.android.hyt.activities.shopcoupon.adapter.ProductNameAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ShopCouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponInfoRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponqueryTerminalCouponDetailReq;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponsaveOrUpdateTerminalCouponReq;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.listview.SelfAdaptionListView;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 功能名称：优惠券详情预览 类名：com.lanritia.android.hyt.activities.shopcoupon.
 * CouponDetailPreviewActivity.java
 * 
 */
public class CouponDetailPreviewActivity extends BaseActivity implements
		HttpReqTaskLister {
	/**
	 * Function ids that route requests in doRequest and responses in handleResponse.
	 */
	private static final int GET_COUPON_DETAIL_REQ = 0;
	private static final int SUBMIT_CREATE_COUPON_REQ = 1;
	
	/*Top layout*/
	private LinearLayout mOperationLayout;
	private TextView mBackToEditBtn;
	private TextView mCommitBtn;
	/*Detail*/
	private TextView couponNameTv;
	private TextView couponScopeTv;
	private SelfAdaptionListView goodsLv;
	private TextView userTypeTv;
	private TextView zhangkaiTv;
	private TextView conditionsOfUse;
	private TextView  conditionsOfUseTv;
	private TextView limitCountTv;
	private TextView validityDateTv;
	private TextView totalCountTv;
	private TextView onlineDateTv;
	private TextView otherTipsLv;
	private String mCouponId;
	/**
	 * Whether the previewed coupon is new or edited; it is read from the intent only in preview
	 * mode and is passed on to the success screen.
	 */
	private boolean isAddCoupon;
	//适配器
	ProductNameAdapter adapter;
	/* 从 AddOrEditShopCouponActivity 传递过来，或由详情接口返回 */
	private TerminalCouponInfoBean mCoupon;
	@Override
	protected String getStatPageCode() {
		return "1010";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_or_detail_coupon);
		initView();
		// initView must run first, because getIntentData may call setData at once, and setData
		// writes into the views found there.
		getIntentData();
	}
	
	private void initView() {
		setLeftButtonVisibility(View.VISIBLE);
		mOperationLayout = (LinearLayout)findViewById(R.id.operationLayout);
		mBackToEditBtn = (TextView)findViewById(R.id.backToEditBtn);
		mCommitBtn = (TextView)findViewById(R.id.commitBtn);
		couponNameTv=(TextView)findViewById(R.id.couponNameTv);
		couponScopeTv=(TextView)findViewById(R.id.couponScopeTv);
		goodsLv=(SelfAdaptionListView)findViewById(R.id.goodsLv);
		userTypeTv=(TextView)findViewById(R.id.userTypeTv);
		zhangkaiTv=(TextView)findViewById(R.id.zhangkaiTv);
		conditionsOfUse=(TextView)findViewById(R.id.conditionsOfUse);
		conditionsOfUseTv=(TextView)findViewById(R.id.conditionsOfUseTv);
		limitCountTv=(TextView)findViewById(R.id.limitCountTv);
		validityDateTv=(TextView)findViewById(R.id.validityDateTv);
		totalCountTv=(TextView)findViewById(R.id.totalCountTv);
		onlineDateTv=(TextView)findViewById(R.id.onlineDateTv);
		otherTipsLv=(TextView)findViewById(R.id.otherTipsLv);
		mBackToEditBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doClickLeftBtn();
			}
		});
		mCommitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsUtil.addPV(CouponDetailPreviewActivity.this, "101000");
				if(ConnectionUtil.haveConnection(CouponDetailPreviewActivity.this)){
					submitCreateCouponReq();
				}else{
					makeText(R.string.check_network);
				}
			}
		});
		// Paired with unRegisterListener in onDestroy; the two calls must stay matched.
		ActivityListenerManager.getInstance(this).registerListener(this);
	}
	@Override
	protected void onDestroy() {
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
		super.onDestroy();
	}
	private void getIntentData(){
		String from = getIntent().getStringExtra("fromWhereActivity");
		// The origin decides both what the currentCoupon extra holds and which layout shows. From
		// CouponActivity it is a String id; from the edit screen it is a serialized
		// TerminalCouponInfoBean. With any other value no data is loaded.
		if(from.equals("CouponActivity")){
			//调取优惠券详情接口
			mCouponId = getIntent().getStringExtra("currentCoupon");
			getCouponDetailReq(mCouponId);
			setTopLabel("优惠券详情");
			mOperationLayout.setVisibility(View.GONE);
		}else if(from.equals("AddOrEditShopCouponActivity")){
			//直接展示数据
			mOperationLayout.setVisibility(View.VISIBLE);
			setTopLabel("预览");
			mCoupon = (TerminalCouponInfoBean)getIntent().getSerializableExtra("currentCoupon");
			isAddCoupon=getIntent().getBooleanExtra("isAddCoupon", true);
			setData();
		}
	}
	private void getCouponDetailReq(String couponId){
		HttpReqTask task = new HttpReqTask(this, this);
		addHttpReqTask(task);
		TerminalCouponqueryTerminalCouponDetailReq req = new TerminalCouponqueryTerminalCouponDetailReq();
		req.setCouponDefId(couponId);
		task.displayProgressDialog(R.string.geting_data, false);
		task.execute(req);
	}
	/**
	 * Copies every field of mCoupon into a save-or-update request, so mCoupon must already be set;
	 * in preview mode that happens from the intent.
	 */
	private void submitCreateCouponReq(){
		HttpReqTask task = new HttpReqTask(this, this);
		TerminalCouponsaveOrUpdateTerminalCouponReq req = new TerminalCouponsaveOrUpdateTerminalCouponReq();
		// This function id sends the request to AddOrEditCouponsReq in doRequest and sends its
		// response to handleSubmitCouponDetailRes.
		req.setFuntionId(SUBMIT_CREATE_COUPON_REQ);
		req.setAllowUserType(mCoupon.getAllowUserType());
		req.setAmountPerOne(mCoupon.getAmountPerOne());
		req.setCouponDefId(mCoupon.getCouponDefId());
		req.setCouponName(mCoupon.getCouponName());
		req.setCouponType(mCoupon.getCouponType());
		req.setDescription(mCoupon.getCouponDescription());
		req.setSkus(mCoupon.getSku());
		req.setDiscount(mCoupon.getDiscount());
		req.setMaxAmount(mCoupon.getMaxAmount());
		req.setNeedAmount(mCoupon.getNeedAmount());
		req.setProductScope(mCoupon.getProductScope());
		req.setPublishDate(mCoupon.getPublishDateStr());
		req.setValidityEndDate(mCoupon.getValidityEndDateStr());
		req.setValidityStartDate(mCoupon.getValidityStartDateStr());
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}
	/**
	 * Preview entry: puts the whole coupon bean under currentCoupon, for the
	 * AddOrEditShopCouponActivity path of getIntentData.
	 */
	public static void enterCouponDetailPreviewActivity(Context context,TerminalCouponInfoBean coupon,String fromWhereActivity,boolean isAddCoupon){
		Intent intent = new Intent(context,CouponDetailPreviewActivity.class);
		intent.putExtra("currentCoupon", coupon);
		intent.putExtra("fromWhereActivity",fromWhereActivity);
		intent.putExtra("isAddCoupon", isAddCoupon);
		context.startActivity(intent);
	}
	
	/**
	 * Detail entry: puts only the id string under the same currentCoupon key and sets no
	 * isAddCoupon extra.
	 */
	public static void enterCouponDetailPreviewActivity(Context context,String couponId,String fromWhereActivity){
		Intent intent = new Intent(context,CouponDetailPreviewActivity.class);
		intent.putExtra("currentCoupon", couponId);
		intent.putExtra("fromWhereActivity",fromWhereActivity);
		context.startActivity(intent);
	}
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// A function id matching neither constant falls through and returns null.
		switch(request.getFuntionId()){
		case GET_COUPON_DETAIL_REQ:
			res = ShopCouponProvider.getInstance(this).QueryCouponsDetailReq((TerminalCouponqueryTerminalCouponDetailReq)request);
			break;
		case SUBMIT_CREATE_COUPON_REQ:
			res = ShopCouponProvider.getInstance(this).AddOrEditCouponsReq((TerminalCouponsaveOrUpdateTerminalCouponReq)request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch(response.getFuntionId()){
		case GET_COUPON_DETAIL_REQ :
			handleGetCouponDetailRes(response);
			break;
		case SUBMIT_CREATE_COUPON_REQ:
			handleSubmitCouponDetailRes(response);
			break;
		}
	}
	private void handleGetCouponDetailRes(BaseRes response){
		// Only code "100" replaces mCoupon and redraws the screen; other codes leave it as it was,
		// without a message.
		if ("100".equals(response.getCode())) {
				TerminalCouponInfoRes res = (TerminalCouponInfoRes) response;
				mCoupon = res.getTerminalCouponInfo();
				setData();
		}
	}
	/**
	 * Reads every displayed value from mCoupon, so it must not run before mCoupon is set.
	 */
	private void setData(){
		couponNameTv.setText(mCoupon.getCouponName());
		// Scope 9 is shown as storewide. Only scope -1 also reveals the expander and the product
		// list, filled from getProductNames. Any other value leaves the scope text untouched.
		if(mCoupon.getProductScope()==9){
			couponScopeTv.setText("全店通用");
		}
		else if(mCoupon.getProductScope()==-1){
			couponScopeTv.setText("指定商品");
			zhangkaiTv.setVisibility(View.VISIBLE);
			goodsLv.setVisibility(View.VISIBLE);
			adapter=new ProductNameAdapter(this, mCoupon.getProductNames());
			goodsLv.setAdapter(adapter);
		}
		// A value of -1 means all members; every other value is shown as new members only.
		if(mCoupon.getAllowUserType()==-1){
			userTypeTv.setText("全部会员");
		}else{
			userTypeTv.setText("新会员");
		}
		// Type 5 is shown as a spend-threshold discount: with needAmount 100 and discount 20 the
		// text reads 满100立减20元, and the (int) casts drop any fraction. Other types show discount
		// as a cash face value formatted by CouponAdapter.setPriceNum.
		if(mCoupon.getCouponType()==5){
			conditionsOfUse.setText("使用条件:");
			conditionsOfUseTv.setText("满"+(int)mCoupon.getNeedAmount()+"立减"+(int)mCoupon.getDiscount()+"元");
		}else{
			conditionsOfUse.setText("现金券面额:");
			conditionsOfUseTv.setText(CouponAdapter.setPriceNum(mCoupon.getDiscount())+"元");
		}
		limitCountTv.setText(mCoupon.getAmountPerOne()+" 张");
		// Dates arrive with dashes and are shown with dots, with the start and end joined by 至.
		validityDateTv.setText(mCoupon.getValidityStartDateStr().replace("-", ".")+"至"+mCoupon.getValidityEndDateStr().replace("-", "."));
		totalCountTv.setText(mCoupon.getMaxAmount()+" 张");
		String onlineDate=mCoupon.getPublishDateStr().replace("-", ".");
		onlineDateTv.setText(onlineDate);
		otherTipsLv.setText(mCoupon.getCouponDescription());
	}
	
	private void handleSubmitCouponDetailRes(BaseRes response){
		if ("100".equals(response.getCode())) {
			TerminalCouponInfoRes res = (TerminalCouponInfoRes) response;
			TerminalCouponInfoBean bean=new TerminalCouponInfoBean();
			// The bean is replaced by the one in the response, so the success screen's couponType
			// comes from the server result, not from mCoupon.
			bean=res.getTerminalCouponInfo();
			//刷新优惠券列表
			ActivityListenerManager.getInstance(this)
							.updateUI(res,CouponActivity.class.getName());
			// The success screen gets the returned coupon type and the isAddCoupon flag read in
			// preview mode; these choose its title and message.
			Intent intent= new Intent(this,AddShopCouponSuccessfulActivity.class);
			intent.putExtra("couponType", bean.getCouponType());
			intent.putExtra("isAddCoupon", isAddCoupon);
			startActivity(intent);
		} else {
			// Any failure code shows the server's description text.
			makeText(response.getDesc());
		}
	}

}
