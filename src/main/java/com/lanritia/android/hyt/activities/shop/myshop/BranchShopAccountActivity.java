/*
 * Queries shop account records page by page for the selected branch shops and shop types, lists
 * them, and opens a detail screen when a row is tapped. Pressing the query button clears the list,
 * builds a new adapter and calls getDataByPage, which hands a BranchAccountReq tagged CHECK to an
 * HttpReqTask with this activity as listener. doRequest maps the tag to a provider call, and
 * handleResponse routes the reply by the same tag, so doCheckClickHandleResponse appends rows and
 * chooses the footer. Later pages come through loadNextPageData, gated by isLoading. Shop and type
 * filters come back from two chooser activities through onActivityResult.
 */
package com.lanritia.android.hyt.activities.shop.myshop;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.AbstractPagingActivity;
import com.lanritia.android.hyt.activities.base.TabActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.BranchDataProvider;
import com.lanritia.android.hyt.businesslayer.provider.MemberDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.branch.BranchAccountReq;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.member.RegPointAndExchangeRes;
import com.lanritia.android.hyt.domain.regpoint.RegPointAndExchangeRecordDetailReq;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的门店账户
 * 
 *  
 */
@SuppressLint("UseSparseArrays")
public class BranchShopAccountActivity extends AbstractPagingActivity implements AdapterView.OnItemClickListener, View.OnTouchListener,HttpReqTaskLister {
	
	public static final String TAG = BranchShopAccountActivity.class.getName();
	private LoginInfoUtil loginInfo;
	private LayoutInflater inflater;
	private QueryResultAdapter adapter;
	private Activity mActivity;
	private Button bt_query;
	private LinearLayout footerView;// 下滑底部信息
	private LinearLayout noPgFooterView;// 隐藏下滑底部
	private LinearLayout ll_query_header;//Listview 的头部，查询区
	/**
	 * Total record count reported by the server for the current query; doCheckClickHandleResponse
	 * compares it with resultList size to choose between the loading footer and the end footer.
	 */
	private int totalCount;
	// 成员变量：
	private List<CommonTableItem> resultList = new ArrayList<CommonTableItem>();// 表单的数据源
	/**
	 * One inflated row per list position; getView returns the cached view instead of reusing
	 * convertView, so this map must be cleared together with resultList or old rows would
	 * reappear.
	 */
	private Map<Integer, View> itemViewMap = new HashMap<Integer, View>();//表单中所有item
	/**
	 * Reported to the paging base class through isLoading(); true from the moment a page request
	 * is built until its reply has been handled.
	 */
	private boolean isLoading = false;// 是否正在加载数据：防止多次滑动时多次加载数据
	private ListView listView;// 查询结果的表单

	private int nextpage = 0;// 请求的页号
	/**
	 * True only for a query started by the button; it decides whether the total count is read from
	 * the reply or the stored count string is reused.
	 */
	private boolean isQuery = false;//是否是点查询请求

	private TextView bt_choosed_shop;//选择门店
	private TextView bt_choosed_shop_type;//选择门店类型
	private TextView tv_choosed_shop;//选择门店
	private TextView tv_choosed_shop_type;//选择门店类型

	/**
	 * Total count as text, taken from the first page of a query and reused for every following
	 * page, since later replies only refresh it when isQuery is set.
	 */
	private String count = "";
	private static final int CHOOSE_BRANCH = 100;//选择分支门店
	private static final int CHOOSE_SHOPTYPE = 101;//选择门店类型
	private ArrayList<Shop> branchList;
	private ArrayList<CommonLabelValueItem> typeList;
	static final int PICK_REQUEST = 0;
	
	/**
	 * Function ids put on each request so that doRequest and handleResponse can route detail
	 * lookups and page queries apart.
	 */
	private final int GETDETAILS = 0x01;
	private final int CHECK = 0x02;
	
	public boolean isQuerybtnClicked = false;
	private HttpReqTask getDetailsTask;
	private HttpReqTask checkTask;
	
	/**
	 * Guards the query button: it turns false when a query is sent and back to true after a reply
	 * or error; a press while it is false cancels the pending request instead.
	 */
	protected boolean isClickable = true;
	/**
	 * True after the finger is lifted and false while it is pressed; the scroll callbacks only
	 * show or hide the query header while it is true.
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
		super.setContentView(R.layout.branch_shop_account_activity);

		loginInfo = LoginInfoUtil.getIntance(this);
		mActivity = this;
		inflater = LayoutInflater.from(this);

		setTopLabel(R.string.my_shop); // 设置标题
		setLeftButtonVisibility(View.VISIBLE);// 设置显示“返回”按钮

		// setupListViews must run before any click, because the query branch of onClick uses
		// listView and the footer views it creates.
		setupViews();
		setupInitialValue();
		setupListViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		// Resetting the flag here lets paging start again after the activity comes back to the
		// front.
		isLoading = false;
		super.onPause();
	}
	@Override
	public void onDestroy() {
		// Both tasks are cancelled so that no reply is handled after the list data has been
		// cleared below.
		if(getDetailsTask != null && !getDetailsTask.isCancelled()){
			getDetailsTask.cancel(true);
			getDetailsTask = null;
		}
		if(checkTask != null && !checkTask.isCancelled()){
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

	private void setupInitialValue() {

	}


	/**
	 * 设置UI
	 */
	private void setupViews() {
		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		tv_choosed_shop = (TextView) findViewById(R.id.tv_choosed_shop);
		tv_choosed_shop.setOnClickListener(this);
		tv_choosed_shop_type = (TextView) findViewById(R.id.tv_choosed_shop_type);
		tv_choosed_shop_type.setOnClickListener(this);
		bt_choosed_shop = (TextView) findViewById(R.id.bt_choosed_shop);
		bt_choosed_shop.setOnClickListener(this);
		bt_choosed_shop_type = (TextView) findViewById(R.id.bt_choosed_shop_type);
		bt_choosed_shop_type.setOnClickListener(this);
		ll_query_header = (LinearLayout) findViewById(R.id.ll_query_header);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Without a connection only a message and the no-data footer are shown, and the button
		// stays usable.
		case R.id.bt_query:
			//检查网络
			if (!ConnectionUtil
					.haveConnection(getApplicationContext())) {
				makeText(getResources().getString(
						R.string.check_network));
				updateFooter4NoData();
				// 可点
				setClickable(true);
			} else {
				if (isClickable()) {
					if (ConnectionUtil
							.haveConnection(getApplicationContext())) {
						// 不可点
						setClickable(false);
						// An older page request is cancelled so its reply cannot append rows to
						// the list being rebuilt.
						if (checkTask != null && !checkTask.isCancelled()) {
							checkTask.cancel(true);
						}
						isQuery = true;
						clearData();// 清空数据
						// A fresh adapter per query, attached after both footers were added in
						// setupListViews.
						adapter = new QueryResultAdapter();
						listView.setAdapter(adapter);
						listView.setOnScrollListener(this);
						listView.setOnItemClickListener(this);
						listView.setCacheColorHint(0);
						resetAdapter();
						updateFooter4Loading();
						adapter.notifyDataSetChanged();
						// Cleared just before getDataByPage sets it again, so the new request is
						// not blocked by a flag left from the old one.
						isLoading = false;
						// 单击“查询”，则请求第1页数据
						getDataByPage();
					}
				} else {
					//isLoading情况
					if (checkTask != null && !checkTask.isCancelled()) {
						checkTask.cancel(true);
					}
					checkTask = null;
					isLoading = false;
					updateFooter4NoData();
					// 可点
					setClickable(true);
				}
			}
			break;
		// The label and the button beside it open the same chooser.
		case R.id.bt_choosed_shop:
		case R.id.tv_choosed_shop:
			toChooseShopPage();
			break;
		case R.id.bt_choosed_shop_type:
		case R.id.tv_choosed_shop_type:
			toChooseTypePage();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到选门店类型页面
	 */
	private void toChooseTypePage() {
		Intent intent = new Intent(this, ChooseShopTypeActivity.class);
		// Passes the current selection, possibly null, under "results", the same key
		// onActivityResult reads back.
		intent.putExtra("results", typeList);
		startActivityForResult(intent, CHOOSE_SHOPTYPE);
		
	}
	/*
	 * 初始化表单
	 */
	@SuppressLint("InflateParams")
	private void setupListViews() {
		listView = (ListView) findViewById(R.id.query_result_list);
		listView.setOnTouchListener(this);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.record_footer,  null);
		noPgFooterView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.no_pg_record_footer, null);
		// Both footers stay attached; the updateFooter helpers show exactly one of them at a time.
		listView.addFooterView(footerView);
		listView.addFooterView(noPgFooterView);
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}

	/**
	 * 清空数据方法
	 */
	private void clearData() {
		// Resets the paging base class's last-visible index so paging of a new query starts from
		// the top.
		visibleLastItemIdx = 0;
		resultList.clear();
		itemViewMap.clear();
	}

	/*
	 * 初始请求第一页数据、和滚动条加载数据：点击查询后，请求第一页数据；点击加载更多后，加载下一页数据
	 */
	private void getDataByPage() {

		// 请求查询开始START：加载数据时禁止重新滚动触发加载数据的请求，即在没有加载完成数据的情况下，不允许重复触发加载数据操作行为
		isLoading = true;

		// 表单页数为：从1开始,故下一页为已显示数目的1+
		nextpage = getCurrent4DisplayPageNo();

		BranchAccountReq reqTmp = new BranchAccountReq();
		// 设置每页条数
		reqTmp.setPageSize(String.valueOf(10));
		// 设置请求页数
		reqTmp.setPageNo(String.valueOf(nextpage));
		// 设置门店编码：未选门店时用登录门店
		if (branchList != null && !branchList.isEmpty()) {
			// Several chosen shops are sent as their codes joined with "#"; with none chosen the
			// login shop's code is sent.
			reqTmp.setTcd(loginInfo.getShopListCodes(branchList, "#"));
		}else{
			reqTmp.setTcd(loginInfo.getLoginShopCode());
		}
		if(typeList != null && !typeList.isEmpty()){
			reqTmp.setType(getReqStr(typeList));//门店类型
		}
		// A new task per page; checkTask always holds the latest, so the query button can cancel
		// it.
		checkTask = new HttpReqTask(this,this);
		reqTmp.setFuntionId(CHECK);
        checkTask.execute(new BaseReq[] { reqTmp });
	}

	/**
	 * Joins the item values with "#": values A, B and C give "A#B#C"; the caller only calls it
	 * with a non-empty list.
	 */
	public String getReqStr(List<CommonLabelValueItem> list){
		StringBuffer sb = new StringBuffer();

		int count = 0;
		for(CommonLabelValueItem item : list){
			String tcd = item.getValue();
			if(count == 0){
				sb.append(tcd);
			} else {
				sb.append("#" + tcd);
			}
			count++;
		}
		
		// An empty result, for instance when every value is empty, is returned as null.
		return sb.toString().equals("")?null:sb.toString();
	}

	/**
	 * Shows the loading footer and hides the other; used while more pages remain.
	 */
	private void updateFooter4Loading() {
		// 将加载数据的footer设置显示
		footerView.setVisibility(View.VISIBLE);

		noPgFooterView.setVisibility(View.GONE);

		TextView label = (TextView) footerView
				.findViewById(R.id.record_footer_label);
		label.setText(FOOTER_LOADING);
	}

	private void updateFooter4NoData() {
		footerView.setVisibility(View.GONE);

		noPgFooterView.setVisibility(View.VISIBLE);

		TextView label = (TextView) noPgFooterView
				.findViewById(R.id.record_footer_label);
		label.setText(getString(R.string.NO_DATA_TEXT_For_HytShopAccount));
	}

	private void updateFooter4InputError(String string) {
		footerView.setVisibility(View.GONE);

		noPgFooterView.setVisibility(View.VISIBLE);

		TextView label = (TextView) noPgFooterView
				.findViewById(R.id.record_footer_label);
		label.setText(string);
	}

	private void updateFooter4LoadEnd() {
		footerView.setVisibility(View.GONE);

		noPgFooterView.setVisibility(View.VISIBLE);

		TextView label = (TextView) noPgFooterView
				.findViewById(R.id.record_footer_label);
		label.setText(FOOTER_LOAD_END);
	}

	/**
	 * 返回listview的数据Adapter
	 */
	class QueryResultAdapter extends BaseAdapter {

		public QueryResultAdapter() {
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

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
		@SuppressLint("InflateParams")
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// A cached view is returned as is, so each position is inflated and filled only once
			// per query.
			View itemView = null;
			if (itemViewMap.containsKey(pos)) {
				itemView = itemViewMap.get(pos);
			} else {
				CommonTableItem tempItem = (CommonTableItem)getItem(pos);
				itemView = inflater.inflate(R.layout.list_item_type6, null);
				// 目前用到了四列
				TextView tv_r1_c1=(TextView) itemView.findViewById(R.id.tv_r1_c1);
				tv_r1_c1.setText(tempItem.getC1());
				TextView tv_r2_c1 = (TextView) itemView.findViewById(R.id.tv_r2_c1);
				tv_r2_c1.setText(tempItem.getC2());
				TextView tv_r2_c2 = (TextView) itemView.findViewById(R.id.tv_r2_c2);
				tv_r2_c2.setText(tempItem.getC3());
				TextView tv_r2_c3 = (TextView) itemView.findViewById(R.id.tv_r2_c3);
				tv_r2_c3.setText(tempItem.getC4());
				itemViewMap.put(pos, itemView);
			}
			return itemView;
		}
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
		isQuery = false;
		getDataByPage();// 这里写加载下一页数据的请求
	}

	@Override
	protected boolean isLoading() {
		return isLoading;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the last record, such as the footers, are ignored.
		if(position<resultList.size()){
			CommonTableItem item = resultList.get(position);
			if((item==null)||!(position<resultList.size())){
				return;
			}else if(ConnectionUtil.haveConnection(getApplicationContext())){
				
				//网络畅通
				BaseReq request = new RegPointAndExchangeRecordDetailReq();
				((RegPointAndExchangeRecordDetailReq)request).setId(item.getId());
				((RegPointAndExchangeRecordDetailReq)request).setTableType(item.getC5());
				((RegPointAndExchangeRecordDetailReq)request).setType("2");
				request.setFuntionId(GETDETAILS);
				getDetailsTask = new HttpReqTask(mActivity, this);
				// Shows a progress dialog with the querying text while the detail request runs.
				getDetailsTask.displayProgressDialog(R.string.doing_query, false);
				getDetailsTask.execute(new BaseReq[]{request});
				
			}else{
				makeText(getResources().getString(R.string.check_network));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data); 
		// One chosen shop shows its name, several show the chosen-count text with the number, none
		// clears the label.
		if (requestCode == CHOOSE_BRANCH && resultCode == Activity.RESULT_OK) {
			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
			if (branchList == null) {
				tv_choosed_shop.setText("");
			}else if(branchList.isEmpty()){
				tv_choosed_shop.setText("");
			}else if (branchList.size() == 1) {
				tv_choosed_shop.setText(branchList.get(0).getShopName());
			} else {
				tv_choosed_shop.setText(getString(R.string.popup_has_choosed) + branchList.size() + getString(R.string.ge_shop));
			}
		}
		
		// Same labelling rule for shop types, using each item's label.
		if(requestCode == CHOOSE_SHOPTYPE && resultCode == Activity.RESULT_OK){
			typeList = (ArrayList<CommonLabelValueItem>) data.getSerializableExtra("results");
			if (typeList == null) {
				tv_choosed_shop_type.setText("");
			}else if(typeList.isEmpty()){
				tv_choosed_shop_type.setText("");
			}else if (typeList.size() == 1) {
				tv_choosed_shop_type.setText(typeList.get(0).getLabel());
			} else {
				tv_choosed_shop_type.setText(getString(R.string.popup_has_choosed) + typeList.size() + getString(R.string.ge_type));
			}
		}
	}
	
	/**
	 * 跳转到选门店页面
	 */
	private void toChooseShopPage() {
		Intent intent = new Intent(this, ChooseBranchShopActivity.class);
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The header reappears when the first visible row is 0 or 1 and hides from row 6 on; the
		// gap between the two limits avoids toggling near one position.
		if (ActionUpFlag){
			if (firstVisibleItem <= 1 && ll_query_header.getVisibility() == View.GONE) {
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);
			} else if(firstVisibleItem >= 6 && ll_query_header.getVisibility() == View.VISIBLE){
				ll_query_header.setVisibility(View.GONE);
			}
		}
			
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// When scrolling settles at the very top the header is shown again if it was hidden.
		int first = view.getFirstVisiblePosition();
		if(ActionUpFlag)
		{
			if (first <= 0 && ll_query_header
					.getVisibility() == View.GONE) {
				ll_query_header.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				ll_query_header.setVisibility(View.VISIBLE);
			} 
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	   // The flag follows lift and press events; onTouch forwards the list's touches here, so
	   // gestures on the list set it too.
	   if(event.getAction()==MotionEvent.ACTION_UP)
	   {
		   ActionUpFlag = true;
	   }
	   
	   else if (event.getAction()==MotionEvent.ACTION_DOWN)
	   {
		   ActionUpFlag = false;
	   }
	   return super.onTouchEvent(event); 
	}
	

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return onTouchEvent(event);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// An unknown function id leaves the result null.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case GETDETAILS:
			res = MemberDataProvider.getInstance(mActivity).queryMemberDetailById(
					(RegPointAndExchangeRecordDetailReq) request);
			break;
		case CHECK:
			res = BranchDataProvider.getInstance(mActivity).queryBranchAccount(
					(BranchAccountReq) request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// "100" is the success code; any other code shows the no-data footer, re-enables the
		// button and shows the server's description.
		if ("100".equals(response.getCode())) {
			switch (response.getFuntionId()) {
			case GETDETAILS:
				doItemClickHandleResponse(response);
				break;
			case CHECK:
				doCheckClickHandleResponse(response);
				break;
			}
		} else {
			updateFooter4NoData();// 没有数据文本定义
			// 可点
			setClickable(true);
			makeText(response.getDesc());
		}
	}

	/**
	 * 详情请求处理
	 * @param response
	 */
	public void doItemClickHandleResponse(BaseRes response) {
		// Checks the code again, so a reply passed here directly still shows the error text
		// instead of opening the detail screen.
		if(response.getCode()!=null&&!response.getCode().equals("100")){
			makeText(response.getDesc());
		}else{
			Bundle bundle = new Bundle();
			// The detail list is wrapped as a parcelable list under "details" inside a bundle sent
			// to TabActivity as "data".
			bundle.putParcelableArrayList("details", (ArrayList) ((RegPointAndExchangeRes) response).getDetails());
			startActivity(new Intent(getApplicationContext(), TabActivity.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("data", bundle));
		}
	}
	/**
	 * 查询页面请求处理
	 * @param response
	 */
	
	public void doCheckClickHandleResponse(BaseRes response) {
		// 可点
		setClickable(true);
		BaseRes pagingData = response;
		if (pagingData.getCode() == null) {

			updateFooter4NoData();
		} else if (!pagingData.getCode().equals("100")) {
			updateFooter4InputError(pagingData.getDesc());
			isLoading = false;// 加载完数据开放刷新doing
			
		} else {
			// Only the first page of a query updates the stored count; later pages reuse it.
			if(isQuery){
				count =  ((CommonListRes) pagingData).getCount();
			}
			String countStr = count;
			if(StringUtils.isBlankNull(countStr)){
				updateFooter4InputError(getString(R.string.QMB_UPDATEFOOTER_ERROR));
				// 加载完数据开放刷新doing
				isLoading = false;
			} else {
				// A count of -1 keeps the previous total rather than replacing it.
				Integer count = Integer.parseInt(countStr);
				if (count != null && count != -1) {
					totalCount = count;
				}
				List<CommonTableItem> foundList = ((CommonListRes) pagingData).getDatas();
				resultList.addAll(foundList);
				
				// With a total of 25, after two pages 20 rows are below 25 so the loading footer
				// stays; after the third page 25 rows reach the total and the end footer shows.
				if (resultList.size() > 0) {
					if (resultList.size() < totalCount) {
						updateFooter4Loading();
					} else {
						updateFooter4LoadEnd();
					}
				} else {
					updateFooter4NoData();
				}
				// Refreshes the list with the appended rows before loading is allowed again.
				adapter.notifyDataSetChanged();
				// 加载完数据开放刷新doing
				isLoading = false;
			}
		}
	}

	
	
}
