/*
 * Lets the user pick a start date, an end date and a payment order code, then loads matching
 * payment records page by page into a pull-to-refresh list. onCreateView builds the header and
 * fills both dates from DateHelper.findMonthRange. The query button copies the header fields into
 * StateHolder and calls onRefresh for page 1, and scrolling to the bottom calls onLoad for the
 * next page. Both go through sendGetDataReq, which starts an HttpReqTask. Its doRequest calls
 * OrderProvider, and its handleResponse either replaces or appends adapter data, depending on
 * isOnRefresh.
 */
package com.lanritia.android.hyt.activities.o2oorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.o2oorder.adapter.PaymentRecordsAdapter;
import com.lanritia.android.hyt.activities.o2oorder.bean.PaymentRecordItem;
import com.lanritia.android.hyt.activities.o2oorder.bean.PaymentRecordReq;
import com.lanritia.android.hyt.activities.o2oorder.bean.PaymentRecordRes;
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

/**
 * O2O支付查询
 * 
 */
public class PaymentRecordsFrament extends BaseFragment implements View.OnClickListener, BiosDatePickerDialog.OnDateSetListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener,HttpReqTaskLister{

	// reference
	private PullToRefreshListView listView;
	/**
	 * Created in onCreate so it already exists when onCreateView attaches it to the list.
	 */
	private PaymentRecordsAdapter mAdpter;
	private TextView mTvStartTime;
	private TextView mTvEndTime;
	private TextView mTvPaymentOrderCode;
	private RelativeLayout paymentRecordsStartTimeLayout;
	private RelativeLayout paymentRecordsEndTimeLayout;
	private Button mBtnQuery;

	/**
	 * Built lazily on the first date click and reused for both dates; clickDatePickerFlag tells
	 * onDateSet which calendar the picked date belongs to.
	 */
	private BiosDatePickerDialog mDatePickerDialog = null;
	// 日历辅助
	private Calendar startCalendar = null;
	private Calendar endCalendar = null;

	/**
	 * Holds the filters captured when query is pressed. sendGetDataReq reads these rather than the
	 * live text views, so editing a date and then scrolling loads the next page with the old
	 * filters.
	 */
	private StateHolder mStateHolder;

	/**
	 * Kept so onDestroy can cancel the request in flight and handleResponse can close its progress
	 * dialog.
	 */
	private HttpReqTask mTask;
	// field
	private List<PaymentRecordItem> list;
	
	// 是否下拉刷新
	private boolean isOnRefresh = false;


	/**
	 * Sent as the page size with every request; a returned page shorter than this is taken as the
	 * last one.
	 */
	private final int DEFAULT_PAGE_SIZE = 10;

	// 请求页数
	private int pageNum = 1;
	
	// 点击的Flag(开始日期、结束日期)
	private int clickDatePickerFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdpter = new PaymentRecordsAdapter(getActivity(),
				getActivity());
		mStateHolder =new StateHolder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(
				R.layout.order_payment_records_fragment, container, false);
		listView = (PullToRefreshListView) mainView.findViewById(R.id.listview);
		listView.setAdapter(mAdpter);
		// listView部件
		listView.setScrollToBottomListener(this);
		LinearLayout headViewTop = (LinearLayout) inflater.inflate(
				R.layout.order_payment_records_header, container, false);
		mTvStartTime = (TextView) headViewTop.findViewById(R.id.tv_start_time);
		mTvEndTime = (TextView) headViewTop.findViewById(R.id.tv_end_time);
		paymentRecordsStartTimeLayout = (RelativeLayout)headViewTop.findViewById(R.id.paymentRecordsStartTimeLayout);
		paymentRecordsEndTimeLayout = (RelativeLayout)headViewTop.findViewById(R.id.paymentRecordsEndTimeLayout);
		mTvPaymentOrderCode = (TextView) headViewTop
				.findViewById(R.id.tv_payment_order_code);
		mBtnQuery = (Button) headViewTop.findViewById(R.id.bt_query);
		mBtnQuery.setOnClickListener(this);
		//选择时间方法
		paymentRecordsStartTimeLayout.setOnClickListener(this);
		paymentRecordsEndTimeLayout.setOnClickListener(this);
		// Must run after the header views are found, because it writes the default range into
		// mTvStartTime and mTvEndTime.
		initChooseQueryTime();

		// 顶部条目
		listView.setHeadTopView(headViewTop);

		// 添加空白界面
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.hideImageAndSetWarnText("没有查询到相关划款单");
		listView.setListEmptyView(emptyView);

		return mainView;
	}

	@Override
	public void onDestroy() {
		// Cancels any request still running and drops the reference before the fragment goes away.
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 查询
		case R.id.bt_query:
			// The snapshot has to come first so that the page-1 request started by onRefresh uses
			// the values now shown in the header.
			getSearchValue();
			this.onRefresh();
			break;
		case R.id.paymentRecordsStartTimeLayout:
			// 0 marks the start date and 1 the end date; onDateSet treats any value other than 0
			// as the end date.
			clickDatePickerFlag = 0;
			showDatePickerDialog(startCalendar);
			break;
		case R.id.paymentRecordsEndTimeLayout:
			clickDatePickerFlag = 1;
			showDatePickerDialog(endCalendar);
			break;
		}

	}

	/**
	 * Copies the raw header text; sendGetDataReq skips empty strings, so an empty field sends no
	 * filter at all.
	 */
	private void getSearchValue() {
		mStateHolder.startTime = mTvStartTime.getText().toString();
		mStateHolder.endTime = mTvEndTime.getText().toString();
		mStateHolder.paymentOrderNum = mTvPaymentOrderCode.getText().toString();
	}

	/**
	 * 时间初始化
	 */
	private void initChooseQueryTime() {
		//实例化时间区间(在一个月范围内过来查询)
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		//获取日历
		startCalendar = Calendar.getInstance();
		// endCalendar is cloned only when it is still null, but both calendars are set from the
		// range on the next lines either way.
		if (endCalendar == null) {
			endCalendar = (Calendar) startCalendar.clone();
		}

		//赋值开始结束时间
		startCalendar.setTime(from);
		endCalendar.setTime(to);
		//设置起始文本显示
		mTvStartTime.setText(DateHelper.formatSimpleDateStr(from));
		mTvEndTime.setText(DateHelper.formatSimpleDateStr(to));
	}

	private void showDatePickerDialog(Calendar calender) {
		// 初始化用户选择时间对话框
		if (mDatePickerDialog == null) {
			// The 0,0,0 date is never shown, because updateDate sets the real date before each
			// show.
			mDatePickerDialog = new BiosDatePickerDialog(getActivity(), this,
					0, 0, 0, true);
		}
		// Calendar.MONTH is zero-based and is passed through unchanged; onDateSet hands the same
		// zero-based month back to Calendar.set.
		mDatePickerDialog.updateDate(calender.get(Calendar.YEAR),
				calender.get(Calendar.MONTH),
				calender.get(Calendar.DAY_OF_MONTH));
		mDatePickerDialog.show();
	}

	// 用户时间输入事件
	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (clickDatePickerFlag == 0) {
			startCalendar.set(year, monthOfYear, dayOfMonth);
			mTvStartTime.setText(DateHelper.formatSimpleDateStr(startCalendar
					.getTime()));
		} else {
			endCalendar.set(year, monthOfYear, dayOfMonth);
			mTvEndTime.setText(DateHelper.formatSimpleDateStr(endCalendar
					.getTime()));
		}
	}

	@Override
	public void onLoad() {
		// Asks for one page past the last requested one, for example pageNum 2 requests page 3.
		// pageNum itself only changes inside sendGetDataReq.
		sendGetDataReq(pageNum + 1);
	}

	@Override
	public void onRefresh() {
		sendGetDataReq(1);// 从第一页开始请求
	}

	private void sendGetDataReq(int page) {

		// 判断是否有网络
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.check_network),
					Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete(true);// 设置默认显示样式:点击加载更多
			return;
		}
		// 是否下拉刷新
		isOnRefresh = (1 == page);
		pageNum = page;// 设置页数
		PaymentRecordReq req = new PaymentRecordReq();
		if (!TextUtils.isEmpty(mStateHolder.startTime))
			req.setStartTime(mStateHolder.startTime);
		if (!TextUtils.isEmpty(mStateHolder.endTime))
			req.setEndTime(mStateHolder.endTime);
		if (!TextUtils.isEmpty(mStateHolder.paymentOrderNum))
			req.setTransferAccountId(mStateHolder.paymentOrderNum);
		req.setPageNo(pageNum);
		req.setPageSize(DEFAULT_PAGE_SIZE);
		mTask = new HttpReqTask(getActivity(), this);
		// 显示刷新header
		if (1 == page) {
			// The loading header is shown only for page 1; later pages use the list's own bottom
			// loading state.
			listView.setHeadViewLoading();
		}
		mTask.execute(req);

	}


	@Override
	public BaseRes doRequest(BaseReq request) {
		// HttpReqTask calls this with the request passed to execute, and its result reaches
		// handleResponse.
		return OrderProvider.getInstance(getActivity()).queryPaymentRecordlist(request);
	}

	private void createTestData(BaseRes response) {
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed before any other check, so it is dismissed even when the
		// activity is finishing.
		if (mTask != null) {
			mTask.closeProgressDialog();
		}
		// 当前页已经新不进行处理
		if (getActivity().isFinishing()) {
			return;
		}

		// "100" is the success code. On a failed load-more, pageNum is rolled back: if onLoad set
		// it to 3, it returns to 2, so the next scroll asks for page 3 again.
		if (!"100".equals(response.getCode())) {
			// 请求不成功，判断是否从第一页请求
			if (!isOnRefresh) {
				if (pageNum > 1) {
					pageNum--;
				}
			}

			Toast.makeText(getActivity(), response.getDesc(), Toast.LENGTH_SHORT)
					.show();
			listView.onRefreshComplete(true);
			return;
		}else{
			PaymentRecordRes res = (PaymentRecordRes)response;
			list = res.getO2oTransferOrderList();
			// An empty page ends paging with onRefreshComplete(false). Only a page-1 request
			// clears the adapter, so earlier pages stay visible after an empty load-more.
			if (list == null || list.isEmpty()) {
				listView.onRefreshComplete(false);
				// 加载更多时保留已有数据
				if (isOnRefresh) {
					mAdpter.clear();
				}
				return;
			}

			// 如果是下拉刷新清空原数据
			if (isOnRefresh) {
				mAdpter.setDataList(list);
			} else {
				mAdpter.addDataList(list);
			}

			mAdpter.notifyDataSetChanged();
		
			// With a page size of 10, 7 rows means no more pages, while exactly 10 keeps load-more
			// enabled even if the next page turns out empty.
			if (list.size() < DEFAULT_PAGE_SIZE) {
				// 没有更多了
				listView.onRefreshComplete(false);
			} else {
				listView.onRefreshComplete(true);// 设置默认显示样式:点击加载更多
			}
		}

	}

	/**
	 * 内部类holder，请求数据的参数
	 */
	class StateHolder {
		/**
		 * All three hold raw TextView text and stay null until the query button is pressed for the
		 * first time.
		 */
		String startTime;
		String endTime;
		String paymentOrderNum;
	}
}
