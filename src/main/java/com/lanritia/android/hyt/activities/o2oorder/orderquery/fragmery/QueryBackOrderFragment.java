/*
 * Shows a searchable, paged list of return orders for the O2O shop, with a header holding a date
 * range, a status picker, phone and order-number fields and, for head-shop logins only, a branch
 * picker. The query button and the list's scroll-to-bottom callback both build an OrderListReq
 * from whatever the header shows at that moment and start an HttpReqTask with this fragment as its
 * listener. doRequest supplies the provider call and handleResponse fills the adapter. The fields
 * page and isLoading carry state between those calls: a query sets isLoading false and page 1, and
 * each load-more sets isLoading true and advances page. The two pickers report back through
 * onActivityResult, and the two date dialogs through onDateSet.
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
import com.lanritia.android.hyt.activities.o2oorder.orderquery.adapter.QueryOrderListViewAdapter;
import com.lanritia.android.hyt.activities.order.BackOrderStatuActivity;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseOnlyShopActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.MyOrderListRes;
import com.lanritia.android.hyt.domain.order.OrderListReq;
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
 * O2O退单查询
 */
public class QueryBackOrderFragment extends BaseFragment implements View.OnClickListener,
		BiosDatePickerDialog.OnDateSetListener, PullToRefreshListView.OnLoadListener, HttpReqTaskLister,
		AdapterView.OnItemClickListener {
    
    /**
     * These two values are the request codes given to startActivityForResult and matched in
     * onActivityResult, so they must stay distinct.
     */
    private final int BACK_ORDER_STATUS_RESTULT_DATA = 1; //退单状态
    private final int CHOOSE_BRANCH_RESTULT_DATA = 4; //总店退单分店
    
    /**日期格式*/
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat SIMPLE_DATE_FORMAT  = new SimpleDateFormat("yyyy-MM-dd");
    private PullToRefreshListView listView;
    private QueryOrderListViewAdapter adapter;
    
    //查询条件头部
    private TextView tv_sumOfMeney2,startTimeTixtView,tv_resultNum2,endTimeTextView,backOrderStatusTextView,
        tvChooseBranchShop;
    private EditText phoneNumEditText,backOrderNumEditText;
    private Button queryBut;
    private RelativeLayout layout_tab_title2;
    private LinearLayout choose_branch_layout;//总店退单查分店的layout
    
    /**
     * Created empty in onCreate, then replaced by whatever the status picker returns, which may be
     * null. It is also sent back to the picker under the "results" extra.
     */
    private ArrayList<CommonLabelValueItem> backOrderStatusDataList;//退单状态
    /**
     * Stays null until the first branch pick returns, so the first Intent to the picker carries a
     * null "results" extra.
     */
    private ArrayList<LoginTerminalItem> branchList;//分店信息列表
    private HttpReqTask task;
    private LoginInfoUtil loginInfo;
    
    /**
     * Counts from 1. A query resets it to 1, onLoad increments it, and a failed load-more
     * decrements it again.
     */
    private int page;//当前页
    /**
     * False for a fresh query and true for a load-more. handleResponse uses it to decide between
     * replacing and appending rows, and whether to refresh the result count.
     */
    private boolean isLoading;//是否是加载更多
    /**
     * Both date dialogs share the single onDateSet callback, so this flag records which one is
     * open.
     */
    private boolean isStartTime;//是否是开始时间
    private Calendar Start_time = null;//设置 的开始时间对应的Calendar
    private Calendar End_time = null;//设置 的结束时间对应的Calendar
    
    private final int PAGE_SIZE = 10;//每页记录数

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set here because onCreateView calls isLoginHeadShop on it.
		loginInfo = LoginInfoUtil.getIntance(getActivity());
		
		/**获取一个月的日历时间段*/
		DateRange  mDateRange= DateHelper.findMonthRange();
		Date from = mDateRange.getFrom();//一个月以前
		Date to = mDateRange.getTo();//当前
		
		/**设置//开始和结束时间**/
		Start_time =  Calendar.getInstance(); 
		// The clone gives End_time its own Calendar object, so setting one date does not move the
		// other.
		End_time = (Calendar) Start_time.clone(); 
		Start_time.setTime(from);
		End_time.setTime(to);

		//退单状态列表
		backOrderStatusDataList = new ArrayList<CommonLabelValueItem>();

	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        /**初始化主界面**/
        View mianView = inflater.inflate(R.layout.query_order_fragment_layout, container, false);
        listView = (PullToRefreshListView)mianView.findViewById(R.id.refreshListView);
    	
        /**初始化头部**/
        LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.order_query_header_right,container,false);
        startTimeTixtView = (TextView) headerView.findViewById(R.id.tv_start_time_2); //开始时间
		endTimeTextView = (TextView) headerView.findViewById(R.id.tv_end_time_2); //结束时间
		backOrderStatusTextView = (TextView) headerView.findViewById(R.id.tv_orderstatus_order_2); //退单状态
		phoneNumEditText = (EditText) headerView.findViewById(R.id.et_order_code_2); //手机号
		backOrderNumEditText = (EditText) headerView.findViewById(R.id.et_orde_numr_code_2); //退单号
		tvChooseBranchShop = (TextView)headerView.findViewById(R.id.tv_choose_branch_shop);//退单分店name
		
		/**总店选择分店布局**/
		choose_branch_layout = (LinearLayout)headerView.findViewById(R.id.choose_branch_layout);
		// Only head-shop logins can see or click the branch row. For other logins the tag is never
		// set, so the request carries no child terminal code.
		choose_branch_layout.setVisibility(loginInfo.isLoginHeadShop()?View.VISIBLE :View.GONE);
		choose_branch_layout.setOnClickListener(loginInfo.isLoginHeadShop()? this:null);
		
		queryBut = (Button) headerView.findViewById(R.id.bt_query_2); //查询按钮
		tv_resultNum2 = (TextView) headerView.findViewById(R.id.tv_resultNum2); //订单总数统计
		tv_sumOfMeney2 = (TextView) headerView.findViewById(R.id.tv_order_sum_of_money2);
		//筛选按钮view
		layout_tab_title2 = (RelativeLayout) headerView.findViewById(R.id.layout_tab_title_2);
		
		/**事件**/
		startTimeTixtView.setOnClickListener(this);
		endTimeTextView.setOnClickListener(this);
		backOrderStatusTextView.setOnClickListener(this);
		phoneNumEditText.setOnClickListener(this);
		backOrderNumEditText.setOnClickListener(this);
		queryBut.setOnClickListener(this);
		
		/**初始化listView**/
		adapter = new QueryOrderListViewAdapter(getActivity(), true);
		listView.setAdapter(adapter);
		// The query controls live in the list's header view, so they scroll together with the
		// results.
		listView.setHeadTopView(headerView);
		
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.hideImageAndSetWarnText("没有查询到相关订单");
		listView.setListEmptyView(emptyView);
		listView.setEndString("没有更多数据了",true);
		listView.setOnItemClickListener(this);
		// Reaching the bottom of the list calls onLoad, which fetches the next page.
		listView.setScrollToBottomListener(this);
		
		/**显示日期**/
		startTimeTixtView.setText(SIMPLE_DATE_FORMAT.format(Start_time.getTime()));
		endTimeTextView.setText(SIMPLE_DATE_FORMAT.format(End_time.getTime()));
        
        return mianView;
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// The task is cancelled here and again in onDestroy. The isCancelled check skips the
    	// second cancel when the first has already run.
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
    
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		/**选择分店**/
		case R.id.choose_branch_layout:
			/**跳转到(选择分店)界面**/
			Intent  intent = new Intent(getActivity(), ChooseOnlyShopActivity.class);
			// The current branch selection goes back to the picker; it is null before the first
			// pick.
			intent.putExtra("results", branchList);
			startActivityForResult(intent, CHOOSE_BRANCH_RESTULT_DATA);
			break;
			
		/**选择开始时间**/
		case R.id.tv_start_time_2: 
			// The flag is set before the dialog opens so that onDateSet writes to the start date.
			// Calendar.MONTH is 0-based, which matches what setTimeTextViewData expects.
			isStartTime =true;
			
			/**创建对应的time dialog**/
			BiosDatePickerDialog startTimeDatePickerDialog =  new BiosDatePickerDialog(getActivity(), this, Start_time.get(Calendar.YEAR), 
					Start_time.get(Calendar.MONTH), Start_time.get(Calendar.DAY_OF_MONTH), true);
			/**显示对应的time dialog**/
			startTimeDatePickerDialog.show();
			break;
		
		/**选择结束时间**/
		case R.id.tv_end_time_2: 
			// Same as for the start date, but the dialog is seeded from End_time and the flag
			// routes the result to the end fields.
			isStartTime = false;
			
			/**创建对应的time dialog**/
			BiosDatePickerDialog endTimeDatePickerDialog =  new BiosDatePickerDialog(getActivity(), this, End_time.get(Calendar.YEAR), 
			End_time.get(Calendar.MONTH), End_time.get(Calendar.DAY_OF_MONTH), true);
			/**显示对应的time dialog**/
			endTimeDatePickerDialog.show();
			break;	
		
		/**选择退单状态**/
		case R.id.tv_orderstatus_order_2: 
			Intent backOrderStatusIntent = new Intent(getActivity(), BackOrderStatuActivity.class);
			backOrderStatusIntent.putExtra("results", backOrderStatusDataList);
			startActivityForResult(backOrderStatusIntent, BACK_ORDER_STATUS_RESTULT_DATA);
			break;
			
		/**查询**/
		case R.id.bt_query_2:
			
			/**PV统计**/
			StatisticsUtil.addPV(getActivity(), "040101");
	
			// after() is strict, so equal start and end instants are accepted.
			if (Start_time.getTime().after(End_time.getTime())) {
				showToast("开始时间不能大于结束时间，请重新输入");
				return;
			}
	
			// Cleared before sending so the response replaces the list instead of appending to it.
			isLoading = false;
			if (ConnectionUtil.haveConnection(getActivity())) {
				/**事件统计**/
				StatUtils.onEvent(getActivity(),"business", "O2O退单查询");
				page = 1;
				OrderListReq req = this.getBackOrderListReq(page);
				/**判定是不是总店账号查询分店的退单，如果是判断分店是否为空**/
				if(loginInfo.isLoginHeadShop() && TextUtils.isEmpty(req.getChildTerminalCode())){
					showToast("请选择一家分店");
					return;
				}
				// Old rows are cleared before the new request starts, so an empty or failed
				// response leaves an empty list.
				adapter.clear();
			    task = new HttpReqTask(getActivity(), this);
				listView.setHeadViewLoading();
				task.execute(req);
			} else {
				// Passes true, the same value handleResponse passes when a full page arrived.
				listView.onRefreshComplete(true);
				showToast(getResources().getString(R.string.check_network));
			}
			break;
	
		default:
			break;
		}
	}

	/**获取退单请求参数**/
	private OrderListReq getBackOrderListReq(int page){
		
		/**退单的请求参数是 OrderListReq**/
		OrderListReq request = new OrderListReq();
		/**类型 6：退单*/
		request.setType("6");	
		/**开始时间*/
		request.setStartTime(startTimeTixtView.getText().toString());
		/**结束时间*/
		request.setEndTime(endTimeTextView.getText().toString());
		/**订单号*/
		request.setOrderCode(backOrderNumEditText.getText().toString());
		/**电话号码*/
		request.setMobile(phoneNumEditText.getText().toString());
		/**订单状态*/
		request.setOrderStatus(this.getStatusReqData(backOrderStatusDataList));
		/**当前页*/
		request.setPageNo(String.valueOf(page));
		/**pagesize*/
		request.setPageSize(String.valueOf(PAGE_SIZE));
		/**子终端号码*/
		if(null != tvChooseBranchShop.getTag()){
			// The tag holds either one branch code or several codes joined by "@IS@"; see
			// diaplayChooseBranchShop.
			request.setChildTerminalCode(tvChooseBranchShop.getTag().toString());
		}
		return request;
	}
	
	/******************************************************************
	 * 功能:获得穿件请求Status数据
	 * @param StateList 所有订单状态列表
	 * @return
	 ******************************************************************/
	private String getStatusReqData(ArrayList<CommonLabelValueItem> StateList) {
		// Returns "" for a null or empty list and the single value for one item. For several items
		// each value is followed by "@IS@": values A and B give "A@IS@B@IS@".
		String StatusData = "";
		if (null != StateList && !StateList.isEmpty()) {
			StringBuffer datas = new StringBuffer();
			if (1 == StateList.size()) {
				datas.append(StateList.get(0).getValue());
				StatusData = datas.toString();
			} else {
				for (CommonLabelValueItem commonLabelValueItem : StateList) {
					datas.append(commonLabelValueItem.getValue() + "@IS@");
				}
				StatusData = datas.toString();
			}
		}
		return StatusData;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing Intent changes nothing, so the previous selection stays
		// in place.
		if (Activity.RESULT_OK == resultCode) {
			if (data != null) {
				switch (requestCode) {
				/**退单状态**/
				case BACK_ORDER_STATUS_RESTULT_DATA:
					displayBackOrderStatusDataResult(data);
					break;	
				/**退单分店**/
				case CHOOSE_BRANCH_RESTULT_DATA:
					diaplayChooseBranchShop(data);
					break;
				default:
					break;
				}
			}
		}

	}
	
	/******************************************************************
	 * 功能:显示退单分店
	 * @param data
	 ******************************************************************/
	private void diaplayChooseBranchShop(Intent data) {
		if(null != data){
			// The stored list is what the branch picker receives the next time it opens.
			branchList = (ArrayList<LoginTerminalItem>)data.getSerializableExtra("results");
			if (null != branchList && !branchList.isEmpty()) {
				if(branchList.size()== 1){
					tvChooseBranchShop.setText(branchList.get(0).getName());
					tvChooseBranchShop.setTag(branchList.get(0).getCode());
				}else{
					tvChooseBranchShop.setText("已选择" + branchList.size() + "个分店");
					StringBuilder stringBuilder = new StringBuilder();
					for (LoginTerminalItem item : branchList) {
						stringBuilder.append(item.getCode()).append("@IS@");
					}
					// Cuts the last four characters, the final "@IS@": codes A and B give
					// "A@IS@B@IS@", which becomes "A@IS@B". The list is non-empty here, so the
					// separator is always present.
					stringBuilder.delete(stringBuilder.toString().length() - 4, stringBuilder.toString().length());
					Log.i("QueryBackOrder", stringBuilder.toString());
					tvChooseBranchShop.setTag(stringBuilder.toString());
				}
			}else{
				// Clearing the tag makes a head-shop query stop at "请选择一家分店" again.
				tvChooseBranchShop.setText("");
				tvChooseBranchShop.setTag(null);
			}
			
		}
	
	}

	/******************************************************************
	 * 功能:显示退单状态
	 * @param data
	 ******************************************************************/
	private void displayBackOrderStatusDataResult(Intent data) {
		// A missing extra makes this null; getStatusReqData then sends "".
		backOrderStatusDataList = (ArrayList<CommonLabelValueItem>) data.getSerializableExtra("results");
		if (null != backOrderStatusDataList && !backOrderStatusDataList.isEmpty()) {
			backOrderStatusTextView.setText(1 == backOrderStatusDataList.size() ? backOrderStatusDataList.get(0).getLabel()
					: "已选择" + backOrderStatusDataList.size() + "种状态");
		} else {
			backOrderStatusTextView.setText("");
			backOrderStatusTextView.setHint("请选择退单状态");
		}
	}
	
	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// The date and label chosen by isStartTime are updated; the other pair is untouched.
		setTimeTextViewData(isStartTime?Start_time:End_time,isStartTime?startTimeTixtView:endTimeTextView,year, monthOfYear,dayOfMonth);
	}
	
	/**
	 * @param Viewtime
	 *            对应的时间控件
	 * @param view
	 *            控件
	 * @param year
	 *            当前选择的年份
	 * @param monthOfYear
	 *            当前选择的月份(0-11)
	 * @param dayOfMonth
	 *            当前选择的日期天(1-31)
	 */
	private void setTimeTextViewData(Calendar Viewtime,TextView view,int year, int monthOfYear, int dayOfMonth) {
		if ( null!=Viewtime && view!=null ) {
			// Calendar.set changes only year, month and day and keeps the time of day. This
			// matters for the after() check in onClick.
			Viewtime.set(year, monthOfYear, dayOfMonth);
			view.setText(SIMPLE_DATE_FORMAT.format(Viewtime.getTime()));
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The same provider call serves both the query and load-more; only the page number in the
		// request differs.
		return OrderProvider.getInstance(getActivity()).getMyOrderList(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// This closes any progress dialog the task showed before the result is handled. A null
		// response ends the loading state and rolls back a load-more page.
		if (task != null) {
			task.closeProgressDialog();
		}
		if (response != null) {
			// Only code "100" counts as success. Any other code shows the response's description
			// as a toast.
			if ("100".equals(response.getCode())) {
				MyOrderListRes res = (MyOrderListRes) response;
				if (null!=res.getDatas() && !res.getDatas().isEmpty()) {
					
					/**统计记录数**/
					StringBuffer text = new StringBuffer();
					text.append("<font color=#0066cc>搜索结果：共</font><font color=#FF6600>");
					text.append(res.getCount());
					text.append("</font><font color=#0066cc>条</font>");
					// The total count comes from the server and is only redrawn on a fresh query;
					// the sum label below is redrawn for every non-empty page.
					if (!isLoading) {
						tv_resultNum2.setText(Html.fromHtml(text.toString()));
					}
					
					/**统计订单总金额**/
					StringBuffer orderDetial = new StringBuffer();
					orderDetial.append("<font color=#96989F>退单总金额：</font>");
					orderDetial.append("<font color=#FF6600>"+res.getSumPrice()+"</font>");
					orderDetial.append("<font color=#96989F>"+"元"+"</font>");
					tv_sumOfMeney2.setText(Html.fromHtml(orderDetial.toString()));
					
					layout_tab_title2.setVisibility(View.VISIBLE);
					
					// A fresh query replaces the rows and a load-more appends them.
					if (!isLoading) {
						adapter.setDatas(res.getDatas());
					} else {
						adapter.addDatas(res.getDatas());
					}
					// With PAGE_SIZE 10, a page of 10 rows passes true and a page of 7 passes
					// false.
					listView.onRefreshComplete(res.getDatas().size() >= PAGE_SIZE ? true
							: false);
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete(false);
					// An empty load-more page keeps the summary bar visible, because earlier rows
					// are still shown. An empty fresh query hides it. The page number is not
					// rolled back in this branch.
					layout_tab_title2.setVisibility(isLoading ? View.VISIBLE
							: View.GONE);
				}
			} else{
				listView.onRefreshComplete(true);
				// 加载更多失败时回退页码
				page = isLoading ? page - 1 : 1;
				showToast(response.getDesc());
			}
		} else {
			listView.onRefreshComplete(true);
			// A null response rolls back the page in the same way as an error code.
			page = isLoading ? page - 1 : 1;
		}
	}

	@Override
	public void onLoad() {
		// page only advances once a connection is present, so an offline attempt does not skip a
		// page.
		isLoading = true;
		if (ConnectionUtil.haveConnection(getActivity())) {
			page++;
			task = new HttpReqTask(getActivity(), this);
			// The request is rebuilt from the header's current contents, so edits made after the
			// query also apply to later pages.
			task.execute(getBackOrderListReq(page));
		} else {
			listView.onRefreshComplete(true);
			showToast(getResources().getString(R.string.check_network));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition may return something other than an order, for example for the header
		// row. The instanceof check ignores those clicks.
		Object ob = parent.getItemAtPosition(position);
		if (ob instanceof MOrder) {
			MOrder order = (MOrder) ob;
			Intent intent = new Intent(getActivity(), HytOrderNewDetail.class);
			if (order != null) {
				// The detail screen receives the order id, status code, list type and order code
				// as extras under these keys.
				intent.putExtra("id", order.getOrderId());
				intent.putExtra("statusCode", order.getStatusCode());
				intent.putExtra("listType", order.getListType());
				intent.putExtra("orderCode", order.getOrderCode());
			}
			startActivity(intent);
		}
	}
}
