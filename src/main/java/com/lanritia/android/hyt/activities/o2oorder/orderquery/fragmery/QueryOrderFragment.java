/*
 * Provides an order search screen whose header form collects a date range, order, point and
 * pay-type statuses, order source, branch shop, order code and phone number, then shows paged
 * results in a pull-to-refresh list. Clicks open a date picker or a selection screen, and their
 * results come back through onDateSet and onActivityResult into fields and into view text or tags.
 * query() resets to page one and onLoad advances the page. Both build the request from that state
 * in getOrderQueryReq and run it on a new HttpReqTask. The doRequest and handleResponse callbacks
 * fetch the order list and then replace or append rows, depending on the shared isLoading flag.
 */
package com.lanritia.android.hyt.activities.o2oorder.orderquery.fragmery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.common.CommonMultiSelectActivity;
import com.lanritia.android.hyt.activities.common.CommonMultiSelectUtil;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectUtil;
import com.lanritia.android.hyt.activities.common.bean.CommonMultiSelectListItem;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.adapter.QueryOrderListViewAdapter;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseOnlyShopActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.MyOrderListRes;
import com.lanritia.android.hyt.domain.order.OrderQueryReq;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stat.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 订单查询一级界面（左边）
 */
@SuppressLint("SimpleDateFormat")
public class QueryOrderFragment extends BaseFragment implements HttpReqTaskLister, View.OnClickListener, BiosDatePickerDialog.OnDateSetListener, PullToRefreshListView.OnLoadListener, AdapterView.OnItemClickListener {

	/** 订单列表**/
	private PullToRefreshListView listView;

	/** 开始日期、结束日期、订单状态、日期、订单状态等文本**/
	private TextView startTimeTextView, endTimeTextView, orderStateTextView, integralStateTextView, orderSourceTextView,payTypeTextView;
	/** 搜索结果数、总金额等文本**/
	private TextView  resultNumTextView, sumOfMeneyTextView;
	/**搜索结果分类布局**/
	private RelativeLayout tabTitleLayout;
	/**订单编号、手机号输入框**/
	private EditText orderNumberEditText,phoneNumberEditText;
	/**查询按钮*/
	private Button orderBut;
	
	/**
	 * The most recent request task, replaced on every query or load-more; handleResponse closes
	 * its progress dialog and both destroy callbacks cancel it.
	 */
	private HttpReqTask task;
	/**
	 * Besides showing the chosen branch, its tag holds the branch shop code or codes that
	 * getOrderQueryReq sends as the child terminal code; a null tag means no branch is chosen.
	 */
	private TextView tvChooseBranchShop;
	/**
	 * 订单状态多项选择列表
	 */
	private ArrayList<CommonMultiSelectListItem> orderStateList;
	/** 积分状态多项选择列表**/
	private ArrayList<CommonMultiSelectListItem> pointStateList;

	/** 各选择界面的请求码**/
	private final int ORDER_STATE_RESTULT_DATA = 1, POINT_STATE_RESTULT_DATA = 2, ORDER_SOURCE_RESTULT_DATA = 3,
			CHOOSE_BRANCH_RESTULT_DATA=4, ORDER_DETAIL_RESTULT_DATA = 5, PAYTYPE_RESTULT_DATA = 6;

	// 是否正在选择开始日期
	private boolean isStartTime;
	/**
	 * 开始时间
	 */
	private Calendar Start_time = null;
	/**
	 * 结束时间
	 */
	private Calendar End_time = null;
	/**
	 * Used for both the displayed dates and the request, because getOrderQueryReq reads the dates
	 * back from the text views in this yyyy-MM-dd form.
	 */
	private final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private QueryOrderListViewAdapter adapter;

	/**
	 * Passed back to the order-source selection screen as the current choice; -1 until a source
	 * has been picked.
	 */
	private int orderSourceIndex = -1; // 订单来源选中索引

	/** 订单来源编码编码**/
	private String orderSoureceCode;
	// 用户登陆信息
	private LoginInfoUtil loginInfo;
	
	/**
	 * 选中的支付方式
	 */
	private ArrayList<CommonMultiSelectListItem> selectPayTypeList;
	
	/**
	 * Besides sizing each request, handleResponse compares the returned row count against it to
	 * tell the list whether a full page came back.
	 */
	private final int PAGE_SIZE = 10;
	
	/*** 页码**/
	private int page = 1;

	// 分店列表
	private ArrayList<Shop> branchList;
	
	/**判断是否要上拉加载更多**/
	private boolean isLoading = false;
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public QueryOrderFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The login info is read here and again in onCreateView and query() to decide whether a
		// branch shop must be chosen.
		loginInfo = LoginInfoUtil.getIntance(getActivity());
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		Start_time = Calendar.getInstance();
		// Cloning gives End_time its own Calendar instance, so setting one date later never moves
		// the other.
		End_time = (Calendar) Start_time.clone();

		// The default range comes from DateHelper.findMonthRange and is shown in the date fields
		// in onCreateView.
		Start_time.setTime(from);
		End_time.setTime(to);
		
		// Both lists start empty rather than null, so the selection screens get a list to mark and
		// getMultiSelectReqData yields "" before any choice; selectPayTypeList stays null until a
		// pay type result arrives.
		orderStateList = new ArrayList<CommonMultiSelectListItem>();
		pointStateList = new ArrayList<CommonMultiSelectListItem>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.query_order_fragment_layout, container, false);
		//头部视图
		listView = (PullToRefreshListView) mainView.findViewById(R.id.refreshListView);
		// The filter form is inflated separately and installed with setHeadTopView, so it scrolls
		// together with the result rows.
		LinearLayout headerView = (LinearLayout)inflater.inflate(R.layout.order_query_header_left, container,false);
		startTimeTextView = (TextView) headerView.findViewById(R.id.tv_start_time_1);
		endTimeTextView = (TextView) headerView.findViewById(R.id.tv_end_time_1);
		orderStateTextView = (TextView) headerView.findViewById(R.id.tv_order_state_1);
		integralStateTextView = (TextView) headerView.findViewById(R.id.tv_integtal_state_1);
		payTypeTextView = (TextView) headerView.findViewById(R.id.tv_choose_paytype);
		orderSourceTextView = (TextView) headerView.findViewById(R.id.order_source);
		phoneNumberEditText = (EditText) headerView.findViewById(R.id.et_phone_number);
		orderNumberEditText = (EditText) headerView.findViewById(R.id.tv_order_code_1);  
		orderBut = (Button) headerView.findViewById(R.id.bt_query_1);
		tabTitleLayout = (RelativeLayout) headerView.findViewById(R.id.layout_tab_title_1);
		resultNumTextView = (TextView) tabTitleLayout.findViewById(R.id.tv_resultNum);
		sumOfMeneyTextView = (TextView) tabTitleLayout.findViewById(R.id.tv_order_sum_of_money);
		
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.hideImageAndSetWarnText("没有查询到相关订单");
		listView.setListEmptyView(emptyView); 
		listView.setEndString("没有更多数据了",true);
		// Scrolling to the bottom calls onLoad on this fragment, which requests the next page.
		listView.setScrollToBottomListener(this);
		listView.setOnItemClickListener(this);
		
		startTimeTextView.setOnClickListener(this);
		endTimeTextView.setOnClickListener(this);
		orderStateTextView.setOnClickListener(this);
		integralStateTextView.setOnClickListener(this);
		orderSourceTextView.setOnClickListener(this);
		phoneNumberEditText.setOnClickListener(this);
		orderNumberEditText.setOnClickListener(this);
		orderBut.setOnClickListener(this);
		payTypeTextView.setOnClickListener(this);
		adapter = new QueryOrderListViewAdapter(getActivity(),false);
		listView.setAdapter(adapter);
		listView.setHeadTopView(headerView);
		startTimeTextView.setText(SIMPLE_DATE_FORMAT.format(Start_time.getTime()));
		endTimeTextView.setText(SIMPLE_DATE_FORMAT.format(End_time.getTime()));
		
		tvChooseBranchShop = (TextView) mainView.findViewById(R.id.tv_choose_branch_shop);
		tvChooseBranchShop.setOnClickListener(this);
		View chooseBranchView = mainView.findViewById(R.id.choose_branch_layout);
		// Only a head-shop login sees the branch chooser, and query() refuses to run for such a
		// login until a branch is picked.
		if(loginInfo.isLoginHeadShop()){
			chooseBranchView.setVisibility(View.VISIBLE);
		}else{
			chooseBranchView.setVisibility(View.GONE);
		}

		return mainView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 查看返回值
		if (Activity.RESULT_OK == resultCode && data != null) {

			switch (requestCode) {

			case ORDER_STATE_RESTULT_DATA:

				// 订单状态项选择返回值显示
				diaplayOrderStateResultData(data);
				break;

			case POINT_STATE_RESTULT_DATA:

				// 积分状态项选择返回值显示
				displayIntegralStateResultData(data);
				break;

			case ORDER_SOURCE_RESTULT_DATA:

				// 订单来源项选择返回值显示
				displayOrderSourceRestulData(data);

				break;
				
			case CHOOSE_BRANCH_RESTULT_DATA:
				
				diaplayChooseBranchShop(data);
				
				break;
			case PAYTYPE_RESTULT_DATA:
				
				diaplayPayTypeResultData(data);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The isCancelled check avoids cancelling twice when onDestroy runs after onDestroyView.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	/**
	 * 订单来源选择返回的项
	 * 
	 * @param data
	 */
	private void displayOrderSourceRestulData(Intent data) {

		// The index is kept only to preselect the same row next time; the value code is what the
		// request uses.
		CommonSingleSelectListItem itemData = (CommonSingleSelectListItem) data.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
		orderSourceIndex = data.getIntExtra(CommonSingleSelectActivity.extraSelectIndex, -1);
		orderSoureceCode = itemData.getValue();
		orderSourceTextView.setText(itemData.getName());
	}

	/**
	 * 积分状态选择返回的项
	 * 
	 * @param data
	 */
	private void displayIntegralStateResultData(Intent data) {

		// An empty or null result clears the text and restores the hint; one item shows its name,
		// and three items show "已选择3种状态".
		pointStateList = (ArrayList<CommonMultiSelectListItem>) data.getSerializableExtra(CommonMultiSelectActivity.EXTRA_SELECT_ITEM_DATA);
		if (pointStateList == null || pointStateList.isEmpty()) {
			integralStateTextView.setText("");
			integralStateTextView.setHint("请选择积分状态");
		} else {
			integralStateTextView.setText(pointStateList.size() == 1 ? pointStateList.get(0).getName() : "已选择" + pointStateList.size() + "种状态");
		}
	}

	/**
	 * 订单状态项选择返回的项
	 * 
	 * @param data
	 */
	private void diaplayOrderStateResultData(Intent data) {

		// Same display rule as the point-state list, but the stored list feeds the order status
		// parameter of the request.
		orderStateList = (ArrayList<CommonMultiSelectListItem>) data.getSerializableExtra(CommonMultiSelectActivity.EXTRA_SELECT_ITEM_DATA);
		if (orderStateList == null || orderStateList.isEmpty()) {
			orderStateTextView.setText("");
			orderStateTextView.setHint("请选择订单状态");
		} else {
			orderStateTextView.setText(orderStateList.size() == 1 ? orderStateList.get(0).getName() : "已选择" + orderStateList.size() + "种状态");
		}
	}
	
	/**
	 * 支付方式选择返回的项
	 * 
	 * @param data
	 */
	private void diaplayPayTypeResultData(Intent data) {

		// The stored list feeds the pay type parameter; until this runs the field is null, which
		// getMultiSelectReqData turns into "".
		selectPayTypeList= (ArrayList<CommonMultiSelectListItem>) data.getSerializableExtra(CommonMultiSelectActivity.EXTRA_SELECT_ITEM_DATA);
		if (selectPayTypeList == null || selectPayTypeList.isEmpty()) {
			payTypeTextView.setText("");
			payTypeTextView.setHint("请选择支付方式");
		} else {
			payTypeTextView.setText(selectPayTypeList.size() == 1 ? selectPayTypeList.get(0).getName() : "已选择" + selectPayTypeList.size() + "种支付方式");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 开始日期
		case R.id.tv_start_time_1:
			// The flag must be set before the dialog opens, because onDateSet has no other way to
			// know which date field it is updating.
			isStartTime = true;
			// Calendar months are zero-based and are passed through unchanged, so onDateSet gets a
			// month in the same form for Calendar.set.
			BiosDatePickerDialog startTimeDatePickerDialog =new BiosDatePickerDialog(getActivity(), this, Start_time.get(Calendar.YEAR), Start_time.get(Calendar.MONTH), Start_time.get(Calendar.DAY_OF_MONTH),true);
			startTimeDatePickerDialog.show();
			break;

		// 结束日期
		case R.id.tv_end_time_1:
			isStartTime = false;
			BiosDatePickerDialog endTimeDatePickerDialog =new BiosDatePickerDialog(getActivity(), this, End_time.get(Calendar.YEAR), End_time.get(Calendar.MONTH), End_time.get(Calendar.DAY_OF_MONTH),true);
			endTimeDatePickerDialog.show();
			break;
			
			//订单状态
		case R.id.tv_order_state_1:
			
			CommonMultiSelectUtil.selectOrderStatus(this, orderStateList,ORDER_STATE_RESTULT_DATA);
			break;
		
		//积分状态
		case R.id.tv_integtal_state_1:
			
			CommonMultiSelectUtil.selectPointStatus(this, pointStateList, POINT_STATE_RESTULT_DATA);
			break;

		// 订单来源
		case R.id.order_source:
			//订单单选列表
			CommonSingleSelectUtil.selectOrderSource2(this, orderSourceIndex, ORDER_SOURCE_RESTULT_DATA);
			break;
			
		case R.id.tv_choose_branch_shop:
			toChooseBranchShop();
			break;

		//支付方式
		case R.id.tv_choose_paytype:
			CommonMultiSelectUtil.selectPayType(this, selectPayTypeList, PAYTYPE_RESTULT_DATA);
			break;

		// 查询
		case R.id.bt_query_1:
			StatisticsUtil.addPV(getActivity(), "040100");
			// Hiding the keyboard first keeps it from covering the results that the query will
			// show.
			super.hideKeyboard(v);
			query();
			break;

		default:
			break;
		}
	}

	/**
	 * 查询订单
	 */
	private void query() {

		// Clearing the flag makes handleResponse replace the adapter rows instead of appending to
		// them.
		isLoading = false;
		//每次查询前，隐藏根据所搜索字段。
		if (tabTitleLayout.getVisibility() != View.GONE) {
			tabTitleLayout.setVisibility(View.GONE);
		}
		// Only a start strictly after the end is rejected, so an equal start and end date still
		// queries; no request is sent on rejection.
		if (Start_time.getTime().after(End_time.getTime())) {

			showToast("开始时间不能大于结束时间，请重新输入");
		} else {
			// 判断网络连接
			if (ConnectionUtil.haveConnection(getActivity())) {
				StatUtils.onEvent(getActivity(), "business", "O2O订单查询");
				// A new search always starts from page 1, whatever page the previous search
				// reached.
				page = 1;
				OrderQueryReq req = getOrderQueryReq(page);
				
				// The check runs on the built request, so a head-shop login with no branch tag
				// returns here before the list is cleared or any task starts.
				if(loginInfo.isLoginHeadShop()&&TextUtils.isEmpty(req.getChildTerminalCode())){
					showToast("请选择一家分店");
					return;
				}
				// Old rows are dropped before sending so they cannot mix with the new search's
				// first page.
				adapter.clear();
				task = new HttpReqTask(getActivity(), this);
				listView.setHeadViewLoading();
				task.execute(req);
			} else {
				// Without a connection the list's loading state is reset so it does not stay stuck
				// waiting.
				listView.onRefreshComplete(true);
				showToast(getResources().getString(R.string.check_network));
			}

		}
	}
	
	@Override
	public void onLoad() {
		// The page is advanced before sending; if the response is null or not a success code,
		// handleResponse rolls it back, so a failed load from page 2 asks for page 3 and returns
		// to 2.
		isLoading = true;
		if(ConnectionUtil.haveConnection(getActivity())){
			page +=1;
			task = new HttpReqTask(getActivity(), this);
			task.execute(getOrderQueryReq(page));
		}else{
			listView.onRefreshComplete(true);
			showToast(getResources().getString(R.string.check_network));
		}
	}

	/**
	 * 获取订单列表查询参数
	 * 
	 * @param pageNo
	 * @return
	 */
	private OrderQueryReq getOrderQueryReq(int pageNo) {
		OrderQueryReq request = new OrderQueryReq();
		request.setType("5");
		// Dates are taken from the displayed text, not from the Calendars, so the request always
		// carries the yyyy-MM-dd strings the user sees.
		request.setStartTime(startTimeTextView.getText().toString());
		request.setEndTime(endTimeTextView.getText().toString());
		request.setOrderCode(orderNumberEditText.getText().toString());
		request.setMobile(phoneNumberEditText.getText().toString());
		request.setOrderStatus(getMultiSelectReqData(orderStateList));
		request.setPointStatus(getMultiSelectReqData(pointStateList));
		request.setPageSize(String.valueOf(PAGE_SIZE));
		request.setPageNo(String.valueOf(pageNo));
		// The "all sources" code is sent as an empty string; if no source was ever picked the code
		// is null and is passed through as is.
		request.setSourceSystem(CommonSingleSelectUtil.ORDER_SOURCE_ALL.equals(orderSoureceCode) ? "" : orderSoureceCode);
		// With no branch chosen the child terminal code is left unset, which query() treats as
		// empty.
		if(tvChooseBranchShop.getTag()!=null){
			request.setChildTerminalCode(tvChooseBranchShop.getTag().toString());
		}
		request.setPayType(getMultiSelectReqData(selectPayTypeList));
		return request;
		
	}

	/**
	 * 订单、积分状态查询请求参数格式生成
	 * 
	 * @param list
	 * @return
	 */
	private String getMultiSelectReqData(ArrayList<CommonMultiSelectListItem> list) {

		// Returns "" for a null or empty list; otherwise it joins the item values with "@IS@", so
		// values A, B, C become "A@IS@B@IS@C".
		String s = "";
		if (list != null && !list.isEmpty()) {
			StringBuffer datas = new StringBuffer();
			int size = list.size();
			for (int i = 0; i < size - 1; i++) {
				CommonMultiSelectListItem item = list.get(i);
				datas.append(item.getValue() + "@IS@");
			}

			// The last value is appended outside the loop so the result has no trailing separator;
			// a single item gives just its value.
			datas.append(list.get(size - 1).getValue());
			s = datas.toString();
		}
		return s;
	}

	/**
	 * 当日期设置好时 ，“开始时间”或“结束时间”文本跟着改变
	 * 
	 * @param dp
	 * @param year
	 * @param month
	 * @param day
	 */
	@Override
	public void onDateSet(BiosDatePicker dp, int year, int month, int day) {
		// isStartTime, set by the click that opened the dialog, picks both the Calendar to update
		// and the text view to refresh.
		setTimeTextViewData(isStartTime ? Start_time : End_time, isStartTime ? startTimeTextView : endTimeTextView, year, month, day);
	}

	/**
	 * 将选中的日期显示在“开始时间”或“结束时间”文本框上
	 * 
	 * @param time
	 * @param view
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 */
	private void setTimeTextViewData(Calendar time, TextView view, int year, int monthOfYear, int dayOfMonth) {

		if (time != null && view != null) {

			// Only year, month and day are replaced; the other Calendar fields keep their earlier
			// values.
			time.set(year, monthOfYear, dayOfMonth);
			// 显示到一级界面 上
			view.setText(SIMPLE_DATE_FORMAT.format(time.getTime()));

		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// As the HttpReqTaskLister request callback, this fetches the order list through
		// OrderProvider, and its result later reaches handleResponse.
		return OrderProvider.getInstance(getActivity()).getMyOrderList(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (task != null) {
			task.closeProgressDialog();
		}
		// A null response does nothing to the list, but the refresh indicator is reset and the page rolled back.
		if (response == null) {
			listView.onRefreshComplete(true);
			page = isLoading? page-1:1;
		} else {
			// Only code "100" is treated as success; any other code goes to the else branch that
			// shows the response description.
			if ("100".equals(response.getCode())) {
				MyOrderListRes res = (MyOrderListRes) response;
				// A non-empty page refreshes the summary with the total count, the total order
				// amount and the pointed order amount, then shows the summary row.
				if(res.getDatas()!=null&&!res.getDatas().isEmpty()){
					StringBuffer text = new StringBuffer();
					text.append("<font color=#0066cc>搜索结果：共</font><font color=#FF6600>");
					text.append(res.getCount());
					text.append("</font><font color=#0066cc>条</font>");
					resultNumTextView.setText(Html.fromHtml(text.toString()));
					// 订单总金额
					StringBuffer orderDetial = new StringBuffer();
					orderDetial.append("<font color=#96989F>订单总金额：</font>");
					orderDetial.append("<font color=#FF6600>" + res.getSumPrice() + "</font>");
					orderDetial.append("<font color=#96989F>元，</font>");
					// 已积分金额
					orderDetial.append("<font color=#96989F>已积分订单：</font>");
					orderDetial.append("<font color=#FF6600>" + res.getSumAmount() + "</font>");
					orderDetial.append("<font color=#96989F>元</font>");
					sumOfMeneyTextView.setText(Html.fromHtml(orderDetial.toString()));
					tabTitleLayout.setVisibility(View.VISIBLE);
					// A fresh query replaces the rows, while a scroll-triggered load appends the
					// new page after the existing ones.
					if(!isLoading){
						adapter.setDatas(res.getDatas());
					}
					else{
						adapter.addDatas(res.getDatas());
					}
					// The flag is true only for a full page, so 10 rows pass true and 7 rows pass
					// false.
					listView.onRefreshComplete(res.getDatas().size()>=PAGE_SIZE?true:false);
					adapter.notifyDataSetChanged();
				}else{
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete(false);
					// An empty first page hides the summary, but an empty load-more keeps it,
					// since earlier rows are still shown; the page number is not rolled back here.
					tabTitleLayout.setVisibility(!isLoading?View.GONE:View.VISIBLE);
				}
				
			}else{
				// Like the null case, a failed load-more moves the page back one and a failed
				// fresh query resets it to 1.
				listView.onRefreshComplete(true);
				// 加载更多失败时回退页码
				page = isLoading? page-1:1;
				showToast(response.getDesc());
			}
		}
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the parent view, and any item that is not an MOrder is ignored.
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof MOrder) {
            MOrder data = (MOrder) obj;
            // 跳转到订单详情界面
            Intent mIntent = new Intent(getActivity(), HytOrderNewDetail.class);
            if (data != null) {
                mIntent.putExtra("id", data.getOrderId());
                mIntent.putExtra("statusCode", data.getStatusCode());
                mIntent.putExtra("listType", data.getListType());
                mIntent.putExtra("orderCode", data.getOrderCode());
            }
            // No branch of onActivityResult handles this request code, so the detail screen's
            // result falls to the default case.
            startActivityForResult(mIntent, ORDER_DETAIL_RESTULT_DATA);

        }
    }
	
	//选择分店
	private void toChooseBranchShop(){
		Intent intent = new Intent(getActivity(),ChooseOnlyShopActivity.class);
		// The current selection is sent under "results", the same key that diaplayChooseBranchShop
		// reads back.
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH_RESTULT_DATA);
	}
	
	private void diaplayChooseBranchShop(Intent data){
		if(data!=null){
			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
			if(branchList==null||branchList.isEmpty()){
				tvChooseBranchShop.setText("");
				tvChooseBranchShop.setTag(null);
			}else{
				if(branchList.size()==1){
					tvChooseBranchShop.setText(branchList.get(0).getShopName());
					tvChooseBranchShop.setTag(branchList.get(0).getShopCode());
				}else{
					tvChooseBranchShop.setText("已选择"+branchList.size()+"个分店");
					StringBuilder stringBuilder = new StringBuilder();
					for(Shop shop:branchList){
						stringBuilder.append(shop.getShopCode()).append("@IS@");
					}
					// Removes the four-character "@IS@" that the loop appended after the last
					// code.
					stringBuilder.delete(stringBuilder.toString().length()-4, stringBuilder.toString().length());
					Log.i("branchShopTag",stringBuilder.toString());
					tvChooseBranchShop.setTag(stringBuilder.toString());
				}
			}
		}
	}
}
