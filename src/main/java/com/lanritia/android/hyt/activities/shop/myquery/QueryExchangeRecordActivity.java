/*
 * Shows a searchable, paged list of exchange records and opens a record's details when it is
 * tapped. The user sets a product name, a date range and, for a head-shop login, the branch shops,
 * then presses query. getDataByPage sends a paging request through HttpReqTask, and doRequest and
 * handleResponse route each request and reply by its function id. Replies append rows to
 * resultList and move the footer between loading, end and no-data states. resultList, itemViewMap,
 * isLoading, isClickable and totalCount are shared by the click, scroll, paging and response
 * methods, and clearData must reset the list before each new query.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.AbstractPagingActivity;
import com.lanritia.android.hyt.activities.base.TabActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseOnlyShopActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.MemberDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.member.RegPointAndExchangeReq;
import com.lanritia.android.hyt.domain.member.RegPointAndExchangeRes;
import com.lanritia.android.hyt.domain.regpoint.RegPointAndExchangeRecordDetailReq;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stat.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换记录查询页面
 */
public class QueryExchangeRecordActivity extends AbstractPagingActivity implements HttpReqTaskLister, AdapterView.OnItemClickListener, View.OnTouchListener {


	/**
	 * Function ids stamped on requests so doRequest and handleResponse can tell detail lookups
	 * from paging queries; being constant-initialised finals, they can serve as switch case
	 * labels.
	 */
	private final int RegPointAndExchangeRecordDetailReqCode = 0;
	private final int RegPointCheckReqCode = 1;
	static final int PICK_REQUEST = 0;
	/**
	 * Selected query range: set in setupInitialTime, changed by myDateSetListener, read by
	 * getDataByPage and onCreateDialog.
	 */
	public Calendar cal_time_begin = null;
	public Calendar cal_time_end = null;
	/**
	 * Tells the single shared date listener which of the two calendars a picked date belongs to.
	 */
	protected boolean isSetingBeginTime = true;
	private final myDateSetListener dateSetListener = new myDateSetListener();
	BiosDatePickerDialog mDatePickerDialog = null;
	public boolean isQuerybtnClicked = false;
	private EditText et_product_name;
	private TextView tv_choosed_shop;
	private Activity mActivity;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView bt_choosed_shop;
	private Button bt_query;
	private LayoutInflater inflater = null;
	private RelativeLayout layout_tab_title;
	private View regLineh;
	private LinearLayout tittleLinearLayout = null;
	private QueryResultAdapter adapter;
	private ListView listView;
	/**
	 * Rows from every page loaded so far for the current query; each reply appends a page and
	 * clearData empties it before a new query.
	 */
	private final List<CommonTableItem> resultList = new ArrayList<CommonTableItem>();
	@SuppressLint("UseSparseArrays")
	private final Map<Integer, View> itemViewMap = new HashMap<Integer, View>();
	/**
	 * True from the moment a page request is sent until its reply has been handled, and reset on
	 * pause or destroy.
	 */
	private boolean isLoading = false;
	private LinearLayout footerView;
	private LinearLayout noPgFooterView;
	
	private LinearLayout ll_query_header;
	/**
	 * Set once in setupViews from the login; a head shop must pick at least one branch before
	 * querying.
	 */
	private boolean isHeadShop;
	/**
	 * Guards the query button: cleared when a query is sent and set again when the paging reply
	 * arrives or a null reply comes back.
	 */
	protected boolean isClickable = true;
	/**
	 * True after the last touch was lifted and false while a finger is down; the scroll handlers
	 * only move the header when it is true.
	 */
	protected boolean ActionUpFlag = false;
	private LoginInfoUtil loginInfo;
	private HttpReqTask checkTask;
	private HttpReqTask getDetailsTask;
	private TextView tv_total;
	/**
	 * Branches returned by the chooser page; when non-empty their codes replace the login shop
	 * code in the request.
	 */
	private ArrayList<Shop> branchList;
	private static final int CHOOSE_BRANCH = 100;
	/**
	 * Record total reported by the server for the current query, used to decide whether more pages
	 * remain.
	 */
	private int totalCount;
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	
	@Override
	protected String getStatPageCode() {
		// Page code for statistics; the query action code sent through addPv extends it.
		return "0206";
	}
	
	private void addPv(String actionCode) {
		StatisticsUtil.addPV(this, actionCode);
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.query_exchange_record_activity);
		mActivity = this;
		// loginInfo must be set before setupViews, which asks it whether the login is a head shop.
		loginInfo = LoginInfoUtil.getIntance(this);
		inflater = LayoutInflater.from(this);

		setTopLabel(R.string.exchange_record);
		setLeftButtonVisibility(View.VISIBLE);

		// setupViews runs before setupInitialTime because the latter writes into the date labels
		// found there; setupListViews creates listView, which the query button needs.
		setupViews();
		setupInitialValue();
		setupInitialTime();
		setupListViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 重置加载状态
	 */
	@Override
	public void onPause() {
		isLoading = false;
		super.onPause();
	}
	
	/**
	 * 退出时销毁请求
	 */
	@Override
	public void onDestroy() {
		// Cancels any detail or paging request still running, so no reply is handled after the
		// activity is gone.
		if (getDetailsTask != null && !getDetailsTask.isCancelled()) {
			getDetailsTask.cancel(true);
			getDetailsTask = null;
		}

		if (checkTask != null && !checkTask.isCancelled()) {
			checkTask.cancel(true);
			checkTask = null;
		}
		clearData();
		isLoading = false;
		super.onDestroy();
	}



	/**
	 * 刷新ListView数据
	 */
	private void resetAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化变量
	 */
	private void setupInitialValue() {

	}

	/**
	 * 初始化View
	 */
	@SuppressLint("CutPasteId")
	private void setupViews() {
		et_product_name = (EditText) findViewById(R.id.et_product_name);
		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		tv_choosed_shop = (TextView) findViewById(R.id.tv_choosed_shop);
		tv_choosed_shop.setOnClickListener(this);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(this);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);
		ll_query_header = (LinearLayout) findViewById(R.id.ll_query_header);
		tv_total = (TextView) findViewById(R.id.tv_resultNum);
		layout_tab_title = (RelativeLayout) findViewById(R.id.layout_tab_title);
		regLineh = (View) findViewById(R.id.layout_tab_title);
		LinearLayout chooseBranchLayout = (LinearLayout) findViewById(R.id.choose_branch);
		chooseBranchLayout.setOnClickListener(this);
		// Only a head-shop login sees the branch chooser and its divider; other logins always
		// query their own shop.
		if (loginInfo.isLoginHeadShop()) {
			isHeadShop = true;
			bt_choosed_shop = (TextView) findViewById(R.id.bt_choosed_shop);
			bt_choosed_shop.setOnClickListener(this);
			chooseBranchLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		} else {
			isHeadShop = false;
			chooseBranchLayout.setVisibility(View.GONE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		}
		
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_start_time:
		case R.id.iv_start_time:
			isSetingBeginTime = true;
			// Dialog ids 0 and 1 match DIALOG_BEGIN_TIME and DIALOG_END_TIME in onCreateDialog.
			showDialog(0);
			break;
		case R.id.tv_end_time:
		case R.id.iv_end_time:
			isSetingBeginTime = false;
			showDialog(1);
			break;
		case R.id.bt_query:
			// An empty branch label means no branch was chosen, which onActivityResult also
			// produces for an empty selection.
			if(isHeadShop && TextUtils.isEmpty(tv_choosed_shop.getText().toString())){
				makeText(R.string.please_choose_one_shop);
				return ;
			}
			hideSoftKeyboard(v);
			if (isClickable()) {
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					// 统计
					StatUtils.onEvent(this, "business", "兑换记录");
					addPv("020600");
					layout_tab_title.setVisibility(View.INVISIBLE);
					regLineh.setVisibility(View.INVISIBLE);
					// Steps run in order: block repeat clicks, cancel the previous paging task,
					// clear old rows, attach a fresh adapter, show the loading footer, then fetch
					// page one.
					isClickable = false;
					if (checkTask != null && !checkTask.isCancelled()) {
						checkTask.cancel(true);
					}
					clearData();
					String productName = tv_choosed_shop.getText().toString();
					// 新建适配器类
					adapter = new QueryResultAdapter();
					listView.setAdapter(adapter);
					// 设置监听器
					listView.setOnScrollListener(this);
					listView.setOnItemClickListener(this);
					// A cache colour hint of 0 is transparent, keeping the list background visible
					// while scrolling.
					listView.setCacheColorHint(0);
					// 刷新值
					resetAdapter();
					updateFooter4Loading();
					adapter.notifyDataSetChanged();
					// isLoading is cleared here and set again at once by getDataByPage.
					isLoading = false;
					getDataByPage();
				} else {
					isClickable = true;
					makeText(this.getResources().getString(R.string.check_network));
				}
			}
			break;
		case R.id.bt_choosed_shop:
		case R.id.tv_choosed_shop:
			toChooseShopPage();
			break;
		default:
			break;
		}
	}

	/**
	 * ListView初始化
	 */
	@SuppressLint("InflateParams")
	private void setupListViews() {
		tittleLinearLayout = (LinearLayout) findViewById(R.id.lm_linearlayout2);
		listView = (ListView) findViewById(R.id.query_result_list);
		listView.setOnTouchListener(this);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.record_footer,null);
		noPgFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.no_pg_record_footer,null);
		listView.addFooterView(footerView);
		listView.addFooterView(noPgFooterView);
		
	}

	/**
	 * 返回按钮事件
	 */
	@Override
	public void doClickLeftBtn() {
		finish();
	}
	/**
	 * Resets the base class's last-visible index along with the rows and cached views so paging
	 * starts over.
	 */
	private void clearData() {
		visibleLastItemIdx = 0;
		resultList.clear();
		itemViewMap.clear();
	}
	/**
	 * 分页获取数据
	 */
	private void getDataByPage() {
		isLoading = true;
		// The page number comes from the paging base class, so the same method serves the first
		// query and each later page.
		nextpage = getCurrent4DisplayPageNo();
		RegPointAndExchangeReq reqTmp = new RegPointAndExchangeReq();
		reqTmp.setPname(et_product_name.getText().toString());
		// 2表示兑换记录页面
		reqTmp.setType("2");
		reqTmp.setStartTime(DateHelper.formatSimpleDateStr(cal_time_begin.getTime()));
		reqTmp.setEndTime(DateHelper.formatSimpleDateStr(cal_time_end.getTime()));
		reqTmp.setPageSize(String.valueOf(getPageSize()));
		reqTmp.setPageNo(String.valueOf(nextpage));
		String shopCode = loginInfo.getLoginShopCode();
		// With branches chosen their codes are joined by "#", so two branches send both codes in
		// one string; otherwise only the login shop code is sent.
		if (branchList != null && !branchList.isEmpty()) {
			reqTmp.setTcd(loginInfo.getShopListCodes(branchList, "#"));
		} else {
			reqTmp.setTcd(shopCode);
		}
		checkTask = new HttpReqTask(this, this);
		// The paging function id sends this request to queryMemberDetail in doRequest and to
		// doCheckClickHandleResponse in handleResponse.
		reqTmp.setFuntionId(RegPointCheckReqCode);
		checkTask.execute(reqTmp);
	}
	/**
	 * 加载提示
	 */
	private void updateFooter4Loading() {
		// Both footers are hidden first so only the loading footer is left visible, whichever
		// state came before.
		tittleLinearLayout.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) footerView.findViewById(R.id.record_footer_label);
		footerView.setVisibility(View.VISIBLE);
		label.setText(FOOTER_LOADING);
	}
	/**
	 * 没有数据时提示
	 */
	private void updateFooter4NoData() {
		tittleLinearLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) noPgFooterView.findViewById(R.id.record_footer_label);
		noPgFooterView.setVisibility(View.VISIBLE); 
		// The no-data text is loaded from resources each time before it is shown.
		FOOTER_NO_DATA = getString(R.string.sorry_dont_find_relative_data);
		label.setText(FOOTER_NO_DATA);
	}
	/**
	 * 错误提示
	 */
	private void updateFooter4InputError(String string) {
		// Input and server errors hide both footers and the title row and appear as a toast
		// instead.
		tittleLinearLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		makeText(string);
	}

	@Override
	protected void showPageHint() {

	}

	@Override
	protected void updatePageHint(String content) {

	}

	@Override
	protected void hidePageHint() {

	}

	@Override
	protected int getDownloadedItemSize() {
		// Paging overrides: rows loaded so far, the server total and a fixed page size of 10
		// describe the paging state, and loadNextPageData fetches one more page.
		return resultList.size();
	}

	@Override
	protected int getTotalNum() {
		return totalCount;
	}

	@Override
	protected int getPageSize() {
		return 10;
	}

	@Override
	protected void loadNextPageData() {
		getDataByPage();
	}

	@Override
	protected boolean isLoading() {
		return isLoading;
	}

	/*
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The two footer views sit after the data rows, so a tap on a footer has a position at or
		// past resultList.size() and is ignored.
		if (position < resultList.size()) {
			CommonTableItem item = resultList.get(position);
			if (item != null) {
				if (position < resultList.size()) {
					if (ConnectionUtil.haveConnection(getApplicationContext())) {
						BaseReq request = new RegPointAndExchangeRecordDetailReq();
						((RegPointAndExchangeRecordDetailReq) request).setId(item.getId());
						((RegPointAndExchangeRecordDetailReq) request).setTableType(item.getC6());
						((RegPointAndExchangeRecordDetailReq) request).setType("2");// 2表示兑换记录页面
						getDetailsTask = new HttpReqTask(this, this);
						// The progress dialog opened here is closed at the start of
						// handleResponse.
						getDetailsTask.displayProgressDialog(R.string.doing_query, false);
						((RegPointAndExchangeRecordDetailReq) request).setFuntionId(RegPointAndExchangeRecordDetailReqCode);
						getDetailsTask.execute(request);
					} else {
						makeText(this.getResources().getString(R.string.check_network));
					}
				}
			}
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Runs the provider call chosen by the request's function id; an unknown id returns null.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case RegPointAndExchangeRecordDetailReqCode:
			res = MemberDataProvider.getInstance(this).queryMemberDetailById((RegPointAndExchangeRecordDetailReq) request);
			break;
		case RegPointCheckReqCode:
			res = MemberDataProvider.getInstance(mActivity).queryMemberDetail((RegPointAndExchangeReq) request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Any reply closes the detail progress dialog once a detail task has existed, including
		// paging replies.
		if (getDetailsTask != null) {
			getDetailsTask.closeProgressDialog();
		}
		if (response != null) {
			// Only code "100" counts as success; any other code shows the server's description,
			// and a null response only re-enables the query button.
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case RegPointAndExchangeRecordDetailReqCode:
					doItemClickHandleResponse(response);
					break;
				case RegPointCheckReqCode:
					doCheckClickHandleResponse(response);
					break;
				default:
					break;
				}
			} else {
				// A failed paging reply still goes through doCheckClickHandleResponse, which shows
				// the server text and re-enables the button; other failures just show the
				// description.
				if (response.getFuntionId() == RegPointCheckReqCode) {
					doCheckClickHandleResponse(response);
				} else {
					makeText(response.getDesc());
				}
			}
		} else {
			setClickable(true);
		}
	}

	/*
	 * 
	 * @see
	 * android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_BRANCH && resultCode == RESULT_OK) {
			// The chooser returns its selection under "results"; null or empty gives a blank
			// label, one branch shows its name, and three branches show the chosen-count text with
			// 3 and the shop suffix.
			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
			if (branchList == null) {
				tv_choosed_shop.setText("");
			} else if (branchList.isEmpty()) {
				tv_choosed_shop.setText("");
			} else if (branchList.size() == 1) {
				tv_choosed_shop.setText(branchList.get(0).getShopName());
			} else {

				tv_choosed_shop.setText(this.getString(R.string.popup_has_choosed) + branchList.size() + this.getString(R.string.ge_shop));
			}
		}

	}

	private void toChooseShopPage() {
		// The current selection goes to the chooser under the same "results" key it returns.
		Intent intent = new Intent(this, ChooseOnlyShopActivity.class);
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH);
	}

	/**
	 * 初始化开始结束时间
	 */
	private void setupInitialTime() {
		// The default range comes from DateHelper's month range; begin is cloned from end so both
		// calendars start alike before each gets its own date.
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		this.cal_time_end = Calendar.getInstance();
		this.cal_time_begin = (Calendar) cal_time_end.clone();
		this.cal_time_end.setTime(to);
		this.cal_time_begin.setTime(from);

		this.tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
		this.tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_BEGIN_TIME:
			// Each picker opens on the date its calendar currently holds, passing the zero-based
			// Calendar month.
			this.mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener, cal_time_begin.get(Calendar.YEAR), cal_time_begin
					.get(Calendar.MONTH), cal_time_begin.get(Calendar.DAY_OF_MONTH), true);
			return mDatePickerDialog;
		case DIALOG_END_TIME:
			this.mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener, cal_time_end.get(Calendar.YEAR), cal_time_end
					.get(Calendar.MONTH), cal_time_end.get(Calendar.DAY_OF_MONTH), true);
			return mDatePickerDialog;
		default:
			break;
		}
		return null;
	}

	private static final int DIALOG_BEGIN_TIME = 0;
	private static final int DIALOG_END_TIME = 1;


	/**
	 * Writes the picked date into the begin or end calendar according to isSetingBeginTime and
	 * refreshes that label; the time-of-day fields keep their values.
	 */
	public class myDateSetListener implements BiosDatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (isSetingBeginTime) {
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
			} else {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
			}
		}
	}

	
	/**
	 * Builds one row per loaded record; the footers are added to the ListView itself and are not
	 * counted here.
	 */
	public class QueryResultAdapter extends BaseAdapter {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup p) {

			// 若view已缓存，则不重新生成
			if (itemViewMap.containsKey(pos)) {
				convertView = itemViewMap.get(pos);
			} else {

				CommonTableItem tempItem = (CommonTableItem) getItem(pos);

				convertView = inflater.inflate(R.layout.list_item_2, null);

				TextView tv_r1_c1 = (TextView) convertView.findViewById(R.id.tv_r1_c1);
				tv_r1_c1.setText(tempItem.getC1());
				
				TextView tv_r1_c2 = (TextView) convertView.findViewById(R.id.tv_r1_c2);
				// Points are drawn green with the points suffix appended to the value.
				tv_r1_c2.setText(Html.fromHtml("<font color=#27ad03>" + tempItem.getC2() + "分</font>"));

				TextView tv_r2_c1 = (TextView) convertView.findViewById(R.id.tv_r2_c1);
				tv_r2_c1.setText(tempItem.getC3());

				TextView tv_r2_c2 = (TextView) convertView.findViewById(R.id.tv_r2_c2);
				tv_r2_c2.setText(tempItem.getC4());

				TextView tv_r2_c3 = (TextView) convertView.findViewById(R.id.tv_r2_c3);
				tv_r2_c3.setText(tempItem.getC5());

				// 将view放入缓存
				itemViewMap.put(pos, convertView);
			}
			return convertView;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (ActionUpFlag) {
			// The header shows again when the first visible row is 0 or 1 and hides from row 6 on;
			// rows 2 to 5 change nothing, so small scrolls do not toggle it.
			if (firstVisibleItem <= 1 && ll_query_header.getVisibility() == View.GONE) {
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);

			} else if (firstVisibleItem >= 6 && ll_query_header.getVisibility() == View.VISIBLE) {
				ll_query_header.setVisibility(View.GONE);

			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		int first = view.getFirstVisiblePosition();
		// After scrolling stops back at the top, the header is shown even if onScroll did not show
		// it.
		if (ActionUpFlag && first <= 0 && ll_query_header.getVisibility() == View.GONE) {
			ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
			ll_query_header.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Records whether the finger is down or lifted; onTouch forwards the list's touches here
		// so list gestures update the flag too.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ActionUpFlag = true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ActionUpFlag = false;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
    @SuppressLint("ClickableViewAccessibility") 
	public boolean onTouch(View v, MotionEvent event) {
		return onTouchEvent(event);
	}

	public boolean isClickable() {
		return isClickable;
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	
	public void doItemClickHandleResponse(BaseRes response) {
		Bundle bundle = new Bundle();
		// The detail rows go into a bundle under "details", and the bundle is passed to
		// TabActivity under "data".
		bundle.putParcelableArrayList("details", (ArrayList<? extends Parcelable>) ((RegPointAndExchangeRes) response).getDetails());
		startActivity(new Intent(getApplicationContext(), TabActivity.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("data", bundle));
	}
	
	public void doCheckClickHandleResponse(BaseRes response) {
		// The button is re-enabled first, whatever the outcome of the paging reply.
		setClickable(true);
		BaseRes pagingData = response;
		if (pagingData == null) {
			updateFooter4NoData();
		} else if (pagingData.getCode() == null) {
			updateFooter4NoData();
		} else if (!pagingData.getCode().equals("100")) {
			updateFooter4InputError(pagingData.getDesc());
			isLoading = false;
		} else {

			String sum = ((CommonListRes) pagingData).getCount();
			// A blank count is reported as an error; a non-numeric count would make
			// Integer.parseInt throw NumberFormatException.
			if(StringUtils.isBlankNull(sum)){
				updateFooter4InputError(getString(R.string.QMB_UPDATEFOOTER_ERROR));
				isLoading = false;
				return;
			}
			Integer total = Integer.parseInt(sum);
			// A total of -1 leaves totalCount and the total label as they were.
			if (total != null && total != -1) {
				// 兑换记录总条数
				totalCount = total;
				// The count label and title bar appear only when at least one record exists.
				if (totalCount > 0) {
					this.tv_total.setText(sum);
					layout_tab_title.setVisibility(View.VISIBLE);
					regLineh.setVisibility(View.VISIBLE);

				}
			}
			List<CommonTableItem> foundList = ((CommonListRes) pagingData).getDatas();

			resultList.addAll(foundList);

			if (resultList.size() > 0) {
				// With 23 records and pages of 10, the first two replies leave 10 and 20 rows
				// below the total and keep the loading footer; the third reaches 23 and shows the
				// end footer.
				if (resultList.size() < totalCount) {
					updateFooter4Loading();
				} else {
					updateFooter4LoadEnd();
				}
				tittleLinearLayout.setVisibility(View.VISIBLE);
			} else {
				updateFooter4NoData();
			}
			adapter.notifyDataSetChanged();
			isLoading = false;
		}
	}

	/**
	 * 加载完成提示
	 */
	private void updateFooter4LoadEnd() {
		// Shows the title row and the no-paging footer with the end-of-data text, hiding the
		// loading footer.
		tittleLinearLayout.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) noPgFooterView.findViewById(R.id.record_footer_label);
		noPgFooterView.setVisibility(View.VISIBLE);
		label.setText(FOOTER_LOAD_END);
	}
	
	
	/**
	 * Page number of the request being sent, refreshed from the base class in each getDataByPage
	 * call.
	 */
	private int nextpage;
}
