/*
 * Brand sale detail screen: the sale code in SPECIALOFFER_CODE drives one product-group request on
 * create, and the reply fills a SpecialOfferDetailAdapter. The title comes from SPECIALOFFER_NAME.
 * The top bar offers a cart shortcut and a toggle whose state, mIsOpenCut, is pushed to the
 * adapter and shown by the button icon.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.adapters.SpecialOfferDetailAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleGroupProductReq;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleGroupProductRes;

/**
 * 品牌特卖会详情
 * 
 */
public class SpecialOfferDetailActivity extends BaseActivity implements HttpReqTaskLister {
	private ListView	listView;
	/**
	 * Toggle state; it starts false to match the visible icon set in initView.
	 */
	private boolean		mIsOpenCut	= false;
	private LinearLayout topButtonLayout;
	private ImageView orderBtn;
	private ImageView shoppingCardBtn;
	private SpecialOfferDetailAdapter adapter;
	
	public static final String SPECIALOFFER_NAME = "specialofferName";
	
	public static final String SPECIALOFFER_CODE = "specialofferCode";
	
	private HttpReqTask task;
	
	private final int REQ_CODE_SALE_ACT_LIST_BRAND_SALE_GROU_PRODUCT = 0x01;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.special_offer_detail_layout);
		super.setLeftButtonVisibility(View.VISIBLE);
		String topLable = this.getIntent().getStringExtra(SPECIALOFFER_NAME);
    	if(!TextUtils.isEmpty(topLable)){
    		// Names under 8 characters are shown whole. Longer ones, and names of exactly 8, keep
    		// the first 8 characters plus an ellipsis, so a 10-character name shows 8 and "…". A
    		// null or empty name leaves the title unset.
    		if(topLable.length() < 8){
    			super.setTopLabel(topLable);
    		}else{
    			super.setTopLabel(topLable.substring(0, 8)+"…");
    		}
    	}
		initView();	
		BrandSaleGroupProductReq req = new BrandSaleGroupProductReq();
		// The same sale code is handed to the adapter in handleResponse.
		req.setActCode(this.getIntent().getStringExtra(SPECIALOFFER_CODE));
		req.setFuntionId(REQ_CODE_SALE_ACT_LIST_BRAND_SALE_GROU_PRODUCT);
		 task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_getdata_message,
				false);
		task.execute(req);
		
	}
	
	
    
    /***
     * 切换隐私模式
     */
    public void swtichCutOpen() {
    	
        // Each call flips the flag and swaps the icon; before the reply arrives there is no
        // adapter, so only the icon and flag change.
        if (mIsOpenCut) {
            shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.visible));
            mIsOpenCut = false;
        } else {
            shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.hidden));
            mIsOpenCut = true;
        }
        if(adapter != null){
        	adapter.swtichCutOpen(mIsOpenCut);
        }
    }
    
   
    /***
     * 跳转到购物车页面
     */
    public void gotoShopCard() {
    	Intent intent = new Intent(this, ShoppingCartActivity.class);
		// SINGLE_TOP reuses a cart instance only when it is already at the top of the task, where
		// its onNewIntent redraws the list.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// The view with id order opens the cart, and the one with id shopping_card toggles the
			// flag.
			case R.id.order: {
				gotoShopCard();
				break;
			}
			case R.id.shopping_card:
				swtichCutOpen();
				break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still running when the screen closes and drops the reference.
		if(task != null && !task.isCancelled()){
			task.cancel(true);
			task = null;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView(){
		listView = (ListView) findViewById(R.id.spcialoffer_ListView);
		topButtonLayout = (LinearLayout) findViewById(R.id.guestor_order_home_top_layout);
		orderBtn = (ImageView) topButtonLayout.findViewById(R.id.order);
		shoppingCardBtn = (ImageView) topButtonLayout.findViewById(R.id.shopping_card);
		orderBtn.setImageDrawable(getResources().getDrawable(R.drawable.spcart));
		shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.visible));
		topButtonLayout.setVisibility(View.VISIBLE);
		orderBtn.setOnClickListener(this);
		shoppingCardBtn.setOnClickListener(this);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch(request.getFuntionId()){
		case REQ_CODE_SALE_ACT_LIST_BRAND_SALE_GROU_PRODUCT:
			res = GuestorOrderProvider.getInstance(this).saleActlistBrandSaleGroupProduct(request);
			break;
		default:	
			break;
		}
		return res;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleResponse(BaseRes response) {
		switch(response.getFuntionId()){
		case REQ_CODE_SALE_ACT_LIST_BRAND_SALE_GROU_PRODUCT:
			// Any code other than "100" shows the description and leaves the list without an
			// adapter.
			if (!"100".equals(response.getCode())) {
				makeText(response.getDesc());
				return;
			}
			
			BrandSaleGroupProductRes res = (BrandSaleGroupProductRes) response;
			// A new adapter is built on each successful reply, from the sale code and the returned
			// groups.
			adapter = new SpecialOfferDetailAdapter(this,this.getIntent().getStringExtra(SPECIALOFFER_CODE));
			adapter.setDatas(res.getGroups());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
