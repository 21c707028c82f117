/*
 * Lists the customer's delivery addresses kept in the shared ShoppingCartState and lets the user
 * add a new one, edit one, or pick one. The activity registers with ModuleChangeNotifier when
 * created and unregisters when destroyed, and each updateUI call reloads the list from cart state.
 * Tapping a row marks it in the adapter and stores it as the cart's selected address. It then
 * sends the address to SettlementActivity through the notifier and closes the screen.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.adapters.DeliveryAddressAdapter;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * [顾客地址]<br/>
 *
 */
public class GuestorAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, DeliveryAddressAdapter.OnAddressEditListener {
	
	protected ListView addressListView;
	protected DeliveryAddressAdapter addressAdapter;
	/**
	 * The list handed to the adapter; it is replaced by an empty list when cart state has none, so
	 * the adapter never receives null.
	 */
	protected List<DeliveryAddressInfo> addresses;
	protected String memberId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customer_address_activity);
		// Registration here is paired with removal in onDestroy; keep both calls if either moves.
		ModuleChangeNotifier.getInstance(this).addListener(this);
		// initViews must run before initData because loadAddresses uses addressAdapter, which
		// initViews creates; swapping them would throw a NullPointerException.
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ModuleChangeNotifier.getInstance(this).removeListener(this);
	}

	@Override
	public void updateUI(Object data) {
		super.updateUI(data);

		loadAddresses();
	}

	private void initData() {
		loadAddresses();
	}

	/**
	 * Launch helper that puts the given memberId into the intent under the key "memberId".
	 */
	public static void start(Activity caller, String memberId) {
		Intent intent = new Intent(caller, GuestorAddressActivity.class);
		intent.putExtra("memberId", memberId);
		
		caller.startActivity(intent);
	}

	private void initViews() {
		setTopLabel("顾客地址");
		setLeftButtonVisibility(View.VISIBLE);

		addressListView = (ListView) findViewById(R.id.addressLv);
		addressAdapter = new DeliveryAddressAdapter(this);
		addressAdapter.setOnEditListener(this);
		addressListView.setAdapter(addressAdapter);

		Button addAddressBtn = (Button) findViewById(R.id.addAddressBtn);
		addAddressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAddAddress();
			}
		});
		
		addressListView.setOnItemClickListener(this);
	}

	protected void openAddAddress() {
		AddOrEditAddressActivity.launchNew(this);
	}

	private void loadAddresses() {
		Log.i("tag", "updateAddress");
		// Reads the current list from shared cart state on every call rather than caching it, so
		// each reload shows whatever that state holds now.
		addresses = ShoppingCartState.getInstance().getAddresses();
		if (addresses == null) {
			addresses = new ArrayList<DeliveryAddressInfo>();
		}

		addressAdapter.setAddresses(addresses);
	}

	protected void refresh() {

	}

	@Override
	public void onEditClick(DeliveryAddressInfo address) {
		AddOrEditAddressActivity.launchEdit(this, address);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Order matters: the adapter selection is marked first, then the row's item is read,
		// stored and broadcast before the screen closes.
		addressAdapter.selectAddress(position);

		DeliveryAddressInfo addressInfo = (DeliveryAddressInfo) parent.getItemAtPosition(position);
		ShoppingCartState.getInstance().setSelectedAddress(addressInfo);
		// The address travels with SettlementActivity's class name so the notifier can direct the
		// update to that screen.
		ModuleChangeNotifier.getInstance(this).notifyUIUpdate(addressInfo, SettlementActivity.class.getName());
		finish();
	}
}
