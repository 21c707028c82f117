/*
 * Shows a paged, searchable list of goods from the server and lets the user pick goods for a
 * group-purchase activity. Each pick is added to the selection, and
 * PublishGroupPurchaseActivitiesActivity is reopened with FLAG_ACTIVITY_REORDER_TO_FRONT, carrying
 * the whole selection in the THE_CHOOSE_GOODS_LIST extra. A selection arriving in onCreate or
 * onNewIntent replaces chooseGoodsList. onRefresh and onLoad set pageNum and isOnRefresh, then
 * call sendGetingDataReq, which runs an HttpReqTask that calls back doRequest and handleResponse.
 * handleResponse reads those same two fields to decide whether to replace or append the list, and
 * whether to roll back the page number on failure.
 */
package com.lanritia.android.hyt.activities.publishactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.PublishGoodsActivity;
import com.lanritia.android.hyt.activities.publishactivities.adapter.ChooseGoodsListAdapter;
import com.lanritia.android.hyt.activities.publishactivities.interfaceBean.ChooseGoodsInterface;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishactivitesProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishactivities.GroupPurchaseGoodsReq;
import com.lanritia.android.hyt.domain.publishactivities.GroupPurchaseGoodsRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购活动发布页面选择商品页面
 * 
 *
 */
@SuppressLint("InflateParams")
public class ChooseGoodsActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener,
		PullToRefreshListView.OnLoadListener, AdapterView.OnItemClickListener ,HttpReqTaskLister, SearchListener{

	/**
	 * Extra key used both to receive and to return the selection; the value is a serializable
	 * ArrayList of ChooseGoodsInterface.
	 */
	public static final String THE_CHOOSE_GOODS_LIST = "the choose goods data list";
	/**
	 * Extra sent with the selection: true when it follows an item tap, false when it follows back
	 * navigation.
	 */
	public static final String IS_CHANGE_GOODS = "IS CHANGE GOODS";

	private LinearLayout seatchLayout , emptyLayout;
	private Button addGoodsBtn ;
	private PullToRefreshListView dataListView;

	private HttpReqTask task;

	private ChooseGoodsListAdapter adapter;
	private boolean isChangeGoods = false;
	/** 从Intent中取已经选择了的商品数据 */
	private List<ChooseGoodsInterface> chooseGoodsList;
	
	public static final int CHOOSE_GOODS_ACTIVITY_RESULT_CODE = 1001;

	private SearchViewType_1 choosegoodsSearchViewType1;
	
	/**
	 * Goods loaded so far, across all fetched pages; a successful refresh replaces it, and a load
	 * appends to it.
	 */
	private List<ChooseGoodsInterface> dataList;
	private final int SEATCH_TASK_TASK_CODE = 1;
	/**
	 * Product-name filter; when null or empty, the request carries no name, so all goods are
	 * listed.
	 */
	private String searchText;
	
	private final int PAGE_SIZE = 10;
	/**
	 * One-based page number of the most recent request.
	 */
	private int pageNum = 1;
	/**
	 * Set when a refresh without a search text returns no goods, so onNewIntent can show the empty
	 * layout again.
	 */
	private boolean isEmptyLayout = false ; // 无数据的时候显示无数据界面
	/**
	 * Set by the last onRefresh or onLoad and read in handleResponse to choose between replacing
	 * and appending.
	 */
	private boolean isOnRefresh;
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// When the activity is brought back to front, the goods already loaded are reused, and the
		// server is queried again only if none were loaded.
		setChooseDataList(intent);
		if (dataList == null || dataList.isEmpty()) {
			onRefresh(true);
		} else {
			adapter.setDataList(dataList, chooseGoodsList);
			adapter.notifyDataSetChanged();
			if(isEmptyLayout){
				seatchLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityListenerManager.getInstance(this).registerListener(this);
		super.setContentView(R.layout.choosegoods_activity_layout);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("选择特惠商品");
		
		// Both lists must exist before setChooseDataList, which clears and fills chooseGoodsList
		// in place.
		dataList = new ArrayList<ChooseGoodsInterface>();
		chooseGoodsList = new ArrayList<ChooseGoodsInterface>();
		setChooseDataList(getIntent());
		initView();
		
		// First page load, with a progress dialog.
		onRefresh(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	
	
	
	
	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back navigation returns the selection unchanged and flags that no goods were picked.
		isChangeGoods = false;
		Intent intent = new Intent(this, PublishGroupPurchaseActivitiesActivity.class);
		// The cast holds because chooseGoodsList is always created as an ArrayList in onCreate.
		intent.putExtra(THE_CHOOSE_GOODS_LIST, (ArrayList<ChooseGoodsInterface>) chooseGoodsList);
		intent.putExtra(IS_CHANGE_GOODS, isChangeGoods);
		intent.putExtra("mode", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	
	

	@SuppressWarnings("unchecked")
	private void setChooseDataList(Intent intent) {
		if (intent != null) {
			List<ChooseGoodsInterface> chooseDataList = (List<ChooseGoodsInterface>) intent
					.getSerializableExtra(THE_CHOOSE_GOODS_LIST);
			if (chooseDataList != null) {
				chooseGoodsList.clear();
				chooseGoodsList.addAll(chooseDataList);
			}
		}
	}

	private void initView() {
		
		seatchLayout = (LinearLayout) findViewById(R.id.seatchLayout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		choosegoodsSearchViewType1 = (SearchViewType_1) findViewById(R.id.choosegoods_searchViewType1);
		
		dataListView = (PullToRefreshListView) findViewById(R.id.dataListView);
		EmptyView emptyView  = new EmptyView(this, null);
		emptyView.showImageAndSetWarnText("抱歉，没有找到对应的商品");
		choosegoodsSearchViewType1.setSearchHintText("输入商品关键字搜索");
		dataListView.setListEmptyView(emptyView);
		addGoodsBtn = (Button)findViewById(R.id.addGoodsBtn);
		adapter = new ChooseGoodsListAdapter(this);
		dataListView.setAdapter(adapter);
		
		// Both layouts stay hidden until the first response decides which one to show.
		seatchLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		
		dataListView.setOnItemClickListener(this);
		dataListView.setPullDownRefreshListener(this);
		dataListView.setScrollToBottomListener(this);
		addGoodsBtn.setOnClickListener(this);
		choosegoodsSearchViewType1.setSearchListener(this);
	}

	/**
	 * 商品列表行项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap appends the item unless goods with the same ids are already chosen, and the
		// whole list goes back with IS_CHANGE_GOODS set to true.
		if (adapter != null) {
			ChooseGoodsInterface item = (ChooseGoodsInterface) parent.getItemAtPosition(position);
			if (item != null) {
				boolean isChosen = false;
				// A match needs both the goods id and the sku id, so the same goods id with a
				// different sku counts as a new pick.
				for (ChooseGoodsInterface chosen : chooseGoodsList) {
					if (TextUtils.equals(chosen.getGoodsID(), item.getGoodsID())
							&& TextUtils.equals(chosen.getSkuId(), item.getSkuId())) {
						isChosen = true;
					}
				}
				if (!isChosen) {
					chooseGoodsList.add(item);
				}
			    // The flag is set even when the tapped item was already chosen, so a repeated tap
			    // still returns the list marked as changed.
			    isChangeGoods = true;
			    Intent intent = new Intent(this , PublishGroupPurchaseActivitiesActivity.class);
			    intent.putExtra(ChooseGoodsActivity.THE_CHOOSE_GOODS_LIST, (ArrayList<ChooseGoodsInterface>) chooseGoodsList);
			    intent.putExtra(IS_CHANGE_GOODS, isChangeGoods);
			    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			    intent.putExtra("mode", false);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onLoad() {
		// Moves to the next page; if that request fails, handleResponse undoes the increment, so a
		// failed page 3 sets pageNum back to 2.
		isOnRefresh = false ;
		pageNum ++ ;
		sendGetingDataReq();
	}

	@Override
	public void onRefresh() {
		// When offline, no request is sent, and the list's refresh state is ended right away.
		if(!ConnectionUtil.haveConnection(this)){
			Toast.makeText(this, this.getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
			dataListView.onRefreshComplete(true);
		}else{
			isOnRefresh = true ;
			// A refresh always restarts at page 1.
			pageNum = 1 ;
			sendGetingDataReq();
		}
	}
	/**
	 * @param isShowingDialog 是否显示加载对话框
	 */
	public void onRefresh(boolean isShowingDialog){
		onRefresh();
		// The dialog is attached after onRefresh has started the request; task is null only if no
		// request has ever been made.
		if(isShowingDialog && task != null){
			task.displayProgressDialog(R.string.doing_getdata_message, false);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addGoodsBtn:
			// Opening the add-goods screen is gated by an application-wide check, and its stored
			// reason is shown when the check fails.
			if(!HytApplication.getInstance().isCanGoodsRemain()){
				makeText(HytApplication.getInstance().getGoodsRemainReason());
			}else{
				Intent intent = new Intent(this , PublishGoodsActivity.class);
				startActivity(intent);
			}
			break;
		}

	}
	
	
	/**
	 * 发送获取商品数据的请求
	 */
	public void sendGetingDataReq(){
		GroupPurchaseGoodsReq req = new GroupPurchaseGoodsReq();
		req.setPageSize(PAGE_SIZE+"");
		req.setPageNo(pageNum +"");
		// Function id 1 selects the product query in doRequest and the branch in handleResponse.
		req.setFuntionId(1);
		if(!TextUtils.isEmpty(searchText)){
			req.setProductName(searchText);
		}
		// A new task is created for each request, and the field keeps the latest one so
		// onRefresh(boolean) can show its dialog.
		task = new HttpReqTask(ChooseGoodsActivity.this, ChooseGoodsActivity.this);
		task.execute(new BaseReq[]{req});
	}

	
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null ;
		int funId = request.getFuntionId();
		switch (funId) {
		case 1:
			res = PublishactivitesProvider.getInstance(this).queryGroupPurchaseProduct(request);
			break;
		}
		return res;
	}
	

	
	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case 1:
			// Any code other than "100" is handled as a failure. The page rollback applies only to
			// loads, since a refresh is already at page 1.
			if(!"100".equals(response.getCode())){
						if(!isOnRefresh){
							if (pageNum > 1) {
								pageNum--;
							}
						}
						ChooseGoodsActivity.super.makeText(response.getDesc());
						dataListView.onRefreshComplete(true);
			} else {
				GroupPurchaseGoodsRes res = (GroupPurchaseGoodsRes) response;
				if(res.getProductInfoList() != null && !res.getProductInfoList().isEmpty()){
					isEmptyLayout = false ;
					if(isOnRefresh){
						// A refresh replaces the list with the new page; a load appends the new
						// page after the existing goods.
						dataList.clear();
						dataList.addAll(res.getProductInfoList());
						adapter.setDataList(dataList, chooseGoodsList);
					}else{
						dataList.addAll(res.getProductInfoList());
						adapter.setDataList(dataList, chooseGoodsList);
					}
					seatchLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					// Passes true only for a full page, so 10 of 10 items allows further loading,
					// while 7 of 10 passes false.
					dataListView.onRefreshComplete(res.getProductInfoList().size() >= PAGE_SIZE);
				}else{
					if(isOnRefresh){
						// With a search text, the search bar stays visible and the list is cleared
						// so that its empty view shows. Without one, the empty layout replaces the
						// search bar.
						if (!TextUtils.isEmpty(searchText)) {
							seatchLayout.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
							dataList.clear();
							adapter.setDataList(dataList, chooseGoodsList);
							dataListView.onRefreshComplete(false);
						} else {
							seatchLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
							isEmptyLayout = true ;
							dataListView.onRefreshComplete(false);
						}
					}else{
						// An empty page during a load only ends loading and keeps the goods
						// already shown.
						dataListView.onRefreshComplete(false);
					}
				}
			} 
			break;
			
		default:
			break;
		}
	}

	@Override
	public void finshActivity() {
		super.finshActivity();
		finish();
	}

	@Override
	public void onSearch(String text) {
		// A new search restarts at page 1 with the given text as the filter.
		searchText = text ;
		onRefresh(true);
	}
	
	
	
}
