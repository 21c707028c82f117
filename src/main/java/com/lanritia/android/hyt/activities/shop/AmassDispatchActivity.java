/*
 * Shows the existing collect-and-dispatch configurations and opens AmassDispatchSetActivity to add
 * or edit one. getDate starts an HttpReqTask with this activity as its listener. doRequest calls
 * the delivery provider for function id CustomAsyncTaskCode, and handleResponse rebuilds S_all,
 * the list of every known shop, from the response's terminals and head terminals. It then merges
 * the shops named in each configuration into S_all, flagging them as order or delivery shops and
 * appending any not already there. S_all is shared by the add and edit paths, which both pass it
 * to the settings screen, and a RESULT_OK from that screen triggers getDate again.
 */
package com.lanritia.android.hyt.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.delivery.DeliveryItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.businesslayer.provider.DeliveryqueryProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.delivery.DeliveryDetailRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/****
 * 集货配送设置
 * 
 * 
 */
public class AmassDispatchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpReqTaskLister {

	/**
	 * Function id carried by the request and the response to route doRequest and handleResponse;
	 * because it is a constant variable it can be used as a case label.
	 */
	private final int CustomAsyncTaskCode = 0;
	private ListView listView;
	private AmassDispatchAdapter adapter;
	private HttpReqTask task;
	/**
	 * Every shop known to this screen; it is replaced on each successful response, extended by the
	 * merge step, and sent to the settings screen in both the add and edit flows.
	 */
	private ArrayList<LoginTerminalItem> S_all = new ArrayList<LoginTerminalItem>();

	private static final long RATE = 1000000L;

	// 标识，是订单门店还是配送门店
	static final String TYPE = "type";
	// 扩展表示：订单门店从配送门店中分离出来
	public static final String FLAG_EXIST_ORDER_LIST = "existOrderList";
	// 扩展表示：配送门店从订单门店中分离出来
	public static final String FLAG_EXIST_DELIVERY_LIST = "existDeliveryList";
	// 扩展表示：所有门店（登陆信息）
	public static final String FLAG_ALL_LIST = "allList";
	// 扩展表示：订单门店分组
	public static final String FLAG_GROUP_ORDER_LIST = "groupOrderList";
	// 扩展表示：配送门店分组
	public static final String FLAG_GROUP_DELIVERY_LIST = "groupDeliveryList";
	// 标识：订单门店
	public static final int IS_ORDER = 1111;
	// 标识：配送门店
	public static final int IS_DELIVERY = 1112;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.amass_dispatch_activity);
		setTopLabel(R.string.focus_distribution);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonString(R.string.shezhi);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new AmassDispatchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Loads the list at once; the data arrives later in handleResponse.
		getDate();
	}

	@Override
	protected void doClickRightTextView() {
		Intent intent = new Intent(this, AmassDispatchSetActivity.class);
		// The add flow sends only the full shop list, with no group lists and no GroupId, unlike
		// the edit flow in onItemClick.
		intent.putExtra(FLAG_ALL_LIST, S_all);
		intent.putExtra(TYPE, "add");
		// ADD_REQUEST marks the add flow and EDIT_REQUEST the edit flow; onActivityResult reloads
		// on RESULT_OK for both.
		startActivityForResult(intent, AmassDispatchSetActivity.ADD_REQUEST);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 网络不可用，直接返回
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getResources().getString(R.string.check_network));
			return;
		}
		DeliveryItem listItem = (DeliveryItem) parent
				.getItemAtPosition(position);

		// Both code lists must be non-null and non-empty before grouping, because the loop below
		// calls contains on them.
		if (isDeliveryItemError(listItem)) {
			makeText(R.string.distribution_error);
			return;
		}
		List<String> L_P;// 配送机构
		List<String> L_D;// 订单机构
		L_P = listItem.getDeliveryTerminal();// 抓取配送机构
		L_D = listItem.getOrderTerminal();// 抓取订单机构
		ArrayList<LoginTerminalItem> group_D_all = new ArrayList<LoginTerminalItem>();
		ArrayList<LoginTerminalItem> group_P_all = new ArrayList<LoginTerminalItem>();
		// Each S_all shop whose code is in the order list goes into group_D_all, and each in the
		// delivery list into group_P_all; one shop can land in both. The flags are set on the
		// shared S_all objects and are never cleared, so they stay set for later clicks.
		for (LoginTerminalItem data : S_all) {// 遍历所有
			// 遍历关联订单机构
			addOrderItemIntoList(L_D, data, group_D_all, IS_ORDER);
			// 遍历关联配送机构
			addOrderItemIntoList(L_P, data, group_P_all, IS_DELIVERY);
		}

		Intent intent = new Intent(this, AmassDispatchSetActivity.class);
		intent.putExtra(FLAG_GROUP_ORDER_LIST, group_D_all);
		intent.putExtra(FLAG_GROUP_DELIVERY_LIST, group_P_all);
		intent.putExtra("GroupId", listItem.getGroupId());
		intent.putExtra(FLAG_ALL_LIST, S_all);
		intent.putExtra(TYPE, "edit");
		startActivityForResult(intent, AmassDispatchSetActivity.EDIT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled settings screen, leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case AmassDispatchSetActivity.EDIT_REQUEST:// 修改集货配送
				// 驱动页面刷新
				getDate();
				break;
			case AmassDispatchSetActivity.ADD_REQUEST:// 添加集货配送
				getDate();
				break;
			}
		}
	}

	/****
	 * 判断剧货配送信息是否完整可靠
	 * 
	 * @param deliveryItem
	 * @return boolean
	 */
	private boolean isDeliveryItemError(DeliveryItem deliveryItem) {
		return deliveryItem == null
				|| deliveryItem.getDeliveryTerminal() == null
				|| deliveryItem.getDeliveryTerminal().isEmpty()
				|| deliveryItem.getOrderTerminal() == null
				|| deliveryItem.getOrderTerminal().isEmpty();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	public void getDate() {
		// A new task is made per call; the field keeps only the latest, which handleResponse and
		// onDestroy act on.
		task = new HttpReqTask(this, this);
		BaseReq baseReq = new BaseReq();
		baseReq.setFuntionId(CustomAsyncTaskCode);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(new BaseReq[] { baseReq });
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		switch (request.getFuntionId()) {
		case CustomAsyncTaskCode:
			response = DeliveryqueryProvider.getInstance(
					getApplicationContext()).getExistDeliverConfigList(request);
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed before the null check, so a null response does not leave it
		// showing.
		task.closeProgressDialog();
		if (response == null) {
			return;
		}
		String resultcode = response.getCode();
		// Only code "100" counts as success; any other code shows the response's description for
		// this function id.
		if ("100".equals(resultcode)) {
			switch (response.getFuntionId()) {
			case CustomAsyncTaskCode:
				DeliveryDetailRes deliveryRes = (DeliveryDetailRes) response;
				List<DeliveryItem> existDeliverys = deliveryRes
						.getExistDelivery();

				// S_all is replaced, not merged, so other-region shops appended by an earlier load
				// are dropped on reload; a null list becomes empty so the adds below work.
				S_all = (ArrayList<LoginTerminalItem>) deliveryRes.getTmls();
				if (S_all == null) {
					S_all = new ArrayList<LoginTerminalItem>();
				}

				List<LoginTerminalItem> headItemList = deliveryRes.getHeadTmls();
				if(headItemList!=null && !headItemList.isEmpty()){
					// Head-office shops are appended after the regular terminals and marked with
					// the head-shop flag.
					for(LoginTerminalItem item : headItemList){
						item.setHeadShop(true);
						S_all.add(item);
					}
				}
				
				// 没有相关门店时给出预警
				if ((S_all == null) || (S_all.isEmpty())) {
					makeText(getResources().getString(
							R.string.no_related_shops_warning));
				}

				/******** 通过登陆门店，过滤出销售区域内的集货门店 *********/
				buildUpExistOrderAndDeliveryShops(existDeliverys);
				// Empties the list the adapter held from the previous load before the new one is
				// set.
				adapter.clearList();
				// With no configurations, the no-record view is registered as the ListView's empty
				// view, so the ListView sets its visibility from the adapter's emptiness.
				if (existDeliverys == null || existDeliverys.isEmpty()) {
					TextView tv = (TextView) findViewById(R.id.tv_norecord);
					tv.setVisibility(View.GONE);
					listView.setEmptyView(tv);
				} else {
					adapter.setExistDelivery(existDeliverys);
				}
				adapter.notifyDataSetChanged();
				break;
			}
		} else {
			switch (response.getFuntionId()) {
			case CustomAsyncTaskCode:
				makeText(response.getDesc());
				break;
			}
		}
	}

	private void buildUpExistOrderAndDeliveryShops(List<DeliveryItem> existDelivery) {
		
		/******** 通过登陆门店，过滤出销售区域内的集货门店 *********/
		LogUtil2.logError("计算出配送门店和订单门店","start - " + System.nanoTime()/1000000);
		
		// Shops are first collected per configuration into temporary lists, one item per code, so
		// the same code can appear several times across configurations.
		List<LoginTerminalItem> tempOrderList = new ArrayList<LoginTerminalItem>();
		List<LoginTerminalItem> tempDelieveryList = new ArrayList<LoginTerminalItem>();
		if (existDelivery != null) {
			for (DeliveryItem deliveryItem : existDelivery) {
				// 查询出集货订单门店、配送门店
				addShopsIntoTempList(tempOrderList, deliveryItem, IS_ORDER);
				addShopsIntoTempList(tempDelieveryList, deliveryItem, IS_DELIVERY);
			}
		}
		// Order shops are merged before delivery shops; in both passes, matching S_all entries are
		// flagged in place.
		rebuildSAllByAddOtherChainShops(tempOrderList, IS_ORDER);
		rebuildSAllByAddOtherChainShops(tempDelieveryList, IS_DELIVERY);
	
		LogUtil2.logError("计算出配送门店和订单门店","end - " + System.nanoTime()/1000000);
	}
	
	/**
	 * 补全业务所有门店中不存在的呢分店（即需在后续计算中，新增非销售区域门店）
	 * 
	 */
	private void rebuildSAllByAddOtherChainShops(
			List<LoginTerminalItem> list, int type) {
		// For each collected shop, the first S_all entry with the same code, ignoring case, gets
		// the flags; otherwise the collected item is marked as an other-region shop and appended.
		// Because S_all grows inside this loop, a repeated code matches the item appended for its
		// first occurrence. For example, with codes A, X, X and S_all holding only A: A is
		// flagged, one X is appended, and then that X is flagged.
		for(int i = 0; i < list.size(); i++){
			LoginTerminalItem tempItem = list.get(i);
			boolean isEqual = false;
			for (int j = 0; j < (S_all.size()); j++) {//逐个对比，进行关联
				LoginTerminalItem ableItem = S_all.get(j);
				if (tempItem.getCode().equalsIgnoreCase(ableItem.getCode())) {
					isEqual = true;
					setItemAttribute(type, ableItem);
					break;
				}
			}
			if (!isEqual) {
				tempItem.setOtherRegionShop(true);
				S_all.add(tempItem);
			}
		}
	}
	
	/*
	 * 门店编码在列表中时，设置属性并加入分组
	 */
	private void addOrderItemIntoList(List<String> L_S,LoginTerminalItem item,ArrayList<LoginTerminalItem> list,int type){
		String code = item.getCode();
		// contains uses equals, so here the code must match exactly, case included.
		if(L_S.contains(code)){
			setItemAttribute(type, item);
			list.add(item);
		}
				
	}

	private void addShopsIntoTempList(List<LoginTerminalItem> list,
			DeliveryItem deliveryItem, int type) {
		List<String> shopcodes = null;
		List<String> shopnames = null;
		switch(type){
		case IS_ORDER:
			shopcodes = deliveryItem.getOrderTerminal();
			shopnames = deliveryItem.getOrderTerminalName();
			
			break;
		case IS_DELIVERY:
			shopcodes = deliveryItem.getDeliveryTerminal();
			shopnames = deliveryItem.getDeliveryTerminalName();
			break;
		}
		
		// Codes and names are paired by index, so both lists must be non-empty and the same size;
		// otherwise this configuration adds nothing and only a warning is shown.
		if (shopcodes == null || shopcodes.isEmpty() || shopnames == null
				|| shopnames.isEmpty() || (shopcodes.size() != shopnames.size())) {
			toastWarning(type);
		} else {
			int count = shopcodes.size();
			for (int i = 0; i < count; i++) {
				String code = shopcodes.get(i);
				String name = shopnames.get(i);
				// Only code and name are known here; the first and last constructor arguments are
				// left empty. The constructor fills terminalCode/terminalName, so code and name
				// (what getCode/getName read) are set as well.
				LoginTerminalItem item = new LoginTerminalItem("", code, name,
						"");
				item.setCode(code);
				item.setName(name);
				// Collected items get the same flags as matched S_all entries, so an item appended
				// by the merge is already flagged.
				setItemAttribute(type, item);
				list.add(item);
			}
		}
	}

	/****
	 * 为门店设置属性值
	 * @param type
	 * @param item  void
	 */
	private void setItemAttribute(int type, LoginTerminalItem item) {
		// Only sets flags; nothing in this class clears them, and an unknown type changes nothing.
		switch(type){
		case IS_ORDER:
			
			item.setOrderShop(true);
			item.setOrderShopType(3);
			break;
		case IS_DELIVERY:
			
			item.setDelieveryShop(true);
			item.setDelieveryShopType(2);
			break;
		}
	}

	/****toast警告信息
	 * @param type  void
	 */
	private void toastWarning(int type) {
		// Called once per configuration with bad data, so several such configurations show several
		// toasts.
		switch(type){
		case IS_ORDER:
			
			this.makeText(R.string.doorshop_code_error);
			break;
		case IS_DELIVERY:
			this.makeText(R.string.distribution_shop_code_error);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the latest request if it is still live, then empties the shared shop list.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		if(S_all != null){
			S_all.clear();
		}
	}
}
