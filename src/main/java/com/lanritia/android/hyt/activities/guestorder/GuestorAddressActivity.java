/*
 * Lists a guest's saved addresses so one can be picked during checkout. The list comes from the
 * GuestorAddressDataControler singleton. The activity stays registered with
 * ActivityListenerManager for its whole lifetime, so updateUI calls make it reread that list.
 * Tapping a row sends the chosen bean through the same manager to SettlementActivity by class name
 * and closes the screen.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.adapters.GuestorAddressAdapter;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.GuestorAddressDataControler;
import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;

import java.util.ArrayList;
import java.util.List;

public class GuestorAddressActivity extends BaseActivity implements GuestorAddressAdapter.OnEditorListener, AdapterView.OnItemClickListener{

	private ListView mAddressLv;
	private GuestorAddressAdapter mAddressAdapter;
	private List<MemberAddressDatailBean> allAddress;
	private String currentSelectedAddress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_address_activity);
		// Registration is paired with unRegisterListener in onDestroy so the manager never keeps a
		// destroyed activity.
		ActivityListenerManager.getInstance(this).registerListener(this);
		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	
	@Override
	public void updateUI(Object object) {
		super.updateUI(object);
		// Every update notice rereads the whole list from the data controller, whatever object is
		// passed.
		requestAllAddress();
	}
	
	private void initData(){
		requestAllAddress();
	}
	
	public static void activeView(Activity activity,String memberID){
		Intent intent = new Intent(activity, GuestorAddressActivity.class);
		intent.putExtra("memberId", memberID);
		activity.startActivity(intent);
	}
	
	private void initView(){
		setTopLabel("顾客地址");
		setLeftButtonVisibility(View.VISIBLE);
		mAddressLv = (ListView) findViewById(R.id.addressLv);
		mAddressAdapter = new GuestorAddressAdapter(this);
		mAddressAdapter.setListener(this);
		mAddressLv.setAdapter(mAddressAdapter);
		Button button = (Button) findViewById(R.id.addAddressBtn);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddOrEditAddressActivity.activeView(GuestorAddressActivity.this);
			}
		});
		mAddressLv.setOnItemClickListener(this);
	}
	
	private void requestAllAddress(){
		Log.i("tag", "updateAddress");
		allAddress = GuestorAddressDataControler.getInstance().getAddressList();
		// A null list is replaced with an empty one, so the adapter and the get(position) call in
		// onItemClick always have a list.
		if(allAddress == null){
			allAddress = new ArrayList<MemberAddressDatailBean>();
		}
		mAddressAdapter.setmAddresses(allAddress);
	}
	
	@Override
	public void onEditor(MemberAddressDatailBean bean) {
		// The row's edit control opens the add-or-edit screen with that address.
		AddOrEditAddressActivity.activeView(this, bean);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mAddressAdapter.setOnSelected(position);
		MemberAddressDatailBean bean = allAddress.get(position);
		// Only the listener registered under SettlementActivity's class name receives the chosen
		// address; the screen then finishes.
		ActivityListenerManager.getInstance(this).updateUI(bean, SettlementActivity.class.getName());
		finish();
	}
}
