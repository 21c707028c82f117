/*
 * Shows one member's address as text and as a marker on a Baidu map. onCreate reads the member id
 * from the intent, binds the views, and starts an HttpReqTask if a network connection exists. The
 * task calls doRequest to fetch the address through MemberDetailProvider and passes the result to
 * handleResponse. handleResponse puts the address text on screen, turns the geo strings into a
 * single LatLng in points, and then calls setupMap to place the marker and centre the map on it.
 */
package com.lanritia.android.hyt.activities.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.MemberAddressReq;
import com.lanritia.android.hyt.domain.member.MemberAddressRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MemberAddressActivity extends BaseActivity implements HttpReqTaskLister{
	public static final String EXTRA_MEMBER_ID = "memberId";
	// 会员ID
	private String memberId;
	
	// 地址
	private TextView mAddressTv;
	// 地图
	private MapView mMapView;
	/**
	 * Holds at most one coordinate, because handleResponse clears the list before adding one;
	 * setupMap reads only the first entry.
	 */
	private List<LatLng> points = new ArrayList<LatLng>();
	private HttpReqTask mTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_address_activity);
		memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
		initView();
		sendGetMemberAddressReq();
	}
	
	@Override
	protected void onDestroy() {
		// The MapView is destroyed before the base class runs its own teardown, and the address
		// request is cancelled if it is still pending.
		mMapView.onDestroy();
		super.onDestroy();
		if (mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
		}
	}

	private void initView() {
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(R.string.member_add);
		mAddressTv = (TextView) findViewById(R.id.location_text);
		mMapView = (MapView) findViewById(R.id.map_layout);
	}

	/**
	 * Always sets zoom level 12 first. A marker is added and the map animated to it only when
	 * points has an entry, so with an empty list the map gets the zoom and nothing else.
	 */
	public void setupMap() {

		if (mMapView != null) {
			// 地图初始化
			MapStatus currentMapStatus = new MapStatus.Builder()
					.zoom(12)
					.build();
			mMapView.getMap().setMapStatus(
					MapStatusUpdateFactory.newMapStatus(currentMapStatus));
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.loc_mapmark);

			if (!points.isEmpty()) {
				LatLng point = points.get(0);
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap);
				// 在地图上添加Marker，并显示
				mMapView.getMap().addOverlay(option);
				LogUtil2.logDebug("tag", "position: lng: " + point.longitude
						+ ", lat: " + point.latitude);
				// Recentring comes after the marker is added, so the animation ends with the
				// marker in view.
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
				mMapView.getMap().animateMapStatus(mapStatusUpdate);
			}
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Only the address request goes through this task, so no function-id switch is needed
		// here.
		return MemberDetailProvider.getInstance(this).getMemberAddress(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			createTestData(response);
			// Any code other than "100" shows the response description in the address field
			// instead, and the map is left alone.
			if (!"100".equals(response.getCode())) {
				mAddressTv.setText(response.getDesc());
			} else {
				// The cast relies on the provider returning a MemberAddressRes whenever the code
				// is "100".
				MemberAddressRes res= (MemberAddressRes) response;
				// The table item serves only as a holder here: C3 carries the longitude and C4 the
				// latitude.
				CommonTableItem commonTableItem = new CommonTableItem();
				if (!TextUtils.isEmpty(res.getAddress())) {
					mAddressTv.setText(res.getAddress());
				}
				if (res.getGeoInfo() != null) {
					// An empty or missing latitude makes both coordinates fall back to the fixed pair
					// below; the longitude is then ignored even if it was present.
					if(TextUtils.isEmpty(res.getGeoInfo().getLatitude())){
						commonTableItem.setC3("113.15");
						commonTableItem.setC4("23.5");
					}else{
						commonTableItem.setC3(res.getGeoInfo().getLongitude());
						commonTableItem.setC4(res.getGeoInfo().getLatitude());
					}	
					// Rounds the string half-up to six decimal places before converting it, so
					// "23.1234565" becomes 23.123457. A non-numeric string makes the BigDecimal
					// constructor throw NumberFormatException.
					double baiduC4 = new BigDecimal(commonTableItem.getC4())
							.setScale(6, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					double baiduC3 = new BigDecimal(commonTableItem.getC3())
							.setScale(6, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					
					// LatLng takes latitude first, so C4 goes before C3.
					LatLng point=new LatLng(baiduC4,baiduC3);
					
					if (point != null) {
						points.clear();
						points.add(point);
					}
					setupMap();
				}
			}
		}
		
	}

	private void createTestData(BaseRes response) {
	}

	private void sendGetMemberAddressReq() {
		// Without a connection only a message is shown and mTask stays null, which is why
		// onDestroy checks it before cancelling.
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getResources().getString(R.string.check_network));
		} else {
			MemberAddressReq req = new MemberAddressReq();
			req.setCustomerId(memberId);
			mTask = new HttpReqTask(this, this);
			mTask.displayProgressDialog(R.string.doing_getdata_message, false);
			mTask.execute(req);
		}
	}

}
