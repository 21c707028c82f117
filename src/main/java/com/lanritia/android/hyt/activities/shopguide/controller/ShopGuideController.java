/*
 * Holds per-tab shopping-guide state keyed by guide id: merchandise lists, sort direction, tab
 * key, page number, selected brand id and brand list, plus the list fragments that have
 * registered. requestData runs a RequestTask with this object or another handler. As its own
 * handler, doRequest posts function 1, and on code "100" handleResponse rebuilds the guide list
 * and seeds every map for each guide before calling the ResponseListener. Per-key getters such as
 * getSortOrder need a key seeded this way. Because a reload clears fragmentMap, fragments must
 * call putFragment after the guide list loads.
 */
package com.lanritia.android.hyt.activities.shopguide.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shopguide.interfaces.LoadingResponseListener;
import com.lanritia.android.hyt.activities.shopguide.interfaces.ResponseListener;
import com.lanritia.android.hyt.activities.shopguide.interfaces.ShopGuideItem;
import com.lanritia.android.hyt.activities.shopguide.fragments.ShopGuideListFragment;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseBrandBean;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseCategoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopGuideController implements RequestHandler {

	private ResponseListener callback;
	private RequestTask requestTask;
	private Context context;

	private List<ShopGuideItem> guideList;
	private Map<String, ArrayList<BrandMerchandiseBean>> brandMerchandiseMap;
	private Map<String, Boolean> sortAscendingMap;
	private Map<String, String> tabMap;
	private Map<String, LoadingResponseListener> fragmentMap;
	private Map<String, Integer> pageNumMap;
	private Map<String, String> brandIdMap;
	private Map<String, List<MerchandiseBrandBean>> brandListMap;

	public static final int TAB_POSITION_1 = 1;
	public static final int TAB_POSITION_2 = 2;
	public static final int TAB_POSITION_3 = 3;

	public void setBrandId(String key, String brandId) {
		brandIdMap.put(key, brandId);
	}
	
	/**
	 * Returns the name of the brand whose id matches the stored id for this key; a missing or
	 * empty id, an empty brand list or no match all return the default "品牌筛选" label. Right after
	 * seeding, the id is "", so the default shows.
	 */
	public String getBrandName(String key) {
		if (brandIdMap == null || brandIdMap.isEmpty()) {
			return "品牌筛选";
		}
		if (TextUtils.isEmpty(brandIdMap.get(key))) {
			return "品牌筛选";
		}
		List<MerchandiseBrandBean> brandList = brandListMap.get(key);
		if (brandList == null || brandList.isEmpty()) {
			return "品牌筛选";
		}
		for (MerchandiseBrandBean item : brandList) {
			if (brandIdMap.get(key).equals(item.getBrandId())) {
				return item.getBrandName();
			}
		}
		return "品牌筛选";
	}

	public void setBrandList(String key, List<MerchandiseBrandBean> list) {
		brandListMap.put(key, list);
	}

	public String getBrandId(String key) {
		return brandIdMap.get(key);
	}

	public List<MerchandiseBrandBean> getBrandList(String key) {
		return brandListMap.get(key);
	}

	public static final String TAB_KEY_1 = "tab_1";
	public static final String TAB_KEY_2 = "tab_2";
	public static final String TAB_KEY_3 = "tab_3";
	public static final String TAB_KEY_4 = "tab_4";

	/**
	 * The key must have been seeded, since a missing Boolean fails on unboxing; true maps to
	 * "asc".
	 */
	public String getSortOrder(String key) {
		return sortAscendingMap.get(key) ? "asc" : "desc";
	}

	/**
	 * Keys are seeded as ascending, so the first toggle gives "desc".
	 */
	public void toggleSortOrder(String key) {
		boolean bool = sortAscendingMap.get(key);
		sortAscendingMap.put(key, !bool);
	}

	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	/**
	 * Whatever value is passed, every registered non-null fragment gets onFinish.
	 */
	public void setRefreshNeeded(boolean refreshNeeded) {
		this.refreshNeeded = refreshNeeded;
		if (fragmentMap == null || fragmentMap.isEmpty()) {
			return;
		}
		for (Map.Entry<String, LoadingResponseListener> entry : fragmentMap
				.entrySet()) {
			LoadingResponseListener listener = entry.getValue();
			if (listener == null) {
				continue;
			}

			listener.onFinish();
		}
	}

	public ArrayList<BrandMerchandiseBean> getBrandMerchandise(String key) {
		return brandMerchandiseMap.get(key);
	}

	public void setBrandMerchandise(String key,
			ArrayList<BrandMerchandiseBean> brandMerchandise) {
		brandMerchandiseMap.put(key, brandMerchandise);
	}

	private String previousSelectedId = "";

	private String selectedId = "";

	private boolean refreshNeeded = true;

	public void setSelectedId(String id) {
		this.selectedId = id;
	}

	/**
	 * Returns true while previousSelectedId is empty; otherwise reports whether it differs from
	 * selectedId.
	 */
	public boolean isSelectionChanged() {
		if (TextUtils.isEmpty(previousSelectedId)) {
			return true;
		}
		return !previousSelectedId.equals(selectedId);
	}

	public ShopGuideController(Context context) {
		this.context = context;

		guideList = new ArrayList<ShopGuideItem>();
		brandMerchandiseMap = new HashMap<String, ArrayList<BrandMerchandiseBean>>();
		sortAscendingMap = new HashMap<String, Boolean>();
		tabMap = new HashMap<String, String>();
		fragmentMap = new HashMap<String, LoadingResponseListener>();
		pageNumMap = new HashMap<String, Integer>();
		brandIdMap = new HashMap<String, String>();
		brandListMap = new HashMap<String, List<MerchandiseBrandBean>>();
	}

	public List<ShopGuideItem> getGuideList() {
		return guideList;
	}

	/**
	 * Looks up by the item's fragment id, not its guide id; returns null when either list is
	 * empty.
	 */
	public Fragment getFragment(int position) {
		if (guideList == null || guideList.isEmpty()) {
			return null;
		}
		if (fragmentMap == null || fragmentMap.isEmpty()) {
			return null;
		}
		ShopGuideItem item = guideList.get(position);
		if (item == null) {
			return null;
		}

		return (Fragment) fragmentMap.get(item.getFragmentId());
	}

	public void putFragment(String key, ShopGuideListFragment value) {
		if (value == null) {
			return;
		}
		if (fragmentMap != null) {
			fragmentMap.put(key, value);
		}
	}

	public LoadingResponseListener getCurrentFragment() {
		return fragmentMap.get(selectedId);
	}

	public void requestData(BaseRequest request, boolean hideProgressBar,
			RequestHandler handler) {
		if (request == null) {
			return;
		}
		// With no handler given, responses come back to this object; other handlers, such as
		// ShopGuideResponseHandler, serve other function ids.
		requestTask = new RequestTask(context, handler == null ? this : handler);
		if (!hideProgressBar) {
			requestTask.showProgressDialog(R.string.doing_getdata_message, false);
		}
		requestTask.execute(request);
	}

	/**
	 * Writes are ignored while tabMap is empty, so tab names can only be set after handleResponse
	 * has seeded the keys.
	 */
	public void setTabName(String key, String name) {
		if (tabMap == null || tabMap.isEmpty()) {
			return;
		}

		tabMap.put(key, name);
	}

	public String getTabName(String key) {
		if (tabMap == null || tabMap.isEmpty()) {
			return "";
		}

		return tabMap.get(key);
	}

	public void setCallback(ResponseListener callback) {
		this.callback = callback;
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		// Only function id 1 is served; any other id returns null, which handleResponse ignores.
		switch (request.getFunctionId()) {
		case 1:
			return RequestService.getInstance(context).postRequest(request,
					MerchandiseCategoryItem.class);
		}
		return null;
	}

	@Override
	public void handleResponse(BaseResponse response) {
		if (response == null) {
			return;
		}
		if ("100".equals(response.getCode())) {
			@SuppressWarnings("unchecked")
			List<ShopGuideItem> itemList = (List<ShopGuideItem>) response
					.getResponse();
			// An empty result still reports success but leaves the existing state untouched.
			if (itemList == null || itemList.isEmpty()) {
				if (callback != null) {
					callback.onSuccess(response);
				}
				return;
			}
			// Cleared first so that keys and fragments for guides that are no longer listed are
			// removed.
			clearAll();

			for (ShopGuideItem item : itemList) {
				guideList.add(item);

				brandMerchandiseMap.put(item.getGuideId(),
						new ArrayList<BrandMerchandiseBean>());

				sortAscendingMap.put(item.getGuideId(), true);

				tabMap.put(item.getGuideId(), TAB_KEY_1);

				// 从第一页开始
				pageNumMap.put(item.getGuideId(), 1);

				// 初始化品牌id
				brandIdMap.put(item.getGuideId(), "");

				brandListMap.put(item.getGuideId(),
						new ArrayList<MerchandiseBrandBean>());
			}

			if (callback != null) {
				callback.onSuccess(response);
			}
		} else {
			if (callback != null) {
				callback.onFailure(response);
			}
		}
	}

	/**
	 * Also empties fragmentMap, so registered fragments are dropped.
	 */
	public void clearAll() {
		guideList.clear();
		brandMerchandiseMap.clear();
		sortAscendingMap.clear();
		tabMap.clear();
		fragmentMap.clear();
		pageNumMap.clear();
		brandIdMap.clear();
		brandListMap.clear();
	}
}
