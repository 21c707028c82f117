/*
 * Shows the shop's location on a Baidu map and lets the user change the shop's phone number.
 * onCreate binds the views and sends a position query. Both that query and the phone update go
 * through HttpReqTask with this activity as listener, and doRequest and handleResponse route each
 * call by function id: 1 for the position, 2 for the phone. A successful position reply fills the
 * phone and address fields, parses the coordinates into the single entry of points, and calls
 * setupMap to place a marker. The map view is given the activity's pause, resume and destroy
 * calls.
 */
package com.lanritia.android.hyt.activities.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.lanritia.android.hyt.bean.login.GeoInfoBean;
import com.lanritia.android.hyt.bean.login.MobTerminalBaseInfoBean;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.domain.login.TerminalPhoneUpdateReq;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.OverItemT;
import com.lanritia.stat.utils.StatisticsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopPositionActivity extends BaseActivity implements
		HttpReqTaskLister {
	/**
	 * Function ids set on outgoing requests and used to route both doRequest and handleResponse.
	 */
	private final int GET_SHOP_POSITION = 1;
	private final int CHANGE_SHOP_PBONENUM = 2;

	private MapView mapView;
	private EditText shopPosition;
	private EditText shopPhoneNum;
	private TextView changePhoneNum;
	private HttpReqTask task;
	
	protected View popView = null;
	protected OverItemT overitem = null;

	/**
	 * Holds at most one point: handleResponse clears the list before adding, and setupMap reads
	 * only the first entry.
	 */
	private List<LatLng> points = new ArrayList<LatLng>();

	@Override
	protected String getStatPageCode() {
		return "1001";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_position);
		LogUtil2.logWarn("hyt", "get one time");
		initView();
		initData();
	}

	private void initView() {
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(R.string.shop_info);
		mapView = (MapView) findViewById(R.id.positionmapV_map);
		shopPosition = (EditText) findViewById(R.id.shopPositionTextView);
		shopPhoneNum = (EditText) findViewById(R.id.shopPhoneNumTextView);
		changePhoneNum = (TextView) findViewById(R.id.changePhoneBtnTextView);
		changePhoneNum.setOnClickListener(this);
	}

	private void initData() {
		getShopPosition();

	}

	/**
	 * 访问服务端获取门店的经纬度信息
	 */
	private void getShopPosition() {
		// Unlike the phone update, this query shows no progress dialog; without a connection, only
		// the network message appears.
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			BaseReq request = new BaseReq();
			request.setFuntionId(GET_SHOP_POSITION);
			task = new HttpReqTask(this, this);
			task.execute(request);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	/**
	 * The map view receives the activity's pause, resume and destroy calls in the matching
	 * callbacks, so it follows the activity lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	/**
	 * 界面从暂停被第一个调用。
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
		// Cancels only the position query, because the phone update task in onClick is a local
		// variable, not this field.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changePhoneBtnTextView:
			StatisticsUtil.addPV(ShopPositionActivity.this,"100100");
			// Rejects an empty number or one longer than 12 characters: "0571-8888888", at 12
			// characters, is sent, while a 13-character string is refused. Nothing else about the
			// format is checked.
			if (TextUtils.isEmpty(shopPhoneNum.getText().toString())
					|| shopPhoneNum.getText().toString().length() > 12) {
				makeText("门店电话号码格式有误，请确认后保存。");
			} else {
				TerminalPhoneUpdateReq req = new TerminalPhoneUpdateReq();
				// The request carries the logged-in shop code from LoginInfoUtil together with the
				// typed number.
				req.setTcd(LoginInfoUtil.getIntance(ShopPositionActivity.this)
						.getLoginShopCode());
				req.setPhone(shopPhoneNum.getText().toString());
				req.setFuntionId(CHANGE_SHOP_PBONENUM);
				HttpReqTask task = new HttpReqTask(ShopPositionActivity.this,
						this);
				task.displayProgressDialog(R.string.doing_req_message, false);
				task.execute(req);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 在地图上设置图标位置
	 */
	@SuppressLint("InflateParams")
	public void setupMap() {
		if (mapView != null) {
			// Zoom 12 is applied before the empty check, so with no point the map is still zoomed
			// but gets no marker.
			MapStatus currentMapStatus = (new MapStatus.Builder()).zoom(12)
					.build();
			mapView.getMap().setMapStatus(
					MapStatusUpdateFactory.newMapStatus(currentMapStatus));

			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.loc_mapmark);
			if (points.isEmpty()) {
				return;
			} else {
				// Adds a marker with the loc_mapmark icon at the first point, then animates the
				// map center to it.
				LatLng point = points.get(0);
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap);
				mapView.getMap().addOverlay(option);
				LogUtil2.logDebug("tag", "position: lng: " + point.longitude
						+ ", lat: " + point.latitude);
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(point);
				mapView.getMap().animateMapStatus(mapStatusUpdate);
			}
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// A function id other than the two constants leaves res null.
		switch (request.getFuntionId()) {
		case GET_SHOP_POSITION:
			res = LoginProvider.getInstance(getApplicationContext())
					.queryPositon(request);
			break;
		case CHANGE_SHOP_PBONENUM:
			res = LoginProvider.getInstance(getApplicationContext())
					.modifyShopPhone(request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response shows the network message.
		if (response == null) {
			makeText(getResources().getString(R.string.check_network));
			return;
		}
		// Any code other than "100" shows the server's description, whatever the function id.
		if ("100".equals(response.getCode())) {
			switch (response.getFuntionId()) {
			case GET_SHOP_POSITION:
				MobTerminalRes res = (MobTerminalRes) response;
				GeoInfoBean gInfo = res.getGeoInfo();
				MobTerminalBaseInfoBean baseInfo = res.getTernimalBaseInfo();
				// The phone field is filled even when geo info is missing.
				shopPhoneNum.setText(res.getPhone());
				// Missing geo info shows a failure message and leaves the map untouched; the
				// address is set only when base info is also present.
				if (gInfo != null) {
					if (baseInfo != null)
						shopPosition.setText(baseInfo.getAddress());
					CommonTableItem commonTableItem = new CommonTableItem();
					// An empty or missing latitude skips the map entirely. The longitude is not checked.
					if (!TextUtils.isEmpty(gInfo.getLatitude())) {
						commonTableItem.setC3(gInfo.getLongitude());
						commonTableItem.setC4(gInfo.getLatitude());
						// Both strings are rounded half-up to 6 decimal places, so "31.2304165"
						// becomes 31.230417; a string that is not a decimal number makes the
						// BigDecimal constructor throw NumberFormatException.
						double lat = new BigDecimal(commonTableItem.getC4())
								.setScale(6, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						double lng = new BigDecimal(commonTableItem.getC3())
								.setScale(6, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						LatLng point = new LatLng(lat, lng);
						if (point != null) {
							points.clear();
							points.add(point);
						}
						setupMap();
					}
				} else
					makeText("获取门店位置失败，无法初始化地图");
				break;
			case CHANGE_SHOP_PBONENUM:
				// Shows a success message once the server accepts the number; the field keeps the
				// typed value.
				makeText("100".equals(response.getCode()) ? "修改成功！"
						: response.getDesc());
				break;
			}
		} else
			makeText(response.getDesc());
	}
}
