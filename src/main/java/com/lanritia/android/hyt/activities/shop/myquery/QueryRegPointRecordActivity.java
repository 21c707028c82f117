/*
 * Lets the user pick a date range, an optional product name and, when logged in as head shop, one
 * or more branches, then loads matching point records ten per page into a list. Tapping a row
 * fetches that record's details and opens TabActivity with them. Both requests run through
 * HttpReqTask with this activity as listener: doRequest picks the provider call by function id,
 * and handleResponse routes the result the same way. resultList, itemViewMap, totalCount,
 * isLoading and isClickable are shared between the query button, the paging callbacks inherited
 * from AbstractPagingActivity and the response handlers.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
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
 * 积分记录查询界面
 */
@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
public class QueryRegPointRecordActivity extends AbstractPagingActivity implements HttpReqTaskLister,
		AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * 页面code
	 */
	@Override
	protected String getStatPageCode(){
		return "0205";
	}
	
	/**
	 * 添加统计
	 * 
	 * @param actionCode
	 */
	private void addPv(String actionCode) {
		// Records a page-view action code through StatisticsUtil; the query button passes its own
		// action code here each time a query starts.
		StatisticsUtil.addPV(mActivity, actionCode);
	}
	
	
	public static final String QUERY_TYPE_NAME = "queryName";
	static final int PICK_REQUEST = 0;
	
	private TextView tv_total;
	private RelativeLayout layout_tab_title;
	private EditText et_product_name;
	private Button bt_query;
	private ListView listView;
	private Activity mActivity;
	private TextView tv_choosed_shop;// 选择分店
	private LoginInfoUtil loginInfo;
	private LinearLayout ll_query_header;
	private TextView tv_start_time;
	private TextView tv_end_time;
	// Dialog ids for the two date pickers, passed to showDialog and matched in onCreateDialog;
	// CHOOSE_BRANCH is the request code matched in onActivityResult.
	private static final int DIALOG_BEGIN_TIME = 0;
	private static final int DIALOG_END_TIME = 1;
	private static final int CHOOSE_BRANCH = 100;
	private TextView bt_choosed_shop;
	
	// checkTask carries list-page queries and getDetailsTask carries row-detail queries; onDestroy
	// cancels both.
	private HttpReqTask checkTask;
	private HttpReqTask getDetailsTask;

	// These ids are set on each request and read back from the response in doRequest and
	// handleResponse. They are used as switch case labels, so they must stay final with constant
	// initializers and must differ.
	public final int RegPointAndExchangeResCode = 0;
	public final int RegPointCheckResCode = 1;

	// One shared formatter builds the yyyy-MM-dd text shown in both date fields.
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");
	public Calendar cal_time_begin = null;
	public Calendar cal_time_end = null;
	// Tells the single shared dateSetListener which calendar the open picker should update.
	protected boolean isSetingBeginTime = true;
	private final myDateSetListener dateSetListener = new myDateSetListener();
	BiosDatePickerDialog mDatePickerDialog = null;
	public boolean isQuerybtnClicked = false;

	// isHeadShop decides whether a query needs a chosen branch. branchList holds the chooser's
	// result, and null or empty means the query uses the login shop.
	private boolean isHeadShop;// 是否为总部
	private ArrayList<Shop> branchList;// 分店列表
	private LayoutInflater inflater = null;
	private LinearLayout tittleLinearLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.query_regpoint_record_activity);
		this.mActivity = this;
		loginInfo = LoginInfoUtil.getIntance(this);
		inflater = LayoutInflater.from(this);
		this.setTopLabel("积分记录");
		this.setLeftButtonVisibility(View.VISIBLE);
		// setupViews must run before setupInitialTime, which writes into tv_start_time and
		// tv_end_time. setupListViews creates the footers that the update-footer methods later
		// use.
		setupViews();
		setupInitialValue();
		setupInitialTime();
		setupListViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// isLoading() reports this flag to the paging base class, so clearing it here means no
		// load is treated as in flight after pausing.
		isLoading = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels any request still running so its task is not left pending once the activity is
		// gone.
		if ((getDetailsTask != null) && !getDetailsTask.isCancelled()) {
			getDetailsTask.cancel(true);
			getDetailsTask = null;
		}
		if ((checkTask != null) && !checkTask.isCancelled()) {
			checkTask.cancel(true);
			checkTask = null;
		}
		isLoading = false;
		super.onDestroy();
	}

	private void resetAdapter() {
		// Only tells the adapter to redraw; the data itself lives in resultList.
		adapter.notifyDataSetChanged();
	}

	private void setupInitialValue() {
	}
	
	private void setupViews() {
		et_product_name = (EditText) this.findViewById(R.id.et_product_name);

		tv_choosed_shop = (TextView) this.findViewById(R.id.tv_choosed_shop);
		tv_choosed_shop.setOnClickListener(this);

		bt_query = (Button) this.findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		tv_total = (TextView) this.findViewById(R.id.tv_resultNum);
		layout_tab_title = (RelativeLayout) this
				.findViewById(R.id.layout_tab_title);

		LinearLayout chooseBranchLayout = (LinearLayout) this
				.findViewById(R.id.choose_branch);
		chooseBranchLayout.setOnClickListener(this);

		// bt_choosed_shop is looked up and wired only in this branch, so it is non-null only for
		// head-shop logins.
		if (loginInfo.isLoginHeadShop()) {// 如果为总部账号,显示分店选择

			isHeadShop = true;

			bt_choosed_shop = (TextView) this.findViewById(R.id.bt_choosed_shop);
			bt_choosed_shop.setOnClickListener(this);

			// 显示总部下分店选择部分
			chooseBranchLayout.setVisibility(View.VISIBLE);
			this.findViewById(R.id.divider).setVisibility(View.VISIBLE);

		} else {
			isHeadShop = false;
			// 隐藏总部下分店选择部分
			chooseBranchLayout.setVisibility(View.GONE);
			this.findViewById(R.id.divider).setVisibility(View.GONE);
		}

		tv_start_time = (TextView) this.findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(this);

		tv_end_time = (TextView) this.findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);

		ll_query_header = (LinearLayout) this
				.findViewById(R.id.ll_query_header);

	}
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_start_time:
		case R.id.iv_start_time:
			// The flag must be set before showDialog so the shared listener writes the begin
			// calendar. Android creates a managed dialog once per id and reuses it afterwards.
			isSetingBeginTime = true;
			showDialog(DIALOG_BEGIN_TIME);
			break;
		case R.id.tv_end_time:
		case R.id.iv_end_time:
			isSetingBeginTime = false;
			showDialog(DIALOG_END_TIME);
			break;
		case R.id.bt_query:
			// Head-shop users must have a branch label filled in before a query runs; other users
			// always proceed.
			if (!isHeadShop || !TextUtils.isEmpty(tv_choosed_shop.getText().toString())) {
				hideSoftKeyboard(v);
				// isClickable blocks overlapping queries. It is set false below and set true again
				// in doCheckClickHandleResponse, or in handleResponse when the response is null.
				if (isClickable()) {
					if (ConnectionUtil.haveConnection(getApplicationContext())) {
						StatUtils.onEvent(this, "business", "积分记录");
						addPv("020500");
						setClickable(false);

						// The total header stays hidden until a response reports a positive count.
						layout_tab_title.setVisibility(View.INVISIBLE);
						// A previous page request still running is cancelled before the list is
						// cleared, so its rows are not appended to the new result.
						if ((checkTask != null) && !checkTask.isCancelled()) {
							checkTask.cancel(true);
						}
						clearData();
						tv_choosed_shop.getText().toString();
						// Each query gets a fresh adapter, with the scroll and item-click
						// listeners attached to the list again.
						adapter = new QueryResultAdapter();
						listView.setAdapter(adapter);
						listView.setOnScrollListener(this);
						listView.setOnItemClickListener(this);
						listView.setCacheColorHint(0);
						resetAdapter();

						// Shows the loading footer and clears isLoading. getDataByPage then sets
						// isLoading true for the first page.
						updateFooter4Loading();
						adapter.notifyDataSetChanged();
						isLoading = false;

						getDataByPage();
					} else {
						// No request was sent, so the button is re-enabled here directly.
						isClickable = true;
						makeText(getResources().getString(R.string.check_network));
					}
				}
			} else {
				makeText("请选择一家分店");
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

	@SuppressLint("InflateParams")
	private void setupListViews() {
		tittleLinearLayout = (LinearLayout) this
				.findViewById(R.id.lm_linearlayout2);
		listView = (ListView) this.findViewById(R.id.query_result_list);
		listView.setOnTouchListener(this);
		// Both footers are added once, before any adapter is set in onClick. The update-footer
		// methods then only switch their visibility and label.
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.record_footer, null);

		noPgFooterView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.no_pg_record_footer, null);

		listView.addFooterView(footerView);
		listView.addFooterView(noPgFooterView);

	}

	@Override
	public void doClickLeftBtn() {
		finish();

	}

	private void clearData() {
		// Cached row views are keyed by position, so they must be dropped together with the
		// results. Otherwise old views would be shown for new rows.
		visibleLastItemIdx = 0;
		resultList.clear();
		itemViewMap.clear();
	}

	private void getDataByPage() {
		isLoading = true;
		// The page number comes from the paging base class and is stored in nextpage.
		nextpage = getCurrent4DisplayPageNo();

		RegPointAndExchangeReq reqTmp = new RegPointAndExchangeReq();

		reqTmp.setType("1");

		// Needs cal_time_begin and cal_time_end to be non-null, which setupInitialTime guarantees
		// from onCreate.
		reqTmp.setStartTime(DateHelper
				.formatSimpleDateStr(this.cal_time_begin.getTime()));
		reqTmp.setEndTime(DateHelper.formatSimpleDateStr(this.cal_time_end
				.getTime()));
		reqTmp.setPageSize(String.valueOf(getPageSize()));
		reqTmp.setPageNo(String.valueOf(nextpage));
		reqTmp.setPname(et_product_name.getText().toString());
		

		// With no branch chosen, the login shop's code is sent. Otherwise LoginInfoUtil builds one
		// code string from all chosen branches, using "#" as the separator argument.
		if (branchList == null || branchList.isEmpty()) {

			// 未选择分店时查询本店
			String shopID = loginInfo.getLoginShopCode();
			reqTmp.setTcd(shopID);

		} else {
			reqTmp.setTcd(loginInfo.getShopListCodes(branchList, "#"));
		}
		
		checkTask = new HttpReqTask(this, this);
		// The function id steers doRequest and handleResponse: RegPointCheckResCode sends the list
		// query, RegPointAndExchangeResCode the detail query.
		reqTmp.setFuntionId(RegPointCheckResCode);
		checkTask.execute(reqTmp);
	}
	
	
	private void updateFooter4Loading() {
		// Hides the title row and both footers, then shows only the loading footer with the
		// inherited FOOTER_LOADING text.
		tittleLinearLayout.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);

		TextView label = (TextView) footerView
				.findViewById(R.id.record_footer_label);
		footerView.setVisibility(View.VISIBLE);
		label.setText(FOOTER_LOADING);
	}

	private void updateFooter4NoData() {

		// Hides the title row and the loading footer, then shows the no-paging footer with the "no
		// data found" message.
		tittleLinearLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);

		TextView label = (TextView) noPgFooterView
				.findViewById(R.id.record_footer_label);
		noPgFooterView.setVisibility(View.VISIBLE);
		label.setText("抱歉，没有查询到相关数据");

	}

	private void updateFooter4InputError(String string) {
		// Hides the title row and both footers and shows the error text as a toast instead of in a
		// footer.
		tittleLinearLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		makeText(string);

	}

	private void updateFooter4LoadEnd() {
		// Leaves the title row as it is and shows the no-paging footer with the inherited
		// end-of-list text.
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) noPgFooterView
				.findViewById(R.id.record_footer_label);
		noPgFooterView.setVisibility(View.VISIBLE);
		label.setText(FOOTER_LOAD_END);
	}

	// The paging base class calls these page-hint hooks; this screen shows no page hint.
	@Override
	protected void showPageHint() {

	}

	@Override
	protected void updatePageHint(String str) {

	}

	@Override
	protected void hidePageHint() {

	}

	@Override
	protected int getDownloadedItemSize() {
		// The base class compares these values: rows downloaded so far, the total reported by the
		// server, and a fixed page size of 10.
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
		// Further pages reuse the same request builder, which reads the next page number from the
		// base class.
		getDataByPage();
	}

	@Override
	protected boolean isLoading() {
		return isLoading;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Footer rows sit at positions at or past the result count, because no header views are
		// added. Taps on them are ignored here.
		if (position < resultList.size()) {
			CommonTableItem item = resultList.get(position);

			if (item != null && position < resultList.size()) {
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					RegPointAndExchangeRecordDetailReq request = new RegPointAndExchangeRecordDetailReq();
					// The detail request takes the row's c6 as its table type and the row id, with
					// type "1" as in the list query.
					request.setTableType(item.getC6());
					// The detail request uses the row's C6 value as table type and the row id.
					request.setId(item.getId());
					request.setType("1");

					getDetailsTask = new HttpReqTask(this, this);
					// Only this request shows a progress dialog; handleResponse closes it.
					getDetailsTask.displayProgressDialog(R.string.doing_query, false);
					// This id routes the request to queryMemberDetailById and its response to
					// doItemClickHandleResponse.
					request.setFuntionId(RegPointAndExchangeResCode);
					
					getDetailsTask.execute(request);
				} else {
					isClickable = true;
					makeText(getResources().getString(R.string.check_network));
				}
				
			}
		}

	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case RegPointAndExchangeResCode:
			res = MemberDataProvider.getInstance(mActivity)
					.queryMemberDetailById(
							(RegPointAndExchangeRecordDetailReq) request);
			break;
		case RegPointCheckResCode:
			res = MemberDataProvider.getInstance(mActivity).queryMemberDetail((RegPointAndExchangeReq) request);
			break;
		}
		return res;

	}

	@Override
	public void handleResponse(BaseRes response) {
		// getDetailsTask exists only after a row tap. Its dialog is closed on every response, list
		// responses included.
		if(getDetailsTask !=null){
			getDetailsTask.closeProgressDialog();
		}
		if (response != null) {
			// A response with code "100" is dispatched by function id. A list response with any
			// other code still goes to doCheckClickHandleResponse, so the button is re-enabled and
			// the error shown. Other failed responses only toast their description.
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case RegPointAndExchangeResCode:
					doItemClickHandleResponse(response);
					break;
				case RegPointCheckResCode:
					doCheckClickHandleResponse(response);
					break;

				default:
					break;
				}

			} else if (response.getFuntionId() == RegPointCheckResCode) {
				doCheckClickHandleResponse(response);
			} else {
				makeText(response.getDesc());
			}
		} else {
			// A null response re-enables the query button and clears isLoading, but leaves the
			// footers as they are.
			setClickable(true);
			isLoading = false;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the branch chooser is handled, so a cancelled choice keeps the
		// previous branchList and label.
		if (requestCode == CHOOSE_BRANCH && resultCode == Activity.RESULT_OK) {

			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");

			if (branchList == null) {
				tv_choosed_shop.setText("");
			} else {
				if (branchList.isEmpty()) {
					tv_choosed_shop.setText("");
				} else if (branchList.size() == 1) {
					// The label shows nothing for no branch, the shop name for one branch, and a
					// count otherwise. For example, three branches give "已选择3个分店".
					tv_choosed_shop.setText(branchList.get(0).getShopName());
				} else if (branchList.size() > 1) {
					tv_choosed_shop.setText("已选择" + branchList.size() + "个分店");
				}
			}

		}
	}

	private void toChooseShopPage() {
		Intent intent = new Intent(this, ChooseOnlyShopActivity.class);
		// The current selection is sent under the same "results" key that onActivityResult reads
		// the chooser's answer from.
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH);
	}

	private void setupInitialTime() {
		// The default range comes from DateHelper.findMonthRange. The begin calendar is cloned
		// from the end calendar, so both share its settings before each is set to its end of the
		// range.
		DateRange mDateRange = DateHelper.findMonthRange();

		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();

		cal_time_end = Calendar.getInstance();

		cal_time_begin = (Calendar) cal_time_end.clone();

		cal_time_end.setTime(to);
		cal_time_begin.setTime(from);

		tv_start_time.setText(SIMPLE_DATE_FORMAT
				.format(cal_time_begin.getTime()));
		tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));

	}

	// One listener serves both pickers. Calendar.set changes only year, month and day, and the
	// month is zero-based as in Calendar.
	public class myDateSetListener implements BiosDatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			if (isSetingBeginTime) {
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				tv_start_time.setText(SIMPLE_DATE_FORMAT
						.format(cal_time_begin.getTime()));
			} else {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end
						.getTime()));
			}

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_BEGIN_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener,
					cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DAY_OF_MONTH), true);

			return mDatePickerDialog;

		case DIALOG_END_TIME:

			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener,
					cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH),
					cal_time_end.get(Calendar.DAY_OF_MONTH), true);

			return mDatePickerDialog;

		}
		return null;
	}

	/**
	 * 滚动时控制查询框的显示与隐藏，分页加载由父类处理
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// super runs first so the base class can handle paging. The header shows when the first
		// visible row is at most 1 and hides once it reaches 6. The gap between 1 and 6 keeps it
		// from toggling on every small scroll.
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		if (ActionUpFlag) {
			// 显示或隐藏操作区
			if (firstVisibleItem <= 1 && ll_query_header.getVisibility() == View.GONE) {
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem >= 6 && ll_query_header.getVisibility() == View.VISIBLE) {
				ll_query_header.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once the list is back at the very top, the query header is shown again if it was hidden.
		super.onScrollStateChanged(view, scrollState);
		// 回到顶部时显示查询框
		int first = view.getFirstVisiblePosition();
		if (ActionUpFlag && first <= 0) {
			if (ll_query_header.getVisibility() == View.GONE) {
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);
			}
		}
	}

	// The query button and the response handlers read and write isClickable through these
	// accessors.
	public boolean isClickable() {
		return isClickable;
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	protected boolean isClickable = true;
	private LinearLayout footerView;
	private LinearLayout noPgFooterView;

	/**
	 * 记录手指是否已抬起
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger going down clears the flag and lifting it sets the flag; other actions leave it
		// unchanged. The scroll handlers toggle the header only while the flag is set.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ActionUpFlag = true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ActionUpFlag = false;
		}
		return super.onTouchEvent(event);
	}

	protected boolean ActionUpFlag = false;

	// getView ignores convertView and caches one inflated view per position in itemViewMap.
	// clearData empties this cache on each new query.
	class QueryResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (itemViewMap.containsKey(pos)) {
				return itemViewMap.get(pos);
			}
			CommonTableItem tempItem = (CommonTableItem) getItem(pos);
			View itemView = inflater.inflate(R.layout.list_item_2, null);

			// 第一行 C1 + C2 积分
			TextView tv_r1_c1 = (TextView) itemView.findViewById(R.id.tv_r1_c1);
			tv_r1_c1.setText(tempItem.getC1());

			TextView tv_r1_c2 = (TextView) itemView.findViewById(R.id.tv_r1_c2);
			// C2 is parsed as an integer only to choose the font color, non-negative or negative.
			// "分" is added after it, so "-20" goes to the else branch and shows as "-20分".
			if (Integer.parseInt(tempItem.getC2()) >= 0) {
				tv_r1_c2.setText(Html.fromHtml("<font color=#ff5a00>"
						+ tempItem.getC2() + "分" + "</font>"));
			} else {
				tv_r1_c2.setText(Html.fromHtml("<font color=#3cb500>"
						+ tempItem.getC2() + "分" + "</font>"));
			}

			// 第二行 C3
			TextView tv_r2_c1 = (TextView) itemView.findViewById(R.id.tv_r2_c1);
			tv_r2_c1.setText(tempItem.getC3());

			// 第二行 C4
			TextView tv_r2_c2 = (TextView) itemView.findViewById(R.id.tv_r2_c2);
			tv_r2_c2.setText(tempItem.getC4());

			// 第二行 C5
			TextView tv_r2_c3 = (TextView) itemView.findViewById(R.id.tv_r2_c3);
			tv_r2_c3.setText(tempItem.getC5());
			itemViewMap.put(pos, itemView);
			return itemView;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the list are passed to onTouchEvent so ActionUpFlag tracks the list as well.
		return onTouchEvent(event);
	}
	private QueryResultAdapter adapter;
	// resultList holds all rows loaded so far across pages, and the adapter reads it directly.
	private final	List<CommonTableItem> resultList = new ArrayList<CommonTableItem>();
	private final	Map<Integer, View> itemViewMap = new HashMap<Integer, View>();
	private boolean isLoading = false;
	private int totalCount = 0;

	private int nextpage = 0;
	
	
	// The details are copied into an ArrayList because putParcelableArrayList takes that type.
	// TabActivity receives the bundle under the "data" extra.
	public void doItemClickHandleResponse(BaseRes response) {
		Bundle bundle = new Bundle();

		RegPointAndExchangeRes res = (RegPointAndExchangeRes) response;
		List<CommonLabelValueItem> details = res.getDetails();
		
		ArrayList<CommonLabelValueItem> list = new ArrayList<CommonLabelValueItem>();
		list.addAll(details);
		bundle.putParcelableArrayList("details", list);

		startActivity(new Intent(getApplicationContext(), TabActivity.class).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION).putExtra(
				"data", bundle));
	}
	
	// Re-enables the query button first, then picks a footer state. A missing code shows no data,
	// a non-"100" code shows the error text, and a blank count shows "no data found".
	public void doCheckClickHandleResponse(BaseRes response) {
		

		setClickable(true);// 恢复按钮可点击状态
		BaseRes pagingData = response;
		if (pagingData == null) {
			updateFooter4NoData();
		} else if (pagingData.getCode() == null) {
			updateFooter4NoData();
			isLoading = false;
		} else if (!pagingData.getCode().equals("100")) {
			updateFooter4InputError(pagingData.getDesc());
			isLoading = false;
		} else {
			String sum = ((CommonListRes) pagingData).getCount();
			// 总数为空 网络出错 -1 ： 没有数据
			if (StringUtils.isBlankNull(sum)) {
				updateFooter4InputError("没有查询到任何数据");
				isLoading = false;
			} else {

				Integer total = Integer.parseInt(sum);

				// A count of -1 keeps the previous totalCount, but rows from the response are
				// still appended.
				if (total != null && total != -1) {
					// 有数据
					totalCount = total;
					if (totalCount > 0) {
						tv_total.setText(sum);
						layout_tab_title.setVisibility(View.VISIBLE);
					}
				}
				List<CommonTableItem> foundList = ((CommonListRes) pagingData)
						.getDatas();

				resultList.addAll(foundList);

				// For example, with a total of 25 the first two pages leave 10 and 20 rows, which
				// are below 25, so the loading footer stays. The third page brings 25 rows and
				// shows the end footer.
				if (resultList.size() > 0) {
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

	}
}
