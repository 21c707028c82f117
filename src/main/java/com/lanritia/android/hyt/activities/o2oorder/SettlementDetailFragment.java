/*
 * Shows a paged, pull-to-refresh list of order settlement records, filtered by a date range, an
 * order code and three values chosen on a separate single-select screen. The filter widgets sit in
 * a list header. The query button copies the header text into StateHolder, and every page request
 * is built from StateHolder rather than from the widgets. Refresh asks for page 1 and replaces the
 * rows, while load-more asks for pageNum + 1 and appends them. This fragment is the listener
 * handed to HttpReqTask: doRequest runs the provider query and handleResponse merges the result,
 * using the pageNum and isOnRefresh that sendGetDataReq set.
 */
package com.lanritia.android.hyt.activities.o2oorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectUtil;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.activities.o2oorder.adapter.SettlementDetailAdapter;
import com.lanritia.android.hyt.activities.o2oorder.bean.O2OSetteleBean;
import com.lanritia.android.hyt.activities.o2oorder.bean.OrderSettleListItem;
import com.lanritia.android.hyt.activities.o2oorder.bean.SettlementDetailReq;
import com.lanritia.android.hyt.activities.o2oorder.bean.SettlementDetailRes;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettlementDetailFragment extends BaseFragment implements
		View.OnClickListener, BiosDatePickerDialog.OnDateSetListener, HttpReqTaskLister,PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {

	/**
	 * Request codes passed to the single-select screen; onActivityResult matches them to send each
	 * result to its display method.
	 */
	private static final int REQUEST_CODE_ORDER_SOURCE = 1;

	private static final int REQUEST_CODE_PAY_METHOD = 2;

	private static final int REQUEST_CODE_SETTLEMENT_STATE = 3;

	private PullToRefreshListView listView;

	private SettlementDetailAdapter adapter;

	private StateHolder mStateHolder;
	
	private TextView tvStartTime;
	private TextView tvEndTime;
	private EditText tvOrderCode;
	private TextView tvOrderSource;
	private TextView tvPaytype;
	private TextView tvSettlementStatus;
	private Button btQuery;
	private List<OrderSettleListItem> orderSettleList;
	
	private HttpReqTask mTask;
	private LinearLayout mHeadViewTop2;
	private RelativeLayout orderSettlementStartTimeLayout;
	
	private TextView tvTotalNum;
	
	private RelativeLayout orderSettlementEndTimeLayout;
	/**
	 * Page size sent with every request; a page that returns fewer rows than this is treated as
	 * the last one.
	 */
	private final int DEFAULT_PAGE_SIZE = 10;
	
	/**
	 * True while the request in flight is for page 1; handleResponse then replaces the rows
	 * instead of appending, and clears them when the result is empty.
	 */
	private boolean isOnRefresh = false;
	
	private int pageNum = 1;  // 默认首次请求是第一页
	
	
	/**
	 * Created on first use and shared by the start and end dates; clickDatePickerFlag tells
	 * onDateSet which one to update.
	 */
	private  BiosDatePickerDialog mDatePickerDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate rather than onCreateView, so the same adapter and its rows are
		// reattached if the view is recreated.
		adapter = new SettlementDetailAdapter(getActivity(), getActivity());
		mStateHolder = new StateHolder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.order_settlement_detail_fragment,
				container, false);
		listView = (PullToRefreshListView) mainView
				.findViewById(R.id.settlementDetailListview);
		listView.setAdapter(adapter);
		// The header is inflated without being attached, then given to setHeadTopView so the
		// filter inputs scroll with the list.
		LinearLayout headViewTop = (LinearLayout) inflater.inflate(R.layout.order_settlement_detail_header, container,
				false);
		
		tvStartTime = (TextView) headViewTop.findViewById(R.id.tv_start_time);
		orderSettlementStartTimeLayout = (RelativeLayout) headViewTop.findViewById(R.id.orderSettlementStartTimeLayout);
		orderSettlementStartTimeLayout.setOnClickListener(this);
		
		tvEndTime = (TextView) headViewTop.findViewById(R.id.tv_end_time);
		orderSettlementEndTimeLayout = (RelativeLayout) headViewTop.findViewById(R.id.orderSettlementEndTimeLayout);
		orderSettlementEndTimeLayout.setOnClickListener(this);
		
		tvOrderCode = (EditText) headViewTop.findViewById(R.id.tv_order_code);
		tvOrderCode.setOnClickListener(this);
		tvOrderCode.setOnKeyListener(onKeyListener);
		tvOrderSource = (TextView) headViewTop.findViewById(R.id.tv_order_source);
		tvOrderSource.setOnClickListener(this);
		tvPaytype = (TextView) headViewTop.findViewById(R.id.tv_pay_type);
		tvPaytype.setOnClickListener(this);
		tvSettlementStatus = (TextView) headViewTop.findViewById(R.id.tv_settlement_status);
		tvSettlementStatus.setOnClickListener(this);
		// Must run after tvStartTime and tvEndTime are found, because it writes the default dates
		// into them.
		initChooseQueryTime();
		btQuery = (Button) headViewTop.findViewById(R.id.bt_query);
		btQuery.setOnClickListener(this);
		
		mHeadViewTop2 = (LinearLayout) headViewTop.findViewById(R.id.header_layout2);
		tvTotalNum = (TextView) headViewTop.findViewById(R.id.totalnum);
		// The summary row stays hidden until a response carries an O2OSetteleBean.
		mHeadViewTop2.setVisibility(View.GONE);
		listView.setHeadTopView(headViewTop);
		listView.setScrollToBottomListener(this);
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.hideImageAndSetWarnText("没有查询到相关订单");
		listView.setListEmptyView(emptyView);
		return mainView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_query:
			// Copies the typed values first, because sendGetDataReq reads only StateHolder.
			getSearchValue();
			onRefresh();
			break;

		case R.id.orderSettlementStartTimeLayout:
			// The flag is set before the dialog opens so that onDateSet writes to the matching
			// calendar and label.
			clickDatePickerFlag = 0;
			showDatePickerDialog(startCalendar);
			break;
		case R.id.orderSettlementEndTimeLayout:
			clickDatePickerFlag = 1;
			showDatePickerDialog(endCalendar);
			break;

		case R.id.tv_order_source:
			CommonSingleSelectUtil.selectSettleOrderSource(this,
					mStateHolder.orderSourceIndex, REQUEST_CODE_ORDER_SOURCE);
			break;

		case R.id.tv_pay_type:
			CommonSingleSelectUtil.selectPaymentType(this,
					mStateHolder.payMethodSelected, REQUEST_CODE_PAY_METHOD);
			break;

		case R.id.tv_settlement_status:
			CommonSingleSelectUtil.selectSettlementStatus(this,
					mStateHolder.statusSelected, REQUEST_CODE_SETTLEMENT_STATE);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one without data, leaves the previous selection unchanged.
		if (Activity.RESULT_OK == resultCode && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_ORDER_SOURCE:
				displayOrderSourceRestulData(data);
				break;

			case REQUEST_CODE_PAY_METHOD:
				displayPayMethodResultData(data);
				break;

			case REQUEST_CODE_SETTLEMENT_STATE:
				displaySettlementStatusResultData(data);
				break;
			}
		}
	}

	private void displayOrderSourceRestulData(Intent data) {
		CommonSingleSelectListItem itemData = (CommonSingleSelectListItem) data
				.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
		// The index is kept so the selector opens on the same row next time; it is -1 if the extra
		// is absent. The value goes into the request and the name is shown.
		mStateHolder.orderSourceIndex = data.getIntExtra(
				CommonSingleSelectActivity.extraSelectIndex, -1);
		mStateHolder.source = itemData.getValue();
		tvOrderSource.setText(itemData.getName());
	}

	private void displayPayMethodResultData(Intent data) {
		CommonSingleSelectListItem itemData = (CommonSingleSelectListItem) data
				.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
		mStateHolder.payMethodSelected = data.getIntExtra(
				CommonSingleSelectActivity.extraSelectIndex, -1);
		mStateHolder.payMethod = itemData.getValue();
		tvPaytype.setText(itemData.getName());
	}

	private void displaySettlementStatusResultData(Intent data) {
		CommonSingleSelectListItem itemData = (CommonSingleSelectListItem) data
				.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
		mStateHolder.statusSelected = data.getIntExtra(
				CommonSingleSelectActivity.extraSelectIndex, -1);
		mStateHolder.status = itemData.getValue();
		tvSettlementStatus.setText(itemData.getName());

	}
	
	private void getSearchValue() {
		// The dates are sent exactly as displayed, in the format that
		// DateHelper.formatSimpleDateStr produced.
		mStateHolder.startTime = tvStartTime.getText().toString();
		mStateHolder.endTime = tvEndTime.getText().toString();
		mStateHolder.orderCode = tvOrderCode.getText().toString();
	}
	
	/**
	 * Snapshot of the filters used to build each request. Null or empty strings are left out of
	 * the request, and an index of -1 means nothing has been picked yet.
	 */
	class StateHolder {

		String startTime;
		String orderCode;
		String payMethod;
		String source;
		String status;
		String endTime;
		int orderSourceIndex = -1;
		int payMethodSelected = -1;
		int statusSelected = -1;
	}
	
	@Override
	public void onDestroy() {
		// mTask holds only the latest request, because sendGetDataReq overwrites it each time.
		if (null != mTask) {
			mTask.cancel(true);
			mTask = null;
		}
		super.onDestroy();
	}
	
	private void initChooseQueryTime() {
		// Both calendars take the dates from findMonthRange. endCalendar is cloned only when it is
		// null, so a later call reuses the same instance and just resets its time.
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		 startCalendar = Calendar.getInstance();
		if(endCalendar == null){
			endCalendar = (Calendar) startCalendar.clone();
		}
		startCalendar.setTime(from);
		endCalendar.setTime(to);
		tvStartTime.setText(DateHelper.formatSimpleDateStr(from));
		tvEndTime.setText(DateHelper.formatSimpleDateStr(to));
	}
	
	/** 开始时间和结束时间 */
	private Calendar startCalendar = null;
	private Calendar endCalendar = null;
	/** 点击开始时间或结束时间  0 开始时间  1 结束时间 */
	private int clickDatePickerFlag;

	private void showDatePickerDialog(Calendar calender) {

		if (mDatePickerDialog == null) {
			mDatePickerDialog = new BiosDatePickerDialog(getActivity(), this, 0, 0, 0, true);
			
		}
		// The dialog is created with zeroed fields and then updated before each show, so it opens
		// on the date chosen last. Calendar.MONTH is zero-based, like the monthOfYear that
		// onDateSet hands back to Calendar.set.
		mDatePickerDialog.updateDate(calender.get(Calendar.YEAR),
				calender.get(Calendar.MONTH), calender.get(Calendar.DATE));
		mDatePickerDialog.show();
	}

	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (clickDatePickerFlag == 0) {// 开始
			// set(year, month, day) leaves the time-of-day fields alone; only the formatted date
			// is shown.
			startCalendar.set(year, monthOfYear, dayOfMonth);
			tvStartTime.setText(DateHelper.formatSimpleDateStr(startCalendar.getTime()));
		} else {
			endCalendar.set(year, monthOfYear, dayOfMonth);
			tvEndTime.setText(DateHelper.formatSimpleDateStr(endCalendar.getTime()));
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Runs whatever request sendGetDataReq built; the response reaches handleResponse.
		BaseRes response = OrderProvider.getInstance(getActivity()).querySettlementDetaillist(request);
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (mTask != null) {
			// The progress dialog is closed before the finishing check, so it is closed even when
			// the response is then ignored.
			mTask.closeProgressDialog();
		}
		if (!getActivity().isFinishing()) {
			// Only the code "100" is handled as data. Any other code shows the response's
			// description as a toast.
			if ("100".equals(response.getCode())) {
				SettlementDetailRes res = (SettlementDetailRes) response;
				orderSettleList = res.getOrderSettleList();
				O2OSetteleBean o2oSettleBean = res.getO2oSettleBean();
				if (null != o2oSettleBean) {
					mHeadViewTop2.setVisibility(View.VISIBLE);
					// 对总记录数赋值
					updateHeader(o2oSettleBean);
				}
				if(orderSettleList!=null && !orderSettleList.isEmpty()){
					if (isOnRefresh) {
						adapter.setDataList(orderSettleList);   // 下拉刷新
					}else {
						adapter.addDataList(orderSettleList);  
					}
					adapter.notifyDataSetChanged();
					// For example, 10 rows out of DEFAULT_PAGE_SIZE 10 pass true, so another page
					// may be loaded; 7 rows pass false, as an empty page does.
					if (orderSettleList.size() < DEFAULT_PAGE_SIZE) {
						listView.onRefreshComplete(false);
					} else {
						listView.onRefreshComplete(true);
					}
				} else {
					// An empty page also turns load-more off; the rows shown so far stay unless
					// this was a page-1 query.
					// 加载更多无数据时保留已加载的列表
					if (isOnRefresh) {
						adapter.clear();
					}
					listView.onRefreshComplete(false);

				} 
			} else {
				// A failed load-more steps pageNum back so that the next onLoad asks for the same
				// page again. For example, a failed page 3 leaves pageNum at 2, and onLoad then
				// requests 3. Passing true keeps retrying possible.
				if (!isOnRefresh && pageNum>1) {
					pageNum--;
				}
				Toast.makeText(getActivity(), response.getDesc(), Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete(true);
			}
		}
	}
	
	private void createTestData(BaseRes response) {
	}
	
	private void updateHeader(O2OSetteleBean o2oSettleBean) {
		// Concatenating with "" gives setText a string; an int would be read as a resource id.
		tvTotalNum.setText("" + o2oSettleBean.getTotal());
	}


	private void sendGetDataReq(int page) {
		// With no connection no request is sent and pageNum and isOnRefresh stay as they were, so
		// a retried load-more asks for the same page.
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete(true);
		} else {
			// Both are set before the task starts, because handleResponse relies on them
			// describing this request; pageNum moves forward before any reply arrives.
			isOnRefresh = 1 == page;
			this.pageNum = page;
			SettlementDetailReq req = new SettlementDetailReq();
			// Each filter is added only when it is non-empty, so blank inputs and selectors never
			// picked are left out of the request.
			if(!TextUtils.isEmpty(mStateHolder.startTime)){
				req.setStartTime(mStateHolder.startTime);
			}
			if(!TextUtils.isEmpty(mStateHolder.endTime)){
				req.setEndTime(mStateHolder.endTime);
			}
			if(!TextUtils.isEmpty(mStateHolder.orderCode)){
				req.setOrderId(mStateHolder.orderCode);
			}
			if(!TextUtils.isEmpty(mStateHolder.payMethod)){
				req.setPaymentBy(mStateHolder.payMethod);
			}
			if(!TextUtils.isEmpty(mStateHolder.source)){
				req.setSourceSystem(mStateHolder.source);
			}
			if(!TextUtils.isEmpty(mStateHolder.status)){
				req.setStatus(mStateHolder.status);
			}
			req.setPageNo(pageNum);
			req.setPageSize(DEFAULT_PAGE_SIZE);
			mTask = new HttpReqTask(getActivity(), this);
			// The header loading indicator is shown only for page-1 requests, not for load-more.
			if (1 == page) {
				listView.setHeadViewLoading();
			}
			mTask.execute(req);
		}
	}

	@Override
	public void onLoad() {
		// For example, once page 2 has loaded pageNum is 2, so this requests page 3.
		sendGetDataReq(pageNum + 1);
	}

	@Override
	public void onRefresh() {
		sendGetDataReq(1);
	}
	
	/**
	 * Enter only hides the soft keyboard and consumes the key (returns true); it does not start a
	 * query, which still needs the button. Other keys return false so the EditText handles them
	 * normally.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
            	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        		if (imm.isActive()) {
        			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        		}
                return true;
            } else {
                return false;
            }
        }
    };

}
