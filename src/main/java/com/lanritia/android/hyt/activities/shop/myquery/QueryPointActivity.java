/*
 * Runs the points-query screen: a current-day tab and a history tab with a date range, plus a
 * branch picker shown only to head-shop logins. A tap on the query button builds a DataQueryReq
 * from queryType, the two calendars and branchList, then runs it through an HttpReqTask. doRequest
 * and handleResponse are this activity's side of the HttpReqTaskLister contract, and the HTML they
 * return is shown in the WebView. isClickable blocks new submits from the moment a query starts
 * until handleResponse runs. onCreate must look up loginInfo and call setupViews before anything
 * that touches the views.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseBranchShopActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.QueryDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.BisinessManagerRes;
import com.lanritia.android.hyt.domain.dataquery.DataQueryReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stat.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class QueryPointActivity extends BaseActivity implements HttpReqTaskLister{
	public static final String TAG = QueryPointActivity.class.getName();

	/**
	 * Values of queryType: QUERY_ALL is set by the history tab and sends type "2" with a date
	 * range, while QUERY_CURRENT_DAY is set by the current-day tab and sends type "1" with no
	 * dates.
	 */
	public static final int QUERY_ALL = 1;
	public static final int QUERY_CURRENT_DAY = 2;
	public static final int REQUEST_SHOP_CODE = 2040;
	private WebView webV_result;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private LoginInfoUtil loginInfo;
	/* 请求参数 */
	private int queryType;
	/**
	 * Function id stamped on every request, then matched in doRequest and handleResponse; requests
	 * carrying any other id get no provider call.
	 */
	private final int BisinessManagerResCode = 0;
	TextView tv_warning;

	private Button bt_cur_day_dim;
	private Button bt_his_day_dim;

	/**
	 * 分店
	 */
	protected TextView bt_choosed_shop = null;
	private TextView tv_choosed_shop;
	/**
	 * Request code for the branch picker, checked in onActivityResult.
	 */
	private static final int CHOOSE_BRANCH = 100;
	/**
	 * Stays null until the picker returns; null or empty means submitData falls back to the login
	 * shop code.
	 */
	private ArrayList<Shop> branchList;// 销售机构

	/**
	 * 时间选择
	 */
	private static final int DIALOG_BEGIN_TIME = 0;
	private static final int DIALOG_END_TIME = 1;
	public Calendar cal_time_begin = null;
	public Calendar cal_time_end = null;
	private TextView tv_cur_day;
	private Button bt_query;
	/**
	 * Tells the one shared date listener which calendar to update; onPrepareDialog sets it each
	 * time a picker opens.
	 */
	protected boolean isSetingBeginTime = true;
	
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	
	private HttpReqTask task;
	/**
	 * A single listener instance serves both the begin and end pickers, so isSetingBeginTime must
	 * be set before either dialog reports a date.
	 */
	private final myDateSetListener dateSetListener = new myDateSetListener();
	BiosDatePickerDialog mDatePickerDialog = null;
	/**
	 * 是否可以重复 关闭 按钮
	 */
	protected boolean isClickable = true;

	/**
	 * False from the start of submitData until handleResponse, so a second tap on the query button
	 * does nothing. For example, a quick double tap: the first tap clears the flag and the second
	 * is ignored.
	 */
	public boolean isClickable() {
		return isClickable;
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	/**
	 * 
	 * <b>方法描述: 处理警告性信息</b><br>
	 * <br>
	 * 
	 * @return void
	 */
	public void displayWarningText(String str) {
		// The WebView is hidden as well, so the warning never sits over an old result.
		tv_warning.setText(str);
		tv_warning.setVisibility(View.VISIBLE);
		webV_result.setVisibility(View.INVISIBLE);
	}

	public void hideWarningText() {
		tv_warning.setText("");
		tv_warning.setVisibility(View.GONE);
	}


	private void addPv(String actionCode){	
		StatisticsUtil.addPV(this, actionCode);
	}

	@Override
	protected String getStatPageCode() {
		return "0203";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.query_point_activity);

		// Must come before setupViews, which calls isLoginHeadShop on it.
		loginInfo = LoginInfoUtil.getIntance(this);
		// 新增title
		setTopLabel("积分查询");

		// 返回按钮
		setLeftButtonVisibility(View.VISIBLE);

		// setupViews has to run first: initLayout uses the tab buttons and the WebView, and
		// setupInitialTime writes to the date text views.
		initializeTypeList();
		setupViews();
		initLayout();
		setupInitialTime();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops a query still in flight when the screen goes away.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		tv_start_time = null;
		tv_end_time = null;
		clear();
	}

	/**
	 * The null check makes repeated calls harmless; after the first call the WebView reference is
	 * dropped.
	 */
	public void clear() {
		if (webV_result != null) {
			webV_result.clearCache(true);
			webV_result.clearHistory();
			webV_result = null;
		}
	}

	private void initializeTypeList() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化日期选择：起止日期取本月范围，并显示当天日期（yyyy-MM-dd）
	 */
	private void setupInitialTime() {
		// The range starts as the current month: begin takes the range start, end takes the range
		// end, and tv_cur_day shows today's date.
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		cal_time_end = Calendar.getInstance();
		// Cloning gives two independent calendar objects, so the date pickers can change one
		// without moving the other.
		cal_time_begin = (Calendar) cal_time_end.clone();
		cal_time_end.setTime(to);
		cal_time_begin.setTime(from);

		tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin
				.getTime()));
		tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
		tv_cur_day.setText(SIMPLE_DATE_FORMAT.format(new Date()));
	}

	/**
	 * 初始化页面显示
	 */

	private void initLayout() {
		// The screen always opens on the current-day tab, so queryType starts as
		// QUERY_CURRENT_DAY.
		showCurDayDim();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_start_time:
		case R.id.iv_start_time:
			showDialog(DIALOG_BEGIN_TIME);
			break;
		case R.id.tv_end_time:
		case R.id.iv_end_time:
			showDialog(DIALOG_END_TIME);
			break;
		case R.id.bt_query:
			if (isClickable()) {
				// When there is no connection the button stays usable and only a message is shown.
				if (ConnectionUtil.haveConnection(this.getApplicationContext())) {					
					setClickable(false);
					submitData();
					addPv("020300");
				} else {
					setClickable(true);
					makeText(getResources().getString(R.string.check_network));
				}
			}
			break;
		case R.id.bt_choosed_shop:
		case R.id.tv_choosed_shop:

			toChooseShopPage();
			break;
		case R.id.bt_cur_day_dim:
			showCurDayDim();
			break;
		case R.id.bt_his_day_dim:
			showHisDayDim();
			break;

		default:
			break;
		}
	}

	protected void submitData() {
		StatUtils.onEvent(this, "business", "积分查询");
		webV_result.setVisibility(View.INVISIBLE);
		DataQueryReq commonQueryReq = new DataQueryReq();
		// With branches chosen, their shop codes are joined using the "#" separator passed here;
		// otherwise only the logged-in shop is queried.
		if(branchList!=null && !branchList.isEmpty()){
			commonQueryReq.setTcds(loginInfo.getShopListCodes(branchList,"#"));
		}else{
			commonQueryReq.setTcds(loginInfo.getLoginShopCode());
		}
		
		Log.v(QueryPointActivity.TAG, "commonQueryReq.getType():"
				+ commonQueryReq.getType());

		// Only the history query sends dates, formatted by DateHelper from the two calendars; the
		// current-day query sends just its type.
		switch (queryType) {
		case QUERY_ALL:
			commonQueryReq.setType("2");
			commonQueryReq.setStartTime(DateHelper
					.formatSimpleDateStr(cal_time_begin.getTime()));
			commonQueryReq.setEndTime(DateHelper
					.formatSimpleDateStr(cal_time_end.getTime()));
			break;
		case QUERY_CURRENT_DAY:
			commonQueryReq.setType("1");
			break;

		}
		// A new task is made for each query and kept in the field, so handleResponse can close its
		// progress dialog and onDestroy can cancel it.
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_query, false);
		// This id routes the request to the queryPoint branch of doRequest.
		commonQueryReq.setFuntionId(BisinessManagerResCode);
		task.execute((commonQueryReq));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_BEGIN_TIME:
			// Android's managed dialogs call this only the first time for each id; later openings
			// reuse the dialog and rely on onPrepareDialog to refresh its date.
			mDatePickerDialog = new BiosDatePickerDialog(this,
					dateSetListener, (cal_time_begin.get(Calendar.YEAR)),
					(cal_time_begin.get(Calendar.MONTH)),
					(cal_time_begin.get(Calendar.DAY_OF_MONTH)), true);

			return mDatePickerDialog;
		case DIALOG_END_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(this,
					dateSetListener, (cal_time_end.get(Calendar.YEAR)),
					(cal_time_end.get(Calendar.MONTH)),
					(cal_time_end.get(Calendar.DAY_OF_MONTH)), true);

			return mDatePickerDialog;
		}
		return null;
	}

	/**
	 * setupViews 初始化控件
	 */

	private void setupViews() {
		// 过程提示文字
		tv_warning = (TextView) findViewById(R.id.warning);

		// 获取按钮
		bt_cur_day_dim = (Button) findViewById(R.id.bt_cur_day_dim);
		bt_cur_day_dim.setOnClickListener(this);
		bt_his_day_dim = (Button) findViewById(R.id.bt_his_day_dim);
		bt_his_day_dim.setOnClickListener(this);

		tv_choosed_shop = (TextView) findViewById(R.id.tv_choosed_shop);

		tv_choosed_shop.setOnClickListener(this);
		// 时间选择
		tv_cur_day = (TextView) findViewById(R.id.tv_cur_day);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);

		tv_start_time.setOnClickListener(this);

		tv_end_time = (TextView) findViewById(R.id.tv_end_time);

		tv_end_time.setOnClickListener(this);
		// 查询提交按钮
		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);

		// 查询结果显示
		webV_result = (WebView) findViewById(R.id.webV_result);
		webV_result.setEnabled(false);
		webV_result.getSettings().setDefaultTextEncodingName("UTF-8");
		webV_result.setEnabled(false);
		 // Returning false lets this WebView load tapped links itself instead of passing them to
		 // another app.
		 webV_result.setWebViewClient(new WebViewClient(){

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // 防止加载网页时调起系统浏览器
	                return false;
	            }
	        });

		// 分店选择
		findViewById(R.id.choose_branch).setOnClickListener(this);
		// 判断并初始化是否是总店掌柜
		if (loginInfo.isLoginHeadShop()) {
			bt_choosed_shop = (TextView) findViewById(R.id.bt_choosed_shop);
			bt_choosed_shop.setOnClickListener(this);
			findViewById(R.id.choose_branch).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.choose_branch).setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_BEGIN_TIME:
			BiosDatePickerDialog bdpd1 = (BiosDatePickerDialog) dialog;
			// Reloads the begin calendar into the reused dialog, so the picker shows the current
			// value rather than the date of its first opening.
			bdpd1.updateDate(cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DAY_OF_MONTH));
			isSetingBeginTime = true;
			break;
		case DIALOG_END_TIME:
			BiosDatePickerDialog bdpd2 = (BiosDatePickerDialog) dialog;
			bdpd2.updateDate(cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH),
					cal_time_end.get(Calendar.DAY_OF_MONTH));
			isSetingBeginTime = false;
			break;
		}
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}

	public class myDateSetListener implements BiosDatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The month is zero-based, as Calendar expects, so monthOfYear 0 is January; set keeps
			// the calendar's existing time of day.
			if (isSetingBeginTime) {
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin
						.getTime()));
				
				setTextViewTextColor(tv_start_time);
			} else {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end
						.getTime()));
				setTextViewTextColor(tv_end_time);
			}

		}

	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		// Only function id 0 reaches the provider; any other id returns null, which handleResponse
		// ignores.
		switch (request.getFuntionId()) {
		case BisinessManagerResCode:
			response = QueryDataProvider.getInstance(
					getApplicationContext()).queryPoint(
					(DataQueryReq) request);
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed and the button re-enabled before the response is checked,
		// so a null or failed response still unlocks the screen.
		task.closeProgressDialog();
		setClickable(true);
		if (response != null) {
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case BisinessManagerResCode:
					BisinessManagerRes res1 = (BisinessManagerRes) response;
					if (!TextUtils.isEmpty(res1.getContent())) {
						webV_result.setVisibility(View.VISIBLE);
						webV_result.loadDataWithBaseURL("http://"
								+ HytApplication.getInstance().getIpAddr(), res1
								.getContent(), "text/html", "UTF-8", "");
					} else {
						makeText("服务器返回页面有问题");
					}
					break;
				}
			} else {
				// Any other code shows the server's description text.
				switch (response.getFuntionId()) {
				case BisinessManagerResCode:
					makeText(response.getDesc());
					break;
				}
			}
		}
	}

	private void showHisDayDim() {
		// Switching tabs blanks and hides the WebView, so results from one tab never show under
		// the other.
		queryType = QUERY_ALL;
		bt_his_day_dim.setBackgroundResource(R.drawable.bg_tab_on);
		bt_cur_day_dim.setBackgroundResource(R.drawable.bg_tab);
		bt_his_day_dim.setTextColor(getResources().getColor(R.color.black));
		bt_cur_day_dim.setTextColor(getResources().getColor(R.color.b3));
		findViewById(R.id.history).setVisibility(View.VISIBLE);
		findViewById(R.id.current).setVisibility(View.GONE);
		webV_result.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
		webV_result.setVisibility(View.GONE);
	}

	private void showCurDayDim() {
		queryType = QUERY_CURRENT_DAY;
		findViewById(R.id.history).setVisibility(View.GONE);
		findViewById(R.id.current).setVisibility(View.VISIBLE);
		bt_cur_day_dim.setBackgroundResource(R.drawable.bg_tab_on);
		bt_his_day_dim.setBackgroundResource(R.drawable.bg_tab);
		bt_cur_day_dim.setTextColor(getResources().getColor(R.color.black));
		bt_his_day_dim.setTextColor(getResources().getColor(R.color.b3));
		webV_result.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
		webV_result.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 分店选择、
		if (requestCode == CHOOSE_BRANCH && resultCode == Activity.RESULT_OK) {
			// Read under the same "results" key that toChooseShopPage uses to send the current
			// selection. The label is blank for null or empty, a shop name for one branch, and a
			// count otherwise; three branches show "已选择3个分店".
			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
			// 选择结果处理
			if (branchList == null) {
				tv_choosed_shop.setText("");
			} else if (branchList.isEmpty()) {// 空
				tv_choosed_shop.setText("");
			} else if (branchList.size() == 1) {
				tv_choosed_shop.setText(branchList.get(0).getShopName());
			} else {
				tv_choosed_shop.setText("已选择" + branchList.size() + "个分店");
			}
		}
	}

	private void toChooseShopPage() {
		Intent intent = new Intent(this, ChooseBranchShopActivity.class);
		// branchList may still be null here if no selection has been made yet.
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH);
	}

}
