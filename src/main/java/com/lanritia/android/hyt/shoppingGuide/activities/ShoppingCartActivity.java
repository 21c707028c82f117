/*
 * Shows the shared shopping cart singleton as a grouped list with a price total and a savings
 * line, and switches to an empty layout when the cart has no items. The view refreshes on create,
 * resume and new intent, and after clearing or removing items; the adapter calls back through
 * onItemChanged and onDataChanged. One button goes on shopping. The other starts checkout, going
 * first to phone entry when the cart summary has no phone.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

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
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.shoppingGuide.ShoppingGuideListener;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartManager;
import com.lanritia.android.hyt.shoppingGuide.adapters.ShoppingCartGroupAdapter;
import com.lanritia.android.hyt.shoppingGuide.beans.GuideGoodsItem;
import com.lanritia.android.hyt.util.TextHelper;

/*
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity implements ShoppingGuideListener{
    private TextView newPriceText;//购物车新售价
    private TextView oldPriceText;//购物车节省金额
    private ListView dataListView;
    private LinearLayout buttonLayout;
    private LinearLayout emptyLayout;
    /**
     * When true, going on shopping closes this screen toward product detail instead of opening the
     * product library; it is reset to false after use.
     */
    public static boolean returnToGoodDetail;
    //结账和去逛逛
    private Button checkoutButton, shopButton;
    /** the adapter */
    private ShoppingCartGroupAdapter adapter;
    private ShoppingCartManager cart;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.shopping_cart_layout);
		super.setTopLabel("购物车");
		super.setLeftButtonVisibility(0);
		initViews();
		initAdapter();
		refreshView();
    }

    @Override
	protected void onResume()
    {
		super.onResume();
		refreshView();

    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	refreshView();
    }

    @Override
	protected void doClickRightTextView()
    {
		super.doClickRightTextView();
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要清空购物车吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// With no cart there is nothing to clear and the view stays as it is.
						if(null == cart)
						{
							return;
						}
						cart.clearItems();
						refreshView();
					}
				});
		builder.create();
		builder.show();
	}
    
    
    @Override
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.goshopping_Btn)//去逛逛按钮
		{
				if(returnToGoodDetail){
					// Removes any GoodDetailActivity from the application's activity list and sets
					// its static flag before this screen finishes.
					HytApplication.removeActivityOfClass(GoodDetailActivity.class);
					GoodDetailActivity.sFlag=true;
					finish();
					returnToGoodDetail=false;
				}else{	
					Intent promotionItem = new Intent(this,ShopGuidePromotionActivity.class);
					// These flags reuse a product library activity already in the stack and close
					// what lies above it.
					promotionItem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(promotionItem);
				}
		}
		else if (id == R.id.accountsBtn)//结账按钮
		{
				cart.setEnabled(false);
				// A null or empty phone in the summary sends the user to phone entry before
				// settlement.
				if(TextUtils.isEmpty(ShoppingCartManager.getInstance().getSummary().getPhone())){
					startActivity(new Intent(this, GuestorOrderInputPhoneActivity.class));
				}else{
					SettlementActivity.start(ShoppingCartActivity.this);
				}
		}
	}

    private void initViews()
    {
		newPriceText = (TextView) findViewById(R.id.newPrices_TextView);
		oldPriceText = (TextView) findViewById(R.id.oldPrices_Textview);
		dataListView = (ListView) findViewById(R.id.data_ListView);
		buttonLayout = (LinearLayout) findViewById(R.id.butlayout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		checkoutButton = (Button) findViewById(R.id.accountsBtn);
		shopButton = (Button) findViewById(R.id.goshopping_Btn);
	}

    private void initAdapter()
    {
		adapter = new ShoppingCartGroupAdapter(this, this);
		dataListView.setAdapter(adapter);
		// The cart is the singleton, so items changed on other screens show up on the next
		// refresh.
		cart = ShoppingCartManager.getInstance();
		checkoutButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
	}

    /**
     * 刷新购物车
     */
    private void refreshView()
    {
		// An empty cart hides the list and buttons, shows the empty layout and blanks the right
		// text so no clear label is offered.
		if (cart == null || cart.getItemMap(false).isEmpty())
		{
			dataListView.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			setRightTextViewString("");
			return;
		}

		if(adapter == null)
		{
			return;
		}

		dataListView.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);

		adapter.setGroups(cart.getItemMap(false));
		adapter.notifyDataSetChanged();
		setRightTextViewString("清空购物车");
		// Totals are recomputed on every refresh that has items.
		onDataChanged();
	}

    @Override
	public void onDataChanged()
    {
		// A missing cart or null totals show zero prices; otherwise index 0 is the new price and
		// index 1 the saving, each formatted to 2 decimals.
		if(null == cart || null == cart.calculateTotals(false))
		{
			newPriceText.setText("￥0.0");
			oldPriceText.setText("(省￥0.0)");
			return;
		}
		final double[] temp = cart.calculateTotals(false);
		newPriceText.setText("￥" + TextHelper.formatDouble(temp[0], 2));
		oldPriceText.setText("(省￥"  + TextHelper.formatDouble(temp[1], 2) + ")");
	}

	@Override
	public void onItemChanged(Object cartGroup, int index, GuideGoodsItem item)
	{
		if(null == cart)
		{
			return;
		}
		// Removes the item at index within its group, then refreshes, which shows the empty layout
		// if that was the last item.
		cart.removeItem(cartGroup, index);
		refreshView();
	}
	
	@Override
	protected String getStatPageCode(){
		return "0305";
	}
}
