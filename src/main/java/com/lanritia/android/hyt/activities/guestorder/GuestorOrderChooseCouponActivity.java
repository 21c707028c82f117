/*
 * Lets the user pick one coupon from a list handed in by the caller and returns it as an activity
 * result. activeView puts the current index and the list into the Intent and starts the screen
 * with the caller's request code. onCreate reads both back and marks that index in the adapter. A
 * row tap returns RESULT_OK with the chosen CouponInfoBean and its position.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.adapters.GuestorOrderChooseCouponAdapter;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;

import java.io.Serializable;
import java.util.List;

public class GuestorOrderChooseCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private ListView chooseCouponLv;
	
	private GuestorOrderChooseCouponAdapter couponAdapter;
	
	private List<CouponInfoBean> mDatas;
	public static String EXTRA_SELECT_INDEX = "extra_select_index";
	public static String EXTRA_SELECT_ITEM_DATA = "extra_select_item_data";
	public static String EXTRA_LIST_DATAS = "extra_list_datas";
	
	public static void activeView(Activity activity,int selectIndex,List<CouponInfoBean> data,int requestCode){
		Intent it = new Intent(activity, GuestorOrderChooseCouponActivity.class);
		it.putExtra(EXTRA_SELECT_INDEX, selectIndex);
		// The cast requires the list's runtime class to implement Serializable, which ArrayList
		// does; any other list fails here with a ClassCastException.
		it.putExtra(EXTRA_LIST_DATAS, (Serializable)data);
		activity.startActivityForResult(it,requestCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopLabel("使用优惠券");
		setContentView(R.layout.guestor_order_choose_coupon_activity);
		setLeftButtonVisibility(View.VISIBLE);
		// getInt returns 0 when the index extra is absent.
		int selectIndex = getIntent().getExtras().getInt(EXTRA_SELECT_INDEX);
		mDatas = (List<CouponInfoBean>) getIntent().getSerializableExtra(EXTRA_LIST_DATAS);
		chooseCouponLv = (ListView) findViewById(R.id.chooseCouponLv);
		chooseCouponLv.setOnItemClickListener(this);
		couponAdapter = new GuestorOrderChooseCouponAdapter(this, mDatas);
		couponAdapter.setCurrentIndex(selectIndex);
		chooseCouponLv.setAdapter(couponAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item goes back under EXTRA_SELECT_ITEM_DATA and its position under
		// EXTRA_SELECT_INDEX, the same key activeView uses for the starting index.
		couponAdapter.setCurrentIndex(position);
		CouponInfoBean bean = (CouponInfoBean) couponAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SELECT_ITEM_DATA, bean);
		intent.putExtra(EXTRA_SELECT_INDEX, position);
		setResult(RESULT_OK, intent);
		finish();
	}
}
