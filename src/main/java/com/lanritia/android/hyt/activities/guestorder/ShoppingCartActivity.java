/*
 * Cart screen that shows the goods held by the shared ShoppingCardDataControler singleton, with
 * totals, a clear-cart action and checkout. notifyDataSetChanged rereads the controller on create,
 * on resume, on a new intent, after clearing and after each delete, and switches between the list
 * with its button bar and the empty layout. The adapter gets this activity as RefreshLinstener, so
 * it can call refreshPrices and delGood back here.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.adapters.ShoppingCartAdapter;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.guestorder.linsteners.RefreshLinstener;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 购物车界面
 * 
 */
public class ShoppingCartActivity extends BaseActivity implements RefreshLinstener {
	
	private ListView	dataView;
	private Button		accountsBtn;
	private LinearLayout btnLayout;
	private LinearLayout emptyLayout;
	
	private TextView goodsNewPrices;// 最终商品价格
	private TextView goodsOldPrices;// 商品节省价格
	
	private ShoppingCartAdapter	adapter;
	private Button				goShoppingBtn;
	private ShoppingCardDataControler dataControler;

	@Override
	protected String getStatPageCode(){
		// Statistics page code; the page-view events sent from onClick share its "0305" prefix.
		return "0305";
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.shopping_cart_layout);
		super.setTopLabel("购物车");
        super.setLeftButtonVisibility(View.VISIBLE);
		initView();
		initData();
		notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		notifyDataSetChanged();
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("确认要清空购物车吗？");

	    // Cancel has no listener and just closes the dialog; confirm empties the cart through the
	    // controller and redraws the screen.
	    builder.setNegativeButton("取消", null);
	    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	if(dataControler != null){
	        		dataControler.clearShoppingGoods();
	        		notifyDataSetChanged();
	        	}
	        }
	    });
	    builder.create();
	    builder.show();
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.accountsBtn: {
                // The overseas flag is cleared before either route. A null or empty customer id
                // leads to phone input, and any other id goes to settlement; getCustomerInfoBean()
                // must not return null here.
                dataControler.setOverseas(false);
				StatisticsUtil.addPV(this, "030500");
                if (TextUtils.isEmpty(ShoppingCardDataControler.getInstance().getCustomerInfoBean().getCustomerId())) {// 没有登记顾客资料，就跳转到顾客资料填写界面
                    startActivity(new Intent(this, GuestorOrderInputPhoneActivity.class));
                } else {
                	StatisticsUtil.addPV(this, "030503");
                    SettlementActivity.activeView(ShoppingCartActivity.this);
                }
				break;
			}
			case R.id.goshopping_Btn:
				//不关闭当前界面，如果已经有首页界面，把该界面带到前台，不新建界面
				Intent intent = new Intent(this, GuestorOrderHomeActivity.class);
				// If a home screen exists in the task it is reused and every activity above it is
				// finished; otherwise a new one is started.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 初始化页面控件
	 */
	private void initView(){
		goodsNewPrices = (TextView) findViewById(R.id.newPrices_TextView);
		goodsOldPrices = (TextView) findViewById(R.id.oldPrices_Textview);
		dataView = (ListView) findViewById(R.id.data_ListView);
		btnLayout = (LinearLayout) findViewById(R.id.butlayout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		accountsBtn = (Button) findViewById(R.id.accountsBtn);
		goShoppingBtn = (Button) findViewById(R.id.goshopping_Btn);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		adapter = new ShoppingCartAdapter(this, this);
		dataView.setAdapter(adapter);
		dataControler = ShoppingCardDataControler.getInstance();
		
		accountsBtn.setOnClickListener(this);
		goShoppingBtn.setOnClickListener(this);
	}
	
	/**
	 * 更新页面数据
	 */
	private void notifyDataSetChanged(){
		// An empty cart hides the list and button bar, shows the empty layout and blanks the right
		// text, so the clear action has no label.
		if(dataControler == null || dataControler.getData(false).isEmpty()){
			dataView.setVisibility(View.GONE);
			btnLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			setRightTextViewString("");
		}else{
			// The list path needs the adapter from initData; the right text becomes the clear-cart
			// label and the totals are recomputed.
			if(adapter != null){
				dataView.setVisibility(View.VISIBLE);
				btnLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				adapter.setData(dataControler.getData(false));
				adapter.notifyDataSetChanged();
				setRightTextViewString("清空购物车");
				refreshPrices();
			}
		}
	}
	
	/**
	 * 刷新价格
	 */
	@Override
	public void refreshPrices(){
		if(dataControler != null 
				&& dataControler.getGoodPrices(false) != null){
			// prices[0] is the final total and prices[1] the amount saved, each formatted to two
			// decimals; without a controller or prices, both show zero.
			double[] prices = dataControler.getGoodPrices(false);
			goodsNewPrices.setText("￥"+StringUtils.double2Str(prices[0],2));// 最终价格
			goodsOldPrices.setText("省￥"+StringUtils.double2Str(prices[1],2));// 商品节省的费用
		}else{
			goodsNewPrices.setText("￥0.0");
			goodsOldPrices.setText("省￥0.0");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void delGood(Object key, int childIndex, ShoppingCardDataBean bean) {
		if(dataControler != null){
			// The item is removed by its group key and child index, then the whole screen is
			// redrawn, which switches to the empty layout after the last item.
			dataControler.delGood(key, childIndex);
			notifyDataSetChanged();
		}
	}
}
