/*
 * Shows a paged list of account balance records filtered by a date range and trade types, and
 * opens a detail screen for a tapped record. The query button builds an AccountBalancesReq tagged
 * CHECK and runs it through HttpReqTask, which calls back into doRequest to reach
 * AccountDataProvider and then into handleResponse; a tapped row follows the same route tagged
 * GETDETAILS. Each page of results is appended to resultList, which the inner adapter renders and
 * which the paging base class reads through getDownloadedItemSize, getTotalNum and isLoading
 * before it calls loadNextPageData. The two dates live in Calendar fields edited by one shared
 * date-picker listener, and the trade types come back from ChooseTradeTypeActivity through
 * onActivityResult.
 */
package com.lanritia.android.hyt.activities.shop.myaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.AbstractPagingActivity;
import com.lanritia.android.hyt.activities.base.TabActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseTradeTypeActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.businesslayer.provider.AccountDataProvider;
import com.lanritia.android.hyt.domain.account.AccountBalancesReq;
import com.lanritia.android.hyt.domain.account.AccountBalancesRes;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.DateRange;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AccountDetailsActivity extends AbstractPagingActivity implements HttpReqTaskLister, AdapterView.OnItemClickListener, View.OnTouchListener {
	@SuppressWarnings("unused")
	public final static String TAG = AccountDetailsActivity.class.getName();


	
	public final static int	CHOOSE_SHOP		=	0;

	/**
	 * Function ids stamped on each request so doRequest and handleResponse can tell a list page
	 * query (CHECK) from a single-record detail query (GETDETAILS).
	 */
	private final int GETDETAILS = 1;
	private final int CHECK = 2;
	
	// 查询按钮
	private Button bt_query;

	// 交易类型
	private TextView tv_deal_type;

	private TextView tv_start_time, tv_end_time;
	
	private LinearLayout ll_query_header;

	public Calendar cal_time_begin = null;

	public Calendar cal_time_end = null;

	/**
	 * Set by onClick before a picker opens; the shared myDateSetListener reads it to decide
	 * whether the chosen date goes into cal_time_begin or cal_time_end.
	 */
	protected boolean isSetingBeginTime = true;

	private final static int DIALOG_BEGIN_TIME = 0;

	private final static int DIALOG_END_TIME = 1;
	
	static final int PICK_REQUEST = 0;

	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	
	private myDateSetListener dateSetListener = new myDateSetListener();

	DatePickerDialog  mDatePickerDialog=null;
	
	protected int history_Shop = -1;
	
	List<LoginTerminalItem> tcdsList = null;
    protected LoginTerminalItem curShop = null;
	
	public boolean isQuerybtnClicked = false;
	
	private ArrayList<CommonLabelValueItem> tradeList;
	
	private HttpReqTask checkTask;
	
	private HttpReqTask getDetailsTask;
	
	private LayoutInflater inflater = null;
	
	private Activity	mActivity;
	// 底部布局
	private LinearLayout footerView;
	private LinearLayout noPgFooterView;
	// 列表
	private ListView listView;
	
	private LinearLayout tittleLinearLayout = null;
	private QueryResultAdapter adapter;
	private List<CommonTableItem> resultList = new ArrayList<CommonTableItem>();
	/**
	 * Caches each row's inflated view by list position so getView builds a row only once; it is
	 * cleared together with resultList in clearData, otherwise a new query would show stale rows
	 * at reused positions.
	 */
	private Map<Integer, View> itemViewMap = new HashMap<Integer, View>();
	/**
	 * Total record count reported by the server; a reply whose count is -1 leaves the previous
	 * value in place.
	 */
	private int totalCount;
	/**
	 * True while a page request is in flight; the paging base class reads it through isLoading()
	 * so scrolling does not ask for another page before the current one is handled.
	 */
	private boolean isLoading = false;
	private int nextpage = 0;
	/**
	 * Guards the query button: cleared when a query starts and set again when its list response,
	 * or a null response, arrives, so repeated taps cannot start overlapping queries.
	 */
	protected boolean isClickable = true;
	/**
	 * True after the last list touch was a finger lift and false after a press; the scroll
	 * callbacks move the query header only while it is true.
	 */
	protected boolean ActionUpFlag = false;

	
	
	
	public boolean isClickable() {
	    return isClickable;
    }

	public void setClickable(boolean isClickable) {
	    this.isClickable = isClickable;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    super.setContentView(R.layout.account_details_activity);
	    mActivity  = this;
	    inflater = LayoutInflater.from(this);
    	setTopLabel(R.string.profitandloss_detail);
		setLeftButtonVisibility(View.VISIBLE);
		// setupInitialTime must run after setupViews because it writes into the date text views,
		// and setupListViews creates listView and tittleLinearLayout, which the query path and the
		// footer updates use.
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
		// Clearing the flag here means a page request still outstanding when the activity pauses
		// no longer blocks the paging logic from asking for a page.
		isLoading = false;
		super.onPause();
	}
	
	@Override
	public void onDestroy() {	
		// Pending requests are cancelled so their callbacks no longer drive this screen after it
		// is destroyed; then the results and cached rows are dropped.
		if( getDetailsTask != null && !getDetailsTask.isCancelled()){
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
	private void resetAdapter() {
		adapter.notifyDataSetChanged();
	}
	// 赋默认值
	private void setupInitialValue() {
	}
	// 设置控件
	private void setupViews() {
		tv_deal_type = (TextView) findViewById(R.id.tv_deal_type);
		tv_deal_type.setOnClickListener(this);
		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(this);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);
		ll_query_header=(LinearLayout)findViewById(R.id.ll_query_header);
	}
	/**
	 * 控件点击监听器
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 类型选择
		case R.id.tv_deal_type:
			Intent intent = new Intent(this, ChooseTradeTypeActivity.class);
			intent.putExtra("results", tradeList);
			startActivityForResult(intent, 100);
			break;
		// 起始日期
		case R.id.tv_start_time:
			isSetingBeginTime = true;
			showDialog(DIALOG_BEGIN_TIME);
			break;

		// 结束日期
		case R.id.tv_end_time:
			isSetingBeginTime = false;
			showDialog(DIALOG_END_TIME);
			break;

		
		// 查询请求
		case R.id.bt_query: 
			// A new query starts from cleared data and a fresh adapter with the loading footer
			// shown, so rows from an earlier query never mix with the new ones; isLoading is reset
			// just before getDataByPage sets it again. Without a connection the button stays
			// usable and a network message is shown.
			hideSoftKeyboard(v);
			if (isClickable()) {
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					setClickable(false);
					if (checkTask != null && !checkTask.isCancelled()) {
						checkTask.cancel(true);
					}
					clearData();
					tv_deal_type.getText().toString();
					adapter = new QueryResultAdapter();
					listView.setAdapter(adapter);
					listView.setOnScrollListener(this);
					listView.setOnItemClickListener(this);
					listView.setCacheColorHint(0);
					resetAdapter();
					updateFooter4Loading();
					adapter.notifyDataSetChanged();
					isLoading = false;
					getDataByPage();
				} else {
					setClickable(true);
					makeText(this.getResources().getString(R.string.check_network));
				}
			}
		default:
			break;
		}
	}
	 private void setupListViews() {
	    	tittleLinearLayout = (LinearLayout) findViewById(R.id.lm_linearlayout2);
	    	listView =  (ListView) findViewById(R.id.query_result_list);	
	    	listView.setOnTouchListener(this);
	    	footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.record_footer, null);
	    	noPgFooterView  = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.no_pg_record_footer, null);
	    	listView.addFooterView(footerView);
	    	listView.addFooterView(noPgFooterView);
	     }
	 
	 @Override
	protected void showPageHint() {
	}
	
	@Override
	protected void updatePageHint(String foundNum) {
	}
	
	@Override
	protected void hidePageHint() {
	}
	 
	 @Override
		public void doClickLeftBtn() {			
			finish();
		}
	 private void clearData() {
	    	// visibleLastItemIdx belongs to the paging base class; it is reset here together with
	    	// the result list and the row cache.
	    	visibleLastItemIdx =0;
	    	resultList.clear();
			itemViewMap.clear();
	}
	 private void getDataByPage() {
			isLoading = true;
			// The page number comes from the paging base class and the page size is fixed at 10,
			// matching getPageSize. The type filter is left unset when no types were chosen, and
			// both dates are sent in DateHelper's simple format.
			nextpage = getCurrent4DisplayPageNo();
			AccountBalancesReq reqTmp = new AccountBalancesReq();
			if(tradeList != null && !tradeList.isEmpty()){
				reqTmp.setType(getSelectedType(tradeList));
			}
			reqTmp.setStartTime(DateHelper.formatSimpleDateStr(cal_time_begin.getTime()));
			reqTmp.setEndTime(DateHelper.formatSimpleDateStr(cal_time_end.getTime()));
			reqTmp.setPageSize(String.valueOf(10));
			reqTmp.setPageNo(String.valueOf(nextpage));
			reqTmp.setFuntionId(this.CHECK);
			// The new task replaces the previous reference, so onDestroy and the query button can
			// cancel only the most recent page request.
			checkTask = new HttpReqTask(this, this);
			checkTask.execute(reqTmp);
		}
	private void updateFooter4Loading() {
		// Loading state: the column title row keeps its space but is hidden, and the paged footer
		// shows the loading label; the other three states use the no-paging footer instead. Each
		// state first hides both footers so only one is visible.
		tittleLinearLayout.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) footerView.findViewById(R.id.record_footer_label);
		footerView.setVisibility(View.VISIBLE);
		label.setText(FOOTER_LOADING);
	}
	private void updateFooter4NoData() {
		// No-data state removes the title row entirely and shows the no-records text.
		tittleLinearLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) noPgFooterView.findViewById(R.id.record_footer_label);
		noPgFooterView.setVisibility(View.VISIBLE);
		label.setText(getString(R.string.NO_DATA_TEXT_For_AccountDetails));
	}
	private void updateFooter4InputError(String str) {
		// Same layout as the no-data state but with the caller's message, used for server error
		// descriptions.
		tittleLinearLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		noPgFooterView.setVisibility(View.GONE);
		TextView label = (TextView) noPgFooterView.findViewById(R.id.record_footer_label);
		noPgFooterView.setVisibility(View.VISIBLE);
		label.setText(str);
	}

	 private void updateFooter4LoadEnd() {
		    // End state keeps the title row visible and shows the load-end label once every record
		    // is in resultList.
		    tittleLinearLayout.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
			noPgFooterView.setVisibility(View.GONE);
			TextView label = (TextView) noPgFooterView.findViewById(R.id.record_footer_label);
			noPgFooterView.setVisibility(View.VISIBLE);
			label.setText(FOOTER_LOAD_END);
		}
	/**
	 * Adapter over resultList; the position doubles as the item id.
	 */
	class QueryResultAdapter extends BaseAdapter{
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

		@Override
		public View getView(int pos, View convertView, ViewGroup p) {
			// Rows are cached per position in itemViewMap instead of recycling convertView, so a
			// cached row is returned as is; only clearData empties the cache. Layout: c1 top left,
			// c2 with the points suffix in green when StringUtils reports it negative and colour
			// b5 otherwise, balance label plus c3 plus suffix bottom left, c4 bottom right.
			View convertV = convertView;
			if (itemViewMap.containsKey(pos)){
				convertV = itemViewMap.get(pos);
			}
			else{
        		CommonTableItem tempItem = (CommonTableItem) getItem(pos);
				convertV = inflater.inflate(R.layout.list_item_3, null);
				TextView tv_r1_c1 = (TextView)convertV.findViewById(R.id.tv_r1_c1);
				tv_r1_c1.setText(tempItem.getC1());
				
				TextView tv_r1_c2 = (TextView)convertV.findViewById(R.id.tv_r1_c2);
				String value = tempItem.getC2();
				boolean isNegative = StringUtils.isNegativeValue(value);
				tv_r1_c2.setText((isNegative?(tempItem.getC2()):tempItem.getC2())+getString(R.string.QMD_POIN));
				tv_r1_c2.setTextColor(isNegative? mActivity.getResources().getColor(R.color.green) : (mActivity.getResources().getColor(R.color.b5)));
				
				TextView tv_r2_c1 = (TextView)convertV.findViewById(R.id.tv_r2_c1);
				tv_r2_c1.setText(getString(R.string.balance)+tempItem.getC3()+getString(R.string.QMD_POIN));
				
				TextView tv_r2_c2 = (TextView)convertV.findViewById(R.id.tv_r2_c2);
				tv_r2_c2.setText(tempItem.getC4());
				
				itemViewMap.put(pos, convertV);
       	   }
       	   return convertV;
		}
	}
	/**
	 * These overrides report the state the paging base class works from: rows downloaded so far,
	 * the server total, the page size and whether a request is running.
	 */
	@Override
	protected int getDownloadedItemSize() {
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
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position check skips taps on the two footer rows, which follow the data rows. A tap
		// sends a GETDETAILS request carrying the record id, c5 as source id and c6 as operation
		// code, with a progress dialog shown while it runs.
		if (position < resultList.size()) {
			CommonTableItem item = resultList.get(position);
			if (item != null && position < resultList.size()) {
				BaseReq request = new AccountBalancesReq();
				((AccountBalancesReq) request).setId(item.getId());
				((AccountBalancesReq) request).setSourceId(item.getC5());
				((AccountBalancesReq) request).setOperCode(item.getC6());
				getDetailsTask = new HttpReqTask(this, this);
				request.setFuntionId(this.GETDETAILS);
				getDetailsTask.displayProgressDialog(R.string.doing_query, false);
				getDetailsTask.execute(request);
			}
		}
		
	}
/**
 * **************************************************************
 *  ===========处理网络请求=================================
*/
	@Override
	public BaseRes doRequest(BaseReq request) {
		// Dispatches on the function id to the matching AccountDataProvider query; an unknown id
		// yields null, which handleResponse treats as a reply that never came.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case GETDETAILS:
			res = AccountDataProvider.getInstance(mActivity).queryAccountBalancesDetail(((AccountBalancesReq)request));
			break;
		case CHECK:
			res = AccountDataProvider.getInstance(mActivity).queryAccountBalances(((AccountBalancesReq)request));
			break;
		default:
			break;
		}
		return res;
	}


	@Override
	public void handleResponse(BaseRes response) {
		// The detail task's dialog is closed on every reply, list replies included, because
		// getDetailsTask stays set after its first use.
		if (getDetailsTask != null) {
			getDetailsTask.closeProgressDialog();
		}
		if (response != null) {
			// Only code "100" counts as success; any other code shows the server's
			// description, and a failed CHECK re-enables the button and clears isLoading.
			if ("100"
					.equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case GETDETAILS:
					doItemClickHandleResponse(response);
					break;
				case CHECK:
					doCheckClickHandleResponse(response);
					break;
					
				}
			} else {  
				makeText(response.getDesc());
				// doCheckClickHandleResponse sees the non-"100" code and puts the server
				// description into the footer.
				if (response.getFuntionId() == CHECK) {
					doCheckClickHandleResponse(response);
					isLoading = false;
				}
			}

		} else {
			// With no response at all only the button and paging are unlocked; the footer keeps
			// its current text.
			setClickable(true);
			isLoading = false;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the trade type picker launch; a cancelled picker leaves the
        // previous selection. The label is blank for a null or empty list, the item's label for
        // one type, and for three types the chosen-prefix, "3" and the type suffix.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
        	tradeList = (ArrayList<CommonLabelValueItem>) data.getSerializableExtra("results");
        	if(tradeList == null){
        		tv_deal_type.setText("");
        	}else if(tradeList.isEmpty()){
        		tv_deal_type.setText("");
        	}else if(tradeList.size() == 1){
        		tv_deal_type.setText(tradeList.get(0).getLabel());
        	}else{
        		tv_deal_type.setText(getString(R.string.popup_has_choosed) + tradeList.size() + getString(R.string.ge_type));
        	}
        }
    }
/**
 * 设置初始日期
 */
   private void setupInitialTime() {
		// The default range is whatever DateHelper.findMonthRange returns. Cloning before setTime
		// gives two independent Calendar objects, so editing one date later never moves the other.
		DateRange mDateRange = DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();
		Date to = mDateRange.getTo();
		cal_time_end = Calendar.getInstance();
		cal_time_begin = (Calendar) cal_time_end.clone();
		cal_time_end.setTime(to);
		cal_time_begin.setTime(from);		
		tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
		tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// With showDialog, Android calls onCreateDialog only the first time each id is shown and
		// reuses that dialog afterwards, so the picker's starting date is taken from the calendar
		// when it is first opened.
		switch (id) {
		case DIALOG_BEGIN_TIME:
			mDatePickerDialog = new DatePickerDialog(this, dateSetListener, cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH), cal_time_begin.get(Calendar.DAY_OF_MONTH));
			return mDatePickerDialog;
		case DIALOG_END_TIME:
			mDatePickerDialog = new DatePickerDialog(this, dateSetListener, cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH), cal_time_end.get(Calendar.DAY_OF_MONTH));
			return mDatePickerDialog;
			
		
		}
		return null;
	}

	// 日期选择确定回调
	public class myDateSetListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, as Calendar.set expects; set changes only the year, month
			// and day and keeps the calendar's time of day.
			if (isSetingBeginTime) {
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				tv_start_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
			} else {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				tv_end_time.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Reacts only after a finger lift: the header slides back in when the first visible row is
		// 0 or 1 and is hidden from row 6 on; rows 2 to 5 leave it unchanged, so small scrolls do
		// not toggle it.
		if(ActionUpFlag)
		{
			//第一个item的index是0
			if(firstVisibleItem <= 1 && ll_query_header.getVisibility() == View.GONE)
			{
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);
			}else if (firstVisibleItem >= 6 && ll_query_header.getVisibility() == View.VISIBLE) {
				ll_query_header.setVisibility(View.GONE);
			}
		}		
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// When scrolling settles on the very first row, a hidden header is shown again.
		int firstVisibleItem=view.getFirstVisiblePosition();
		//第一个item的index是0
		if(ActionUpFlag)
		{
			if(firstVisibleItem <= 0 && ll_query_header.getVisibility() == View.GONE)
			{
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);
			}			
		}
	}
	public boolean onTouchEvent(MotionEvent event) {
		// Only press and lift change the flag; move events leave it as it was.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ActionUpFlag= true;
		}else if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			ActionUpFlag=false;
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// List touches are routed through onTouchEvent so they update ActionUpFlag.
		return onTouchEvent(event);
	}
	public String getSelectedType(List<CommonLabelValueItem> list){
		// Joins the value of every item in list order with "#", so values "2", "5", "7" give
		// "2#5#7" and an empty list gives ""; the checked state is only logged, not used to
		// filter.
		StringBuilder sb = new StringBuilder();
		int listSize = list.size();
		LogUtil2.logDebug("listSize", "listSize:" + listSize);
		for (int i = 0; i < listSize ; i++) {
			CommonLabelValueItem item = list.get(i);
			LogUtil2.logDebug("item.getValue():", "item.getValue():" + item.getValue() + " getLabel:" + item.getLabel() + " isChecked: " + item.isChecked());
			if(i == 0){
				sb.append(item.getValue());
			}else{
				sb.append("#"+item.getValue());
			}
		}
		LogUtil2.logDebug("sb.toString():", sb.toString());
		return sb.toString().equals("")?"":sb.toString();
	}
	public void doItemClickHandleResponse(BaseRes response) {
		// A null or empty details list shows the no-record message; otherwise the details go into
		// a bundle under "details" and TabActivity is started with that bundle under "data".
		if(((AccountBalancesRes)response).getDetails() == null){
			makeText(R.string.no_detail_record);
		}else if(((AccountBalancesRes)response).getDetails().size() == 0){
			makeText(R.string.no_detail_record);
		}else{
			Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("details", (ArrayList) ((AccountBalancesRes)response).getDetails());
            startActivity(new Intent(getApplicationContext(), TabActivity.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION).putExtra("data", bundle));
		}
	}
	public void doCheckClickHandleResponse(BaseRes response) {
		// The button is unlocked first so every outcome below leaves a new query possible.
		setClickable(true);
		CommonListRes pagingDataRes = (CommonListRes) response;
		if( pagingDataRes == null ){	
			updateFooter4NoData();
		}else if( pagingDataRes.getCode() ==null) {
			updateFooter4NoData();
		} else if( !pagingDataRes.getCode().equals("100")){
			updateFooter4InputError(pagingDataRes.getDesc());
			isLoading = false;
		} else {
			// Example with a total of 25 and page size 10: after the first reply 10 < 25 keeps the
			// loading footer so the base class can fetch more; after the third reply 25 rows reach
			// the total and the end footer shows. An empty first page shows the no-data footer.
			String sum = pagingDataRes.getCount();
			if( sum == null) {	
				updateFooter4InputError(getString(R.string.QMD_UPDATEFOOTER_ERROR));
				isLoading = false;
				return;
			}
			Integer total = Integer.parseInt(sum);
			// -1 means the server did not report a total
			if ( total !=null && total != -1) {
				totalCount = total;
			}
			List<CommonTableItem> foundList = pagingDataRes.getDatas();
			resultList.addAll(foundList);
			if (resultList.size() > 0 ){
				if (resultList.size() < totalCount) {
					updateFooter4Loading();
				} else {
					updateFooter4LoadEnd();
				}
				tittleLinearLayout.setVisibility(View.VISIBLE);
			}else{
				updateFooter4NoData();
			}
			adapter.notifyDataSetChanged();
			isLoading = false;
		}
	}

}
