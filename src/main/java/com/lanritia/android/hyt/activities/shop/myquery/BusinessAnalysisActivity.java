/*
 * Builds a shop's analysis menu from the permission list held by LoginInfoUtil. Each module code
 * that is found makes its matching entry visible and clickable, and onClick opens the query screen
 * for that entry. A report-module code also starts one HttpReqTask tagged GetReportResCode:
 * doRequest fetches through HomeProvider, and handleResponse loads the two returned image paths
 * into a Gallery. Selecting a gallery item calls onPageSelected, which moves a blue dot between
 * two indicators. With a null or empty permission list nothing is wired and nothing is requested.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.home.GalleryAdapter;
import com.lanritia.android.hyt.activities.productmanager.QueryProductActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.HomeProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.GetReportRes;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class BusinessAnalysisActivity extends BaseActivity implements
		HttpReqTaskLister, ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {
	/**
	 * Tag for LogUtil2 debug output, taken from the runtime class name.
	 */
	protected final String TAG = getClass().getSimpleName();
	private final int GetReportResCode = 0;
	private View loadinglayout;
	private HttpReqTask task ;
	private LoginInfoUtil loginInfo;
	private Gallery gallery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.business_analysis_activity);
		setTopLabel(R.string.business_housekeeper);
		setLeftButtonVisibility(View.VISIBLE);
		loadinglayout = findViewById(R.id.loadinglayout);
		loginInfo = LoginInfoUtil.getIntance(this);
		List<CompetenceBean> codeList = loginInfo.getShopCompetenceList();
		// initUi, including the gallery listener setup, runs only when there is at least one
		// permission entry; otherwise every menu entry keeps the visibility set in the layout.
		if (codeList != null && !codeList.isEmpty()) {
			initUi(codeList);
		}
	}

	private void initUi(List<CompetenceBean> codeList) {
		initPhotoGraph();
		LogUtil2.logDebug(TAG, codeList.toString());
		// Each entry is compared against every known module code. A repeated code repeats the same
		// setVisibility and setOnClickListener calls on the same view.
		for (CompetenceBean code : codeList) {
			if (HytAppConstants.OVERVIEW_OF_DATA_CODE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_stat_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_stat_1).setOnClickListener(this);
				
			}
			
			if (HytAppConstants.INTERGRAL_QUERY_CODE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_search_credits_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_search_credits_1).setOnClickListener(this);
			}
				
			if (HytAppConstants.INTERGRAL_RECORD_CODE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_cashinout_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_cashinout_1).setOnClickListener(this);
			}
			if (HytAppConstants.FOR_RECORD_CODE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_myexchange_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_myexchange_1).setOnClickListener(this);
			}
			
			if (HytAppConstants.CUSTOMER_QUERY_CDE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_search_ppl_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_search_ppl_1).setOnClickListener(this);
			}
			if (HytAppConstants.NEW_GUEST_RETENTION_CODE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_returnrate_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_returnrate_1).setOnClickListener(this);
			}
			
			if (HytAppConstants.PURCHASE_AMOUNT_AND_INVENTORY_CODE.equals(code.getModulesCode())) {
				findViewById(R.id.tv_inventory_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_inventory_1).setOnClickListener(this);
			}
			
			if (HytAppConstants.GOOD_QUERY.equals(code.getModulesCode())) {
				findViewById(R.id.tv_good_manager_1).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_good_manager_1).setOnClickListener(this);
			}
			// Until the report request is sent, every code that is not the report code hides the
			// report panel; once sent, later codes leave the panel visible.
			if (HytAppConstants.HEAD_DATA_REPORT.equals(code.getModulesCode())) {
				
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					task = new HttpReqTask(this, this);
					BaseReq req = new BaseReq();
					req.setFuntionId(GetReportResCode);
					task.execute(req);
					// Shows the report panel together with its loading view. The loading view
					// stays visible until a response with code "100" arrives.
					findViewById(R.id.photograph_layout).setVisibility(View.VISIBLE);
					loadinglayout.setVisibility(View.VISIBLE);
				} else {
					makeText(getResources().getString(R.string.check_network));
				}
			} else if (task == null) {
				findViewById(R.id.photograph_layout).setVisibility(View.GONE);
			}
			
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each case matches a view that gets this listener only when its module code is present in
		// the permission list.
		switch (v.getId()) {
		case R.id.tv_stat_1:
			startActivity(new Intent(this, QueryShopDataSurveyActivity.class));
			break;
		case R.id.tv_search_credits_1://积分查询
			startActivity(new Intent(this, QueryPointActivity.class));
			break;
		case R.id.tv_cashinout_1://收支记录
			startActivity(new Intent(this, QueryRegPointRecordActivity.class));
			break;
		case R.id.tv_myexchange_1://兑换记录
			startActivity(new Intent(this, QueryExchangeRecordActivity.class));
			break;
		case R.id.tv_search_ppl_1://新客户查询
			startActivity(new Intent(this, QueryNewCustomerActivity.class));
			break;
		case R.id.tv_returnrate_1://新客户回捐率
			startActivity(new Intent(this, QueryNewCustomerReturnedActivity.class));
			break;
		case R.id.tv_inventory_1://仓库查询
			startActivity(new Intent(this, QueryInventoryActivity.class));
			break;
		case R.id.tv_good_manager_1://商品查询
			startActivity(new Intent(this, QueryProductActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Must run before a report response is handled, because handleResponse sets the adapter on
	 * gallery. initUi calls it before any task is created.
	 */
	private void initPhotoGraph() {
		gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setOnItemSelectedListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only positions 0 and 1 change the dots, matching the two images handleResponse loads;
		// any other position leaves the dots unchanged.
		ImageView iv1 = ((ImageView) findViewById(R.id.iv_point1));
		ImageView iv2 = ((ImageView) findViewById(R.id.iv_point2));
		if (arg0 == 0) {
			iv1.setImageResource(R.drawable.icon_dot_blue);
			iv2.setImageResource(R.drawable.icon_dot_gray);
		}
		if (arg0 == 1) {
			iv1.setImageResource(R.drawable.icon_dot_gray);
			iv2.setImageResource(R.drawable.icon_dot_blue);
		}
		
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A gallery selection drives the same dot update as a page change, so the position is
		// passed straight to onPageSelected.
		onPageSelected(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes report = null ;
		// Ids other than GetReportResCode return null, which handleResponse skips.
		switch (request.getFuntionId()) {
		case GetReportResCode:
			report = HomeProvider.getInstance(getApplicationContext()).getReport(request);
			break;
		default:
			break;
		}
		return report;
	}


	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if (response!=null) {
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case GetReportResCode:
					// Hides the loading view and fills the gallery with the terminal-point image
					// path at position 0 and the customer-number image path at position 1, the
					// order that the two dots in onPageSelected follow.
					loadinglayout.setVisibility(View.GONE);
					GetReportRes res = (GetReportRes)response;
					List<String> list = new ArrayList<String>();
					list.add(res.getTerminalPointIMGPath());
					list.add(res.getCustNumIMGPath());
					GalleryAdapter adapter = new GalleryAdapter(this);
					adapter.setList(list);
					gallery.setAdapter(adapter);
					break;
				default:
					break;
				}
			} else {
				// Other codes take no action for either id, so the loading view stays visible.
				switch (response.getFuntionId()) {
				case GetReportResCode:
					break;
				default:
					break;
				}
			}
		}
	}
	
	
	
	
}
