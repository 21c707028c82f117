/*
 * Shows the data overview screen: the user picks the current-day tab or a history tab with a date
 * range, optionally picks branch shops, and taps query to fetch an HTML report that is shown in
 * one of two WebViews. submitData builds a DataQueryReq from queryType, the two Calendar fields
 * and branchList, then runs it on an HttpReqTask that has this activity as its listener. doRequest
 * and handleResponse are those listener methods: the first sends the request to QueryDataProvider
 * by function id, the second loads the returned HTML into the WebView of the active query type.
 * The date dialogs share isSetingBeginTime, which onPrepareDialog sets so that the single date
 * listener knows which Calendar to update.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 数据概览
 */
public class QueryShopDataSurveyActivity extends BaseActivity implements HttpReqTaskLister {

	public static final String TAG = QueryShopDataSurveyActivity.class.getName();

	private Activity mActivity;

	/**
	 * Function id stamped on each request; doRequest and handleResponse both switch on it, so a
	 * request with another id gets a null response.
	 */
	private final int BisinessManagerResCode = 0;

	/**
	 * 初始化弹出框
	 */
	private static final int DIALOG_BEGIN_TIME = 0;
	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_END_TIME = 1;
	/**
	 * Request code for the branch picker; onActivityResult reads the chosen shops only when this
	 * code comes back with RESULT_OK.
	 */
	private static final int CHOOSE_BRANCH = 100;

	private LoginInfoUtil loginInfo;

	/**
	 * 提示文字
	 */
	TextView tv_warning;

	/**
	 * 开始日期
	 */
	private TextView tv_start_time;

	/**
	 * 结束日期
	 */
	private TextView tv_end_time;

	private Button bt_cur_day_dim;
	private Button bt_his_day_dim;

	private TextView tv_choosed_shop;// 显示分点

	private TextView bt_choosed_shop;

	private TextView tv_cur_day; // 现在日期

	private Button bt_query;

	private WebView webV_result1; // 当日的数据查询结果

	private WebView webV_result2; // 历史的数据查询结果

	/**
	 * Become true once the matching WebView has loaded a result, so switching tabs shows a result
	 * view only after it has content.
	 */
	private boolean hasShow1, hasShow2;

	/**
	 * Set only by showCurDayDim and showHisDayDim; submitData maps QUERY_ALL to request type "2"
	 * with dates, and QUERY_CURRENT_DAY to type "1" without dates.
	 */
	private int queryType; // 1 表示历史查询 2 表示当日查询

	public static final int QUERY_ALL = 1;

	public static final int QUERY_CURRENT_DAY = 2;

	private HttpReqTask task;

	private ArrayList<Shop> branchList;

	/**
	 * Cleared when a query is sent and set again in handleResponse, so taps on the query button
	 * while a request is running are ignored.
	 */
	protected boolean isClickable = true;

	public boolean isClickable() {
		return isClickable;
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	@Override
	protected String getStatPageCode() {
		return "0204";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.query_shop_data_survey_activity);
		mActivity = this;
		loginInfo = LoginInfoUtil.getIntance(this);

		setTopLabel("数据概览");
		setLeftButtonVisibility(View.VISIBLE);
		// setupViews must run first, because initLayout and setupInitialTime use the view fields
		// it assigns; initLayout opens the current-day tab by default.
		setupViews();
		initLayout();
		resetBtnClickable();
		// Fills both Calendar fields, which onCreateDialog and onPrepareDialog read, so no date
		// dialog can be opened before this has run.
		setupInitialTime();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still in flight so that handleResponse does not touch views of a
		// destroyed activity.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		tv_start_time = tv_end_time = null;
		clear();
	}

	/**
	 * Empties each WebView's cache and history and drops the reference; the null checks make a
	 * second call harmless.
	 */
	public void clear() {
		if (webV_result1 != null) {
			webV_result1.clearCache(true);
			webV_result1.clearHistory();
			webV_result1 = null;
		}
		if (webV_result2 != null) {
			webV_result2.clearCache(true);
			webV_result2.clearHistory();
			webV_result2 = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setupInitialTime() {

		DateRange mDateRange = DateHelper.findMonthRange();

		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		cal_time_end = Calendar.getInstance();
		// The clone gives the begin date its own Calendar, so setting one date later never changes
		// the other.
		cal_time_begin = (Calendar) cal_time_end.clone();
		cal_time_end.setTime(to);
		cal_time_begin.setTime(from);
		tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
		tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
		tv_cur_day.setText(SIMPLE_DATE_FORMAT.format(new Date()));
	}

	private void resetBtnClickable() {

	}

	private void initLayout() {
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
			// A query runs only when no other is pending and a connection exists; otherwise a
			// network hint is shown and the button stays usable.
			if (isClickable()) {

				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					isClickable = false;
					submitData();
					addPv("020400");
				} else {
					isClickable = true;
					makeText(getResources().getString(R.string.check_network));
				}
			}
			break;
		case R.id.bt_choosed_shop:
		case R.id.tv_choosed_shop:
			// 进入分点选择页面
			ChooseBranchShopActivity.activeViewForResult(this, branchList, CHOOSE_BRANCH);
			break;

		case R.id.bt_cur_day_dim:
			// Shows the current-day result view only if a current-day query has already loaded
			// content, and always hides the history view.
			if (hasShow1) {
				webV_result1.setVisibility(View.VISIBLE);
			}

			webV_result2.setVisibility(View.GONE);
			showCurDayDim();
			break;
		case R.id.bt_his_day_dim:
			if (hasShow2) {
				webV_result2.setVisibility(View.VISIBLE);
			}

			webV_result1.setVisibility(View.GONE);
			showHisDayDim();
			break;
		}
	}

	/**
	 * Shared by both date dialogs; isSetingBeginTime, set in onPrepareDialog, decides which
	 * Calendar and label a picked date updates.
	 */
	public class myDateSetListener implements BiosDatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (isSetingBeginTime) {
				// monthOfYear is zero-based like Calendar.MONTH, so picking the third month passes
				// 2 and the label shows "03"; the time-of-day fields are left unchanged.
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
				setTextViewTextColor(tv_start_time);
			} else {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
				setTextViewTextColor(tv_end_time);
			}
		}
	}

	private final myDateSetListener dateSetListener = new myDateSetListener();

	/**
	 * True while the begin-date dialog is open and false for the end-date dialog.
	 */
	protected boolean isSetingBeginTime = true;

	public Calendar cal_time_begin = null;
	public Calendar cal_time_end = null;

	BiosDatePickerDialog mDatePickerDialog = null;

	/**
	 * Builds one query from the current tab, dates and shops and starts it on a new HttpReqTask
	 * with a progress dialog; the replaced task is not cancelled.
	 */
	protected void submitData() {

		StatUtils.onEvent(this, "business", "数据概览");

		DataQueryReq commonQueryReq = new DataQueryReq();
		// 如果是总店,且选择了分店
		if (null != branchList && !branchList.isEmpty()) {
			// With branches chosen, their codes are built from branchList using "#" as the
			// separator; with a null or empty list the logged-in shop's own code is sent.
			commonQueryReq.setTcds(loginInfo.getShopListCodes(branchList, "#"));
		} else {
			commonQueryReq.setTcds(loginInfo.getLoginShopCode());
		}
		switch (queryType) {
		case QUERY_ALL:
			commonQueryReq.setType("2");
			commonQueryReq.setStartTime(DateHelper.formatSimpleDateStr(cal_time_begin.getTime()));
			commonQueryReq.setEndTime(DateHelper.formatSimpleDateStr(cal_time_end.getTime()));
			break;
		case QUERY_CURRENT_DAY:
			commonQueryReq.setType("1");
			break;
		}
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_query, false);
		// The id must match a case in doRequest, or no provider call is made.
		commonQueryReq.setFuntionId(BisinessManagerResCode);
		task.execute(commonQueryReq);
	}

	/**
	 * Creates each date dialog once, seeded from its Calendar; later openings go through
	 * onPrepareDialog, which updates the dialog's date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog mDialog = null;

		switch (id) {
		case DIALOG_BEGIN_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener, cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH), cal_time_begin.get(Calendar.DAY_OF_MONTH), true);
			mDialog = mDatePickerDialog;
			break;
		case DIALOG_END_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener, cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH), cal_time_end.get(Calendar.DAY_OF_MONTH), true);
			mDialog = mDatePickerDialog;
			break;
		}
		return mDialog;
	}

	protected void buildDroplistTcdbar() {
		bt_choosed_shop.setClickable(true);
	}

	private void setupViews() {
		tv_warning = (TextView) findViewById(R.id.warning);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(this);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);

		bt_cur_day_dim = (Button) findViewById(R.id.bt_cur_day_dim);
		bt_cur_day_dim.setOnClickListener(this);

		bt_his_day_dim = (Button) findViewById(R.id.bt_his_day_dim);
		bt_his_day_dim.setOnClickListener(this);

		tv_choosed_shop = (TextView) findViewById(R.id.tv_choosed_shop);
		tv_choosed_shop.setOnClickListener(this);

		tv_cur_day = (TextView) findViewById(R.id.tv_cur_day);

		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);

		webV_result1 = (WebView) findViewById(R.id.webV_result1);
		webV_result1.setEnabled(false);
		webV_result1.getSettings().setDefaultTextEncodingName("UTF-8");
		webV_result1.setEnabled(false);
		webV_result1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});

		webV_result2 = (WebView) findViewById(R.id.webV_result2);
		webV_result2.setEnabled(false);
		webV_result2.getSettings().setDefaultTextEncodingName("UTF-8");
		webV_result2.setEnabled(false);
		webV_result2.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});

		// The branch chooser row appears only for a head-shop login; for other logins it is hidden
		// and bt_choosed_shop is not looked up, so it stays null.
		findViewById(R.id.choose_branch).setOnClickListener(this);
		// 判断是否显示分店选择
		if (loginInfo.isLoginHeadShop()) {
			// 总店
			bt_choosed_shop = (TextView) findViewById(R.id.bt_choosed_shop);
			bt_choosed_shop.setOnClickListener(this);
			findViewById(R.id.choose_branch).setVisibility(View.VISIBLE);
		} else {
			// 分店
			findViewById(R.id.choose_branch).setVisibility(View.GONE);
		}
	}

	/**
	 * Formats the date labels as year-month-day, for example a month-start date showing as
	 * "....-..-01" with zero-padded parts.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Runs before each showing of a dialog, so it syncs the picker to the stored date and records
	 * which date is being edited.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case DIALOG_BEGIN_TIME:
			BiosDatePickerDialog mBiosDatePickerDialog = (BiosDatePickerDialog) dialog;
			mBiosDatePickerDialog.updateDate(cal_time_begin.get(Calendar.YEAR), cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DAY_OF_MONTH));
			isSetingBeginTime = true;
			break;
		case DIALOG_END_TIME:
			((BiosDatePickerDialog) dialog).updateDate(cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH), cal_time_end.get(Calendar.DAY_OF_MONTH));
			isSetingBeginTime = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void doClickLeftBtn() {// 返回按钮点击
		finish();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;

		// Passes a request with the known function id to the provider's terminal overview query;
		// any other id returns null.
		switch (request.getFuntionId()) {
		case BisinessManagerResCode:
			response = QueryDataProvider.getInstance(mActivity).queryTerminalOverview((DataQueryReq) request);
			break;
		}
		return response;
	}

	/**
	 * Always closes the progress dialog and re-enables the query button before looking at the
	 * result.
	 */
	@Override
	public void handleResponse(BaseRes response) {

		task.closeProgressDialog();
		setClickable(true);
		// Only a response code of "100" goes on to read the HTML content; any other code shows the
		// response's description instead.
		if ("100".equals(response.getCode())) {
			switch (response.getFuntionId()) {
			case BisinessManagerResCode:
				BisinessManagerRes res = (BisinessManagerRes) response;
				if (!TextUtils.isEmpty(res.getContent())) {
					// The target view is chosen by queryType at the time the response arrives; the
					// chosen view is shown and the other hidden.
					if (queryType == QUERY_CURRENT_DAY) {
						hasShow1 = true;
						webV_result1.setVisibility(View.VISIBLE);
						webV_result2.setVisibility(View.GONE);
						// The base URL makes relative links in the returned HTML resolve against
						// the application's server address.
						webV_result1.loadDataWithBaseURL("http://" + HytApplication.getInstance().getIpAddr(), res.getContent(),
								"text/html", "UTF-8", "");
					} else {
						hasShow2 = true;
						webV_result2.setVisibility(View.VISIBLE);
						webV_result1.setVisibility(View.GONE);
						webV_result2.loadDataWithBaseURL("http://" + HytApplication.getInstance().getIpAddr(), res.getContent(),
								"text/html", "UTF-8", "");
					}

				} else {
					makeText("服务器返回页面有问题");
				}
				break;
			}
		} else {
			switch (response.getFuntionId()) {
			case BisinessManagerResCode:
				makeText(response.getDesc());
				break;
			}
		}
	}

	/**
	 * 显示历史查询
	 * 1 表示历史查询 2 表示当日查询
	 */
	private void showHisDayDim() {
		// The history tab uses QUERY_ALL, so the next query sends the chosen date range.
		queryType = QUERY_ALL;
		bt_his_day_dim.setBackgroundResource(R.drawable.bg_tab_on);
		bt_cur_day_dim.setBackgroundResource(R.drawable.bg_tab);
		bt_his_day_dim.setTextColor(getResources().getColor(R.color.b3));
		bt_cur_day_dim.setTextColor(getResources().getColor(R.color.b2));

		findViewById(R.id.history).setVisibility(View.VISIBLE);
		findViewById(R.id.current).setVisibility(View.GONE);
	}

	/**
	 * 1 表示历史查询 2 表示当日查询
	 * 显示当日信息的查询结果
	 */
	private void showCurDayDim() {
		queryType = QUERY_CURRENT_DAY;
		findViewById(R.id.history).setVisibility(View.GONE);
		findViewById(R.id.current).setVisibility(View.VISIBLE);
		bt_cur_day_dim.setBackgroundResource(R.drawable.bg_tab_on);
		bt_his_day_dim.setBackgroundResource(R.drawable.bg_tab);
		bt_cur_day_dim.setTextColor(getResources().getColor(R.color.b3));
		bt_his_day_dim.setTextColor(getResources().getColor(R.color.b2));
	}

	/**
	 * 统计
	 * @param actionCode
	 */
	private void addPv(String actionCode) {
		StatisticsUtil.addPV(this, actionCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves branchList and the label as they were.
		if (requestCode == CHOOSE_BRANCH && resultCode == RESULT_OK) {

			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
			if (null == branchList) {// 默认
				tv_choosed_shop.setText("");
			} else {
				if (branchList.isEmpty()) {
					tv_choosed_shop.setText("");
				} else if (branchList.size() == 1) {
					tv_choosed_shop.setText(branchList.get(0).getShopName());
				} else {
					// More than one shop shows a count, so three chosen shops display "已选择3个分店";
					// one shop shows its name, and none leaves the label blank.
					tv_choosed_shop.setText("已选择" + branchList.size() + "个分店");
				}
			}
		}
	}

}
