/*
 * Queries customer counts for the login shop, or for branches chosen on a separate screen, and
 * shows the server's HTML result in a WebView. Two tabs pick the query dimension. The current-day
 * tab sends type "1" alone. The history tab sends type "2" with begin and end dates, edited
 * through two date-picker dialogs that share one listener. A tappable label cycles through
 * customer types, each mapped to a request parameter in req_Type. The query button is guarded by
 * isClickable, which is cleared before sending and set again when handleResponse runs. doRequest
 * maps the function id to the provider call.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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
import java.util.HashMap;
import java.util.Map;

/**
 * 客户数查询
 * 
 */
public class QueryNewCustomerActivity extends BaseActivity implements
		HttpReqTaskLister {
	public static final String TAG = QueryNewCustomerActivity.class.getName();

	/**
	 * Within this class these two values serve only as offsets into Types when req_Type is filled
	 * in onCreate: QUERY_ALL - 1 is index 0 and QUERY_CURRENT_DAY - 1 is index 1.
	 */
	public static final int QUERY_CURRENT_DAY = 2;

	public static final int QUERY_ALL = 1;

	private static final int DIALOG_BEGIN_TIME = 0;

	private static final int DIALOG_END_TIME = 1;

	/** 分店选择请求码 */
	private static final int CHOOSE_BRANCH = 100;

	/** 日期显示SDF */
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	private HttpReqTask task;

	/** 所选择的分店 */
	private ArrayList<Shop> branchList;

	private final int BisinessManagerResCode = 0;

	private TextView bt_choosed_shop = null;

	/**
	 * Query dimension: 2 for the current-day tab and 1 for history. submitData translates it into
	 * the request type. The initial 0 is replaced during onCreate when initLayout runs.
	 */
	private int custType = 0;

	/**
	 * Index into Types of the customer type on display. setCustomerType advances it and wraps it
	 * back to 0.
	 */
	private int queryType = 0;

	/** 客户类型 **/
	private final String[] Types = new String[] { "品类新客", "积分客户" };

	/** 客户类型对应的请求参数 **/
	private final Map<String, String> req_Type = new HashMap<String, String>();

	// ** 以下为控件引用 */
	private TextView tv_customer_type;

	private TextView bt_customer_type;

	/** 日维度 */
	private Button bt_cur_day_dim;

	/** 历史维度 */
	private Button bt_his_day_dim;

	/** 开始时间控件 */
	private TextView tv_start_time;

	/** 当前时间 */
	private TextView tv_cur_day;

	/** 结束时间控件 */
	private TextView tv_end_time;

	/** 查询按钮 */
	private Button bt_query;

	/** webview */
	private WebView webV_result;

	private TextView tv_choosed_shop;

	public Calendar cal_time_begin = null;

	public Calendar cal_time_end = null;

	/**
	 * Tells the shared dateSetListener which calendar to update. onPrepareDialog sets it before
	 * each picker is shown.
	 */
	protected boolean isSetingBeginTime = true;

	private final myDateSetListener dateSetListener = new myDateSetListener();

	BiosDatePickerDialog mDatePickerDialog = null;

	private LoginInfoUtil loginInfo;

	/**
	 * The customer type currently chosen. It is always taken from Types and is used as the key
	 * into req_Type.
	 */
	private String theKey;

	TextView tv_warning;

	protected boolean isClickable = true;

	/**
	 * 主要用于重提的时候，再次查询，从后台查询到数据之后，哈停止转动，设置成true.
	 * 
	 * @return
	 */
	public boolean isClickable() {
		return isClickable;
	}

	/**
	 * @param isClickable
	 *            为true的时候，表示可以查询了.相当于点击一次查询事件结束
	 */
	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	/**
	 * 提交统计
	 * 
	 * @param code
	 *            统计代码
	 */
	private void addPv(String code) {
		StatisticsUtil.addPV(this, code);

	}

	@Override
	protected String getStatPageCode() {
		return "0207";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.query_new_customer_activity);
		loginInfo = LoginInfoUtil.getIntance(this);
		setTopLabel("客户数查询");
		setLeftButtonVisibility(View.VISIBLE);
		// Types[0] maps to "2" and Types[1] maps to "1". With queryType starting at 0, the default
		// type sent is "2".
		req_Type.put(Types[QUERY_ALL - 1], "2");
		req_Type.put(Types[QUERY_CURRENT_DAY - 1], "1");

		// Order matters: setupViews finds the views that initLayout and setupInitialTime then
		// write to.
		setupViews();
		initLayout();
		setupInitialTime();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running query is cancelled before the date views are dropped and clear releases the
		// WebView.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		tv_start_time = null;
		tv_end_time = null;
		clear();
	}

	/**
	 * 用来清除缓存
	 */
	public void clear() {
		if (webV_result != null) {
			webV_result.clearCache(true);
			webV_result.clearHistory();
			webV_result = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 设置最开始的时间
	 */
	private void setupInitialTime() {
		// 以月份范围作为初始查询区间
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		cal_time_end = Calendar.getInstance();
		// Cloning gives begin its own Calendar object, so setting the end date never moves the
		// begin date.
		cal_time_begin = (Calendar) cal_time_end.clone();
		cal_time_end.setTime(to);
		cal_time_begin.setTime(from);
		tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin
				.getTime()));
		tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
		// The current-day tab shows today's date, while the history range starts from the month
		// range returned by DateHelper.
		tv_cur_day.setText(SIMPLE_DATE_FORMAT.format(new Date()));
	}

	/**
	 * 初始化页面布局
	 */
	private void initLayout() {
		showCurDayDim();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 选择开始时间
		case R.id.tv_start_time:
		case R.id.iv_start_time:
			// showDialog creates the dialog on the first request and runs onPrepareDialog on every
			// request. That call resets the picker date and the isSetingBeginTime flag.
			showDialog(DIALOG_BEGIN_TIME);
			break;
		// 选择结束时间
		case R.id.tv_end_time:
		case R.id.iv_end_time:
			showDialog(DIALOG_END_TIME);
			break;
		// 开始查询，需判断用户点击事件的有效性
		case R.id.bt_query:
			// A click while a query is pending is ignored. isClickable goes back to true in
			// handleResponse, and stays true when there is no connection.
			if (isClickable()) {
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					addPv("020700");// 添加统计
					isClickable = false;
					submitData();
				} else {
					isClickable = true;
					makeText(getResources().getString(R.string.check_network));
				}
			}

			break;

		case R.id.bt_choosed_shop:
		case R.id.tv_choosed_shop: // 选择分店
			toChooseShopPage();
			break;
		// 点击日维度展现
		case R.id.bt_cur_day_dim:
			showCurDayDim();
			break;

		// 点击历史展现
		case R.id.bt_his_day_dim:
			showHisDayDim();
			break;

		case R.id.bt_customer_type:
		case R.id.tv_customer_type:
			setCustomerType();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示警告文字，并隐藏WebView
	 */
	public void displayWarningText(String text) {
		// The warning and the WebView share the same area, so the WebView is hidden while the
		// warning shows.
		tv_warning.setText(text);
		tv_warning.setVisibility(View.VISIBLE);
		webV_result.setVisibility(View.INVISIBLE);
	}

	public void hideWarningText() {
		tv_warning.setText("");
		tv_warning.setVisibility(View.GONE);
	}

	/**
	 * 查询数据，并展示查询结果
	 */
	protected void submitData() {
		// Records a business event each time a query is actually sent, separate from the addPv
		// call in onClick.
		StatUtils.onEvent(QueryNewCustomerActivity.this, "business", "客户数查询");
		webV_result.setVisibility(View.INVISIBLE);
		DataQueryReq commonQueryReq = new DataQueryReq();
		// With no branches chosen, the login shop's code is sent. Otherwise the codes come from
		// getShopListCodes, called with the chosen branches and "#".
		if (branchList == null || branchList.isEmpty()) {
			commonQueryReq.setTcds(loginInfo.getLoginShopCode());
		} else {
			commonQueryReq.setTcds(loginInfo.getShopListCodes(branchList, "#"));
		}
		// Example: on the history tab custType is 1, so type "2" is sent with both dates formatted
		// by DateHelper. The current-day tab sends type "1" without dates, and a custType of 0
		// adds neither.
		switch (custType) {
		// 日维度
		case 2:
			commonQueryReq.setType("1");
			break;
		// 历史维度，需带上起止时间
		case 1:
			commonQueryReq.setType("2");

			commonQueryReq.setStartTime(DateHelper
					.formatSimpleDateStr(cal_time_begin.getTime()));
			commonQueryReq.setEndTime(DateHelper
					.formatSimpleDateStr(cal_time_end.getTime()));
			break;
		default:
			break;
		}

		// theKey always comes from Types, so this lookup finds one of the two values put into
		// req_Type in onCreate.
		commonQueryReq.setCust(req_Type.get(theKey));
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_query, false);
		commonQueryReq.setFuntionId(BisinessManagerResCode);

		task.execute(commonQueryReq);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_BEGIN_TIME:
			// The picker opens on the date held in cal_time_begin. Both pickers report back to the
			// same dateSetListener.
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener,
					cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DAY_OF_MONTH), true);
			mDatePickerDialog.show();
			return mDatePickerDialog;

		case DIALOG_END_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener,
					cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH),
					cal_time_end.get(Calendar.DAY_OF_MONTH), true);
			mDatePickerDialog.show();
			return mDatePickerDialog;
		default:
			break;
		}
		// Ids other than the two date dialogs produce no dialog.
		return null;
	}

	protected void buildDroplistTcdbar() {
		bt_choosed_shop.setClickable(true);
	}

	/**
	 * 初始化控件
	 */
	private void setupViews() {
		tv_warning = (TextView) findViewById(R.id.warning);
		bt_cur_day_dim = (Button) findViewById(R.id.bt_cur_day_dim);
		bt_cur_day_dim.setOnClickListener(this);
		bt_his_day_dim = (Button) findViewById(R.id.bt_his_day_dim);
		bt_his_day_dim.setOnClickListener(this);
		bt_customer_type = (TextView) findViewById(R.id.bt_customer_type);
		bt_customer_type.setOnClickListener(this);
		tv_customer_type = (TextView) findViewById(R.id.tv_customer_type);
		tv_customer_type.setOnClickListener(this);
		// Shows the initial type Types[0], underlined. setCustomerType redraws the label the same
		// way.
		tv_customer_type.setText(Html.fromHtml("<font color=#ee4125><U>"
				+ Types[queryType] + "</U></font>"));
		theKey = Types[queryType];
		tv_cur_day = (TextView) findViewById(R.id.tv_cur_day);
		tv_choosed_shop = (TextView) findViewById(R.id.tv_choosed_shop);
		tv_choosed_shop.setOnClickListener(this);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(this);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);
		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		webV_result = (WebView) findViewById(R.id.webV_result);
		webV_result.setEnabled(false);// 设置WebView不能在里面操作
		webV_result.getSettings().setDefaultTextEncodingName("UTF-8");
		webV_result.setEnabled(false);// 设置WebView不能在里面操作
		// The branch row gets a click listener for every login but is shown only for head-shop
		// logins. bt_choosed_shop is assigned only in that case.
		findViewById(R.id.choose_branch).setOnClickListener(this);

		// 总店才显示分店选择
		if (loginInfo.isLoginHeadShop()) {
			bt_choosed_shop = (TextView) findViewById(R.id.bt_choosed_shop);
			bt_choosed_shop.setOnClickListener(this);
			findViewById(R.id.choose_branch).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.choose_branch).setVisibility(View.GONE);
		}
	}

	/**
	 * Runs before each showing, so a reused dialog reflects the current calendar. The flag it sets
	 * routes the next onDateSet to the matching calendar.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_BEGIN_TIME:
			((BiosDatePickerDialog) dialog).updateDate(
					cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DAY_OF_MONTH));
			isSetingBeginTime = true;
			break;
		case DIALOG_END_TIME:
			((BiosDatePickerDialog) dialog).updateDate(
					cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH),
					cal_time_end.get(Calendar.DAY_OF_MONTH));
			isSetingBeginTime = false;
			break;
		default:
			break;
		}
	}

	public void doClickLeftBtn() {
		finish();
	}

	/**
	 * 功能id标识
	 */
	public BaseRes doRequest(BaseReq request) {
		// Any other function id yields null. handleResponse then only closes the dialog and
		// re-enables the button.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case BisinessManagerResCode: {
			res = QueryDataProvider.getInstance(getApplicationContext())
					.queryCustomer((DataQueryReq) request);
			break;
		}
		}
		return res;
	}

	/**
	 * 数据返回后处理
	 */
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		// Re-enabled on every response, null included, so the query button works again after a
		// failed request.
		setClickable(true);
		if (response != null) {
			// Code "100" leads to rendering the content against the configured server address as
			// base URL. Any other code shows getDesc as a message.
			if ("100".equals(response
					.getCode())) {
				switch (response.getFuntionId()) {
				case BisinessManagerResCode: {
					BisinessManagerRes res = (BisinessManagerRes) response;
					if (!TextUtils.isEmpty(res.getContent())) {
						webV_result.setVisibility(View.VISIBLE);
						webV_result
								.loadDataWithBaseURL(
										"http://"
												+ HytApplication.getInstance()
														.getIpAddr(),
										res.getContent(), "text/html", "UTF-8",
										"");

					} else {
						makeText("服务器返回页面有问题");
					}
					break;
				}
				}
			} else {
				switch (response.getFuntionId()) {
				case BisinessManagerResCode: {
					makeText(response.getDesc());
					break;
				}

				}
			}
		}
	}

	public class myDateSetListener implements
			BiosDatePickerDialog.OnDateSetListener {
		/**
		 * monthOfYear goes straight into Calendar.set, matching the zero-based month used to open
		 * the picker.
		 */
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			view.showDayPicker();
			// Only one calendar changes per call, chosen by the flag set in onPrepareDialog.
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

	/**
	 * 显示历史的查询条件
	 */
	private void showHisDayDim() {
		// Choosing history hides the current-day controls and clears the shown result, so an
		// earlier result is not left under the new criteria.
		custType = 1;
		bt_his_day_dim.setBackgroundResource(R.drawable.bg_tab_on);
		bt_cur_day_dim.setBackgroundResource(R.drawable.bg_tab);
		bt_his_day_dim.setTextColor(getResources().getColor(R.color.black));
		bt_cur_day_dim.setTextColor(getResources().getColor(R.color.b3));
		findViewById(R.id.history).setVisibility(View.VISIBLE);
		findViewById(R.id.current).setVisibility(View.GONE);
		webV_result.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
		webV_result.setVisibility(View.GONE);
	}

	/**
	 * 显示当前的查询条件
	 */
	private void showCurDayDim() {
		// Also run from initLayout, so this is the default tab and custType is 2 before any query
		// is made.
		custType = 2;
		findViewById(R.id.history).setVisibility(View.GONE);
		findViewById(R.id.current).setVisibility(View.VISIBLE);

		bt_his_day_dim.setTextColor(getResources().getColor(R.color.b3));
		bt_cur_day_dim.setTextColor(getResources().getColor(R.color.black));
		bt_cur_day_dim.setBackgroundResource(R.drawable.bg_tab_on);
		bt_his_day_dim.setBackgroundResource(R.drawable.bg_tab);

		webV_result.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
		webV_result.setVisibility(View.GONE);
	}

	/**
	 * 循环切换客户类型并更新显示
	 */
	private void setCustomerType() {
		// Example: with two types, index 1 advances to 2, which equals Types.length, so it wraps
		// to 0.
		queryType++;
		if (queryType == Types.length)
			queryType = 0;
		StringBuffer msg = new StringBuffer();
		msg.append("<font color=#ee4125><U>"
				+ Types[queryType] + "</U></font>");
		tv_customer_type.setText(Html.fromHtml(msg.toString()));
		theKey = Types[queryType];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, or a result other than RESULT_OK, leave branchList unchanged.
		if (requestCode == CHOOSE_BRANCH && resultCode == Activity.RESULT_OK) {
			branchList = (ArrayList<Shop>) data
					.getSerializableExtra("results");

			// Label rules: blank for a null or empty list, the shop name for one branch, and a
			// count for more. For example, three branches show "已选择3个分店".
			if (branchList == null) {
				tv_choosed_shop.setText("");
			} else if (branchList.isEmpty()) {
				tv_choosed_shop.setText("");
			} else if (branchList != null && branchList.size() == 1) {
				tv_choosed_shop.setText(branchList.get(0).getShopName());
			} else if (branchList != null && branchList.size() > 1) {
				tv_choosed_shop.setText("已选择" + branchList.size() + "个分店");
			}
		}
	}

	private void toChooseShopPage() {
		Intent intent = new Intent(QueryNewCustomerActivity.this,
				ChooseBranchShopActivity.class);
		// The current selection is passed in so the chooser can start from it.
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH);
	}
}
