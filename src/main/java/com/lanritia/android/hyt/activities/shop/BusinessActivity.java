/*
 * Shows a shop business screen: a grid of function items that open query, account or web pages,
 * and a top image carousel filled from a report request. Each resume restores the scroll position
 * saved at pause. If there is a network connection and a stored report flag exists, it also runs
 * an HttpReqTask: the task's background doRequest calls HomeProvider, and handleResponse loads the
 * two returned image paths into the GalleryAdapter. The grid adapter gets a callback that shows or
 * hides a tips view. onDestroy clears the interceptor entry for the report action and unregisters
 * the listener that onCreate registered.
 */
package com.lanritia.android.hyt.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.dorvovel.libwidgets.viewflow.CircleFlowIndicator;
import com.dorvovel.libwidgets.viewflow.ViewFlow;
import com.baidu.mobstat.StatService;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.home.GalleryAdapter;
import com.lanritia.android.hyt.activities.productmanager.QueryProductActivity;
import com.lanritia.android.hyt.activities.shop.adapter.BusinessGridViewAdapter;
import com.lanritia.android.hyt.activities.shop.adapter.ISetBusinessTipsVisible;
import com.lanritia.android.hyt.activities.shop.myaccount.MyAccountActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryExchangeRecordActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryInventoryActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryNewCustomerActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryNewCustomerReturnedActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryPointActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryRegPointRecordActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryShopDataSurveyActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.businesslayer.provider.GrowUpProvider;
import com.lanritia.android.hyt.businesslayer.provider.HomeProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.businesslayer.url.HomeActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.GetReportRes;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ClickUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity implements HttpReqTaskLister, AdapterView.OnItemClickListener {
    protected final String TAG = getClass().getSimpleName();

    /**
     * A new task is created for each report request; this field keeps only the latest one.
     */
    private HttpReqTask task;
	/**
	 * Function id of the report request; doRequest and handleResponse both switch on it.
	 */
	private final int GetReportResCode = 0;
	private final static int GET_TERMINAL_CHARM_REQUEST_CODE = 1;
	/**
	 * Passed as the second constructor argument of the grid adapter.
	 */
	private final String SELL_DATA = "1";
	
	private GridView sellDataGridView;
	
	private BusinessGridViewAdapter sellBusinessGridViewAdapter;

	private ScrollView mHomeScrollView;
	/**
	 * Scroll offsets saved in onPause by saveLocalXY and restored in onResume; both start at 0, so
	 * the first resume scrolls to the top.
	 */
	private int mScrollX = 0;
	private int mScrollY = 0;
	@Override
	protected String getStatPageCode() {
		return "0200";
	}

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Smoothly scrolls back to the offsets captured in the last onPause; the report request is
        // then sent again on every resume, not only on the first.
        mHomeScrollView.smoothScrollTo(mScrollX, mScrollY);
        sendHeadDataReq();
    }
    
    private void saveLocalXY() {
		// If the scroll view was never found, the previous offsets are kept.
		if (mHomeScrollView != null) {
			mScrollX = mHomeScrollView.getScrollX();
			mScrollY = mHomeScrollView.getScrollY();
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.business_activity);
        super.setTopLabel("\u5408\u751f\u5143\u4e13\u533a");
        super.setLeftButtonVisibility(View.VISIBLE);
        
        // Paired with unRegisterListener in onDestroy.
        ActivityListenerManager.getInstance(this).registerListener(this);
        loadinglayout = findViewById(R.id.loadinglayout);
        
        // Lets the grid adapter toggle the business_tips2 view in this activity's layout.
        BusinessTipsSetInvisible callback = new BusinessTipsSetInvisible();
        
        sellDataGridView = (GridView) findViewById(R.id.sellDataGridView);
        sellBusinessGridViewAdapter = new BusinessGridViewAdapter(this, SELL_DATA, callback);
        sellDataGridView.setAdapter(sellBusinessGridViewAdapter);
        sellDataGridView.setOnItemClickListener(this);
        
        mHomeScrollView = (ScrollView) findViewById(R.id.scrollview);
		// Runs after setContentView because it looks up the carousel views in the inflated layout.
		initUi();
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Same removal that handleResponse performs for incomplete or failed report replies.
		HttpReqInterceptor.getInstance().remove(HomeActionUrl.HOME_REPORT_ACTION,null);
		ActivityListenerManager.getInstance(this).unRegisterListener(this);;
	}
    
    private void sendHeadDataReq(){
		// 1。如果没有网络，就提示检查网络
		if (!ConnectionUtil.haveConnection(this)) {
			makeText(this.getResources().getString(R.string.check_network));
			return;
		}
		// 2。检查本地是否有缓存的数据,有再处理，没有直接返回
        boolean hasDataCode= LoginInfoUtil.getIntance(this).isExist(HytAppConstants.HEAD_DATA_REPORT);
		if (!hasDataCode) {
		    // Without the stored flag, the carousel area is hidden and no request is sent.
		    findViewById(R.id.photograph_layout).setVisibility(View.GONE);
			return ;
		}
        task = new HttpReqTask(this, this);
        BaseReq req = new BaseReq();
        req.setFuntionId(GetReportResCode);
        req.setNeedIntercept(true);
        // 1000*60*60*6 = 21,600,000 ms, that is six hours, sent together with the intercept flag.
        req.setIntervalTime(1000*60*60*6);
        task.execute(req);
        
        // Carousel and loading views are shown right after the task starts; handleResponse hides
        // the loading view when a report reply arrives, success or not, but a null response leaves
        // it showing.
        findViewById(R.id.photograph_layout).setVisibility(View.VISIBLE);
        loadinglayout.setVisibility(View.VISIBLE);
    }
    
    private  GalleryAdapter adapter;
    private  ViewFlow mBusinessTopViewFlow;
    private  CircleFlowIndicator mBusinessTopCircleFlowIndicator;
    private  View loadinglayout;
    private void initUi(){
        initPhotoGraph();
    }
    
	/**
	 * Binds the ViewFlow to a GalleryAdapter and the circle indicator; the adapter holds no images
	 * until handleResponse calls setList.
	 */
	private void initPhotoGraph() {
		mBusinessTopViewFlow = (ViewFlow)findViewById(R.id.BusinessTopViewFlow);
		adapter = new GalleryAdapter(this);
		mBusinessTopViewFlow.setAdapter(adapter);
		mBusinessTopCircleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.BusinessTopCircleFlowIndicator);
		mBusinessTopViewFlow.setFlowIndicator(mBusinessTopCircleFlowIndicator);
	}

    @Override
    public BaseRes doRequest(BaseReq request) {
        BaseRes baseRes = null;
        switch(request.getFuntionId()){
    		case GetReportResCode:
                HomeProvider homeProvider = HomeProvider.getInstance(this.getApplicationContext());
                baseRes = homeProvider.getReport(request);
                break;
    		case GET_TERMINAL_CHARM_REQUEST_CODE:
    			GrowUpProvider provider = GrowUpProvider.getInstance(this.getApplicationContext());
    			baseRes = provider.getTerminalCharm(request);
    			break;

    	}return baseRes;
    }

    @Override
    public void handleResponse(BaseRes response) {
        if (response != null) {
			// Only code "100" counts as success; every other code goes to the else branch.
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case GetReportResCode:
				    loadinglayout.setVisibility(View.GONE);
				    GetReportRes res = (GetReportRes)response;
				    // The order fixes the carousel pages: terminal point image first, customer
				    // number image second, and setSelection(0) shows the first.
				    List<String> list = new ArrayList<String>();
				    list.add(res.getTerminalPointIMGPath());
					list.add(res.getCustNumIMGPath());
				    adapter.setList(list);
				    mBusinessTopViewFlow.setSelection(0);
				    // The list still keeps both entries when a path is empty; in that case the
				    // interceptor entry for the report action is also cleared.
				    if(TextUtils.isEmpty(res.getCustNumIMGPath()) || TextUtils.isEmpty(res.getTerminalPointIMGPath())){
                        HttpReqInterceptor.getInstance().remove(HomeActionUrl.HOME_REPORT_ACTION,null);
                    }
					break;
				}
			} else {
				switch (response.getFuntionId()) {
				case GetReportResCode:
					loadinglayout.setVisibility(View.GONE);
					// Every failure code except "5909" clears the interceptor entry; "5909" keeps
					// it.
					if(!"5909".equals(response.getCode())){
						HttpReqInterceptor.getInstance().remove(HomeActionUrl.HOME_REPORT_ACTION,null);
					}
					break;
				}
			}
		}
    }

	/**
	 * Both methods reach the tips view through the outer activity's findViewById, so they only
	 * work once setContentView has run.
	 */
	private class BusinessTipsSetInvisible implements ISetBusinessTipsVisible{

		@Override
		public void setBusinessTipsVisible() {
			findViewById(R.id.business_tips2).setVisibility(View.VISIBLE);
		}
		
		@Override
		public void setBusinessTipsGone(){
			findViewById(R.id.business_tips2).setVisibility(View.GONE);
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Rapid repeat taps are dropped before the item is read.
		if (ClickUtil.isFastDoubleClick())
			return;
		GridItem item = (GridItem) parent.getItemAtPosition(position);
		LogUtil2.logDebug(this.getClass(), item.toString());
		// Each code check is a separate if rather than else-if, so an item matching more than one
		// constant would run every matching branch; codes that match none do nothing.
		if (HytAppConstants.FINISH_TASK_NUM.equals(item.getCode())) {
			StatUtils.onEvent(this, "business", "\u4efb\u52a1\u8fbe\u6210\u60c5\u51b5");
			StatisticsUtil.addPV(this, "0209");
			CommonHtmlActivity .activeView2(this, CommonHtmlUrl.getHtmlUrl(CommonHtmlUrl.FINISH_TASK_NUM_URL, this),R.string.FINISH_TASK_NUM_URL, false, false);
		}
		if (HytAppConstants.ABOUT_ACCOUNT_CODE.equals(item.getCode())) {
			Intent intent=new Intent(this,MyAccountActivity.class);
			this.startActivity(intent);
			
		}
		
		if (HytAppConstants.PURCHASE_AMOUNT_AND_INVENTORY_CODE
				.equals(item.getCode())) {
			StatUtils.onEvent(this, "business", "\u8fdb\u8d27\u989d\u5ea6");
			startActivity(new Intent(this, QueryInventoryActivity.class));
		}
		if (HytAppConstants.GOOD_QUERY.equals(item.getCode())) {
			startActivity(new Intent(this,QueryProductActivity.class));
		}
		if (HytAppConstants.OVERVIEW_OF_DATA_CODE.equals(item.getCode())) {
			startActivity(new Intent(this,QueryShopDataSurveyActivity.class));
		}
		if (HytAppConstants.INTERGRAL_QUERY_CODE.equals(item.getCode())) {
			startActivity(new Intent(this,QueryPointActivity.class));
		}
		if (HytAppConstants.INTERGRAL_RECORD_CODE.equals(item.getCode())) {
			startActivity(new Intent(this, QueryRegPointRecordActivity.class));
		}
		if (HytAppConstants.FOR_RECORD_CODE.equals(item.getCode())) {
			startActivity(new Intent(this, QueryExchangeRecordActivity.class));
		}
		if (HytAppConstants.CUSTOMER_QUERY_CDE.equals(item.getCode())) {
			startActivity(new Intent(this, QueryNewCustomerActivity.class));
		}
		
		if (HytAppConstants.NEW_GUEST_RETENTION_CODE.equals(item.getCode())) {
			startActivity(new Intent(this,QueryNewCustomerReturnedActivity.class));
		}
		// 采购订货：打开订货页面
		if (HytAppConstants.BOOKING_GOODS_CODE.equals(item.getCode())) {
			StatisticsUtil.addPV(this, "000106");
			StatUtils.onEvent(this, "ordering_goods", "\u91c7\u8d2d\u8ba2\u8d27\u529f\u80fd\u70b9\u51fb\u6b21\u6570");
			// Unlike the task entry above, this builds the URL with getHtmlUrl3, passes -1 instead
			// of a title resource, and sets the first flag to true.
			CommonHtmlActivity.activeView2(this, CommonHtmlUrl.getHtmlUrl3(CommonHtmlUrl.ORDER_GOOGS_URL,
					this), -1, true, false);		
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
        StatService.onPause(this);
		// Offsets are saved here so onResume can restore them after the user returns from a
		// launched screen.
		saveLocalXY();
	}
}
