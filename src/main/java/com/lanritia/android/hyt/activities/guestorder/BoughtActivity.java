/*
 * Read-only screen listing the products already chosen in the shopping cart. The cart data comes
 * from the shared controller, filtered by its overseas flag, and is handed to a list adapter once
 * at creation.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.adapters.BoughtAdapter;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;

public class BoughtActivity extends BaseActivity 
{
	private ListView dataListView;
	
	private BoughtAdapter adapter;
	
	private ShoppingCardDataControler dataControler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is configured before the layout is set, and initView must run before
		// initData because the adapter is attached to the list view it finds.
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("已选购商品 ");
		super.setContentView(R.layout.bought_acticity_layout);
		initView();
		initData();
	}
	
	private void initView()
	{
		dataListView = (ListView)findViewById(R.id.data_ListView);
	}
	private void initData()
	{
		dataControler = ShoppingCardDataControler.getInstance();
		adapter  = new BoughtAdapter(this);
		dataListView.setAdapter(adapter);
		// Passes the controller's own overseas flag so the list shows only the matching cart's
		// items; the data is loaded once and not refreshed later.
		adapter.setData(dataControler.getData(ShoppingCardDataControler.getInstance().isOverseas()));
		adapter.notifyDataSetChanged();
	}
}
