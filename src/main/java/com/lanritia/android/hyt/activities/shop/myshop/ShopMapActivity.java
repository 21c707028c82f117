package com.lanritia.android.hyt.activities.shop.myshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.BranchDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.terminal.BranchDistributionRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.List;

/**
 * Branch map of the head shop (MyBranchsActivity): one marker per branch that has a position, and
 * the number of branches shown.
 */
public class ShopMapActivity extends BaseActivity implements HttpReqTaskLister {

	private static final int QUERY_BRANCHES = 0;

	private MapView mapView;
	private TextView countTv;
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_map_activity);
		setTopLabel(R.string.my_shop);
		setLeftButtonVisibility(View.VISIBLE);
		mapView = (MapView) findViewById(R.id.shopMapV_map);
		countTv = (TextView) findViewById(R.id.shopMap_count);

		BaseReq req = new BaseReq();
		req.setLoginTcd(LoginInfoUtil.getIntance(this).getLoginShopCode());
		req.setFuntionId(QUERY_BRANCHES);
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		return BranchDataProvider.getInstance(getApplicationContext()).queryBranchDistribution(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		task.closeProgressDialog();
		if (res == null) {
			return;
		}
		if (!"100".equals(res.getCode())) {
			makeText(res.getDesc());
			return;
		}
		List<CommonTableItem> branches = ((BranchDistributionRes) res).getDatas();
		int shown = 0;
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11).build()));
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.loc_mapmark);
		LatLng last = null;
		if (branches != null) {
			for (CommonTableItem branch : branches) {
				if (TextUtils.isEmpty(branch.getC3()) || TextUtils.isEmpty(branch.getC4())) {
					continue;
				}
				last = new LatLng(Double.parseDouble(branch.getC4()), Double.parseDouble(branch.getC3()));
				mapView.getMap().addOverlay(new MarkerOptions().position(last).icon(icon));
				shown++;
			}
		}
		if (last != null) {
			mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(last));
		}
		countTv.setText(getString(R.string.branch_map_count, shown));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
