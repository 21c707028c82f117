/*
 * Shows the goods of one category in a list that four tabs can reorder (manager's pick, sales,
 * price and brand filter). Per-category state such as the chosen tab, sort order, brand and cached
 * goods lives in the shared ShopGuideController. The host must call initialize with the category
 * and controller before the view is built. onCreateView inflates the layout once and reuses it,
 * and onActivityCreated wires the tabs, adapters and click handlers and loads the list when the
 * page is visible. Query results arrive in onSuccess, which dispatches on function id 2 for brands
 * and 3 for goods, and onFinish redraws the list afterwards.
 */
package com.lanritia.android.hyt.activities.shopguide.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.pulltorefresh.util.ViewBackgroundUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideController;
import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideResponseHandler;
import com.lanritia.android.hyt.activities.shopguide.adapters.BrandListAdapter;
import com.lanritia.android.hyt.activities.shopguide.adapters.BrandMerchandiseAdapter2;
import com.lanritia.android.hyt.activities.shopguide.interfaces.LoadingResponseListener;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.GuideGoodsReq;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseBrandBean;
import com.lanritia.android.hyt.shoppingGuide.activities.GoodDetailActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LoadingResponseListener so request outcomes can be delivered to onSuccess, onFailure
 * and onFinish.
 */
public class ShopGuideListFragment extends Fragment implements LoadingResponseListener {
    public static final String TAG = "ShopGuideListFragment";
    protected boolean userVisible;
    /**
     * Built once and kept across view re-creations, so the same widgets and adapters survive; see
     * onCreateView.
     */
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible reloads merchandise from the controller; this can run before
        // onCreateView and initialize, when refreshMerchandise does nothing and
        // onActivityCreated loads the list instead.
        if (getUserVisibleHint()) {
            userVisible = true;
            refreshMerchandise();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    /**
     * Hook for subclasses, called each time the page stops being visible; empty here.
     */
    protected void onUserInvisible() {
    }

    protected void refreshMerchandise() {
        // The controller is null until initialize runs and the adapter until onActivityCreated
        // runs, so earlier calls do nothing.
        if (dataManager == null || merchandiseAdapter == null)
            return;
        ArrayList<BrandMerchandiseBean> brandMerchandiseBeans = dataManager.getBrandMerchandise(categoryId);
        // When the controller holds a non-empty list, the cached value is handed to the adapter;
        // a null or empty list starts a new query with brand "0".
        if (brandMerchandiseBeans != null && !brandMerchandiseBeans.isEmpty()) {
            ArrayList<BrandMerchandiseBean> merchandiseBeans = dataManager.getBrandMerchandise(categoryId);
            merchandiseAdapter.setMerchandise(merchandiseBeans);
        } else {
            queryMerchandise(categoryId, "0", "");
        }
    }

    /**
     * Stays "0" until initialize supplies the category; it is the key for every per-category value
     * read from or written to the controller, and it is parsed as a long when goods are queried.
     */
    private String categoryId = "0";
    private String tabTitle;

    private TextView tabRecommend;
    private TextView tabSales;
    private TextView tabPrice;
    private TextView tabFilter;
    private LinearLayout priceLayout;
    private LinearLayout filterLayout;
    private EmptyView emptyView;

    /**
     * Maps a tab's click target id to that view; the price and filter entries are the surrounding
     * layouts rather than their text views, which is why refreshTabStyles maps ids back to text
     * views.
     */
    private Map<Integer, View> tabViews = new HashMap<Integer, View>();

    private ListView brandListView;   // 品牌筛选列表
    private RelativeLayout brandLayout; // 品牌筛选布局
    private ListView merchandiseListView; // 商品列表
    private BrandListAdapter brandAdapter; // 品牌adapter
    private RelativeLayout groupLayout;
    private BrandMerchandiseAdapter2 merchandiseAdapter; // 商品adapter

    /**
     * Shared controller holding the per-category tab, sort order, brand and cached goods; when it
     * is null, onActivityCreated stops before any listener or adapter is created.
     */
    private ShopGuideController dataManager;

    /**
     * Must run before onActivityCreated; the map reset here is refilled there.
     */
    public void initialize(String categoryId, String categoryName, ShopGuideController dataManager) {
        this.categoryId = categoryId;
        this.tabTitle = categoryName;

        this.dataManager = dataManager;
        tabViews = new HashMap<Integer, View>();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so a reused root is detached from the container it was
        // last added to; otherwise attaching it again would throw. Widgets are looked up only on
        // the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_shop_guide_list, null);
            // 店长推荐
            tabRecommend = (TextView) rootView.findViewById(R.id.dianzhangtuijian);
            // 销量
            tabSales = (TextView) rootView.findViewById(R.id.xiaoliangyouxian);
            // 价格
            tabPrice = (TextView) rootView.findViewById(R.id.jiage);
            // 品牌筛选
            tabFilter = (TextView) rootView.findViewById(R.id.pingpaisaixuan);

            priceLayout = (LinearLayout) rootView.findViewById(R.id.priceLayout);
            filterLayout = (LinearLayout) rootView.findViewById(R.id.saixuanLayout);

            brandLayout = (RelativeLayout) rootView.findViewById(R.id.brand_Layout);
            brandListView = (ListView) rootView.findViewById(R.id.brand_ListView);
            emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);

            groupLayout = (RelativeLayout) rootView.findViewById(R.id.groupLayout);
            merchandiseListView = (ListView) rootView.findViewById(R.id.brandlist_pullToRefreshListView);
            // This local instance, not the emptyView field taken from the layout, becomes the
            // goods list's empty view; the field serves the brand panel.
            EmptyView emptyView = new EmptyView(getActivity(), null);
            emptyView.setEmptyText("很抱歉没有查询到内容");
            merchandiseListView.setEmptyView(emptyView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtil2.logDebug(TAG, tabTitle + ":onActivityCreated");

        // A click stores these tags as the controller's tab name, and refreshTabStyles compares
        // against them; the price and filter layouts carry the same tags as their text views
        // because the layouts receive the clicks.
        tabRecommend.setTag("tab_1");
        tabSales.setTag("tab_2");
        tabPrice.setTag("tab_3");
        tabFilter.setTag("tab_4");

        priceLayout.setTag("tab_3");
        filterLayout.setTag("tab_4");

        // Cleared before filling, so repeated calls leave exactly four entries.
        tabViews.clear();
        tabViews.put(tabRecommend.getId(), tabRecommend);
        tabViews.put(tabSales.getId(), tabSales);
        tabViews.put(priceLayout.getId(), priceLayout);
        tabViews.put(filterLayout.getId(), filterLayout);

        if (dataManager == null)
            return;

        tabRecommend.setOnClickListener(tabClickListener);
        tabSales.setOnClickListener(tabClickListener);
        priceLayout.setOnClickListener(tabClickListener);
        filterLayout.setOnClickListener(tabClickListener);

        // 品牌列表
        brandAdapter = new BrandListAdapter(getActivity(), null, categoryId, dataManager);
        brandListView.setAdapter(brandAdapter);
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MerchandiseBrandBean brand = (MerchandiseBrandBean) parent
                        .getItemAtPosition(position);
                if (brand != null && dataManager != null && brandAdapter != null) {
                    // The selection is stored in the controller first because queryMerchandise
                    // reads the brand id from there; the brand rows are then redrawn and the
                    // filter tab shows the new brand name.
                    dataManager.setBrandId(categoryId, brand.getBrandId());
                    brandAdapter.notifyDataSetChanged();

                    tabFilter.setText(dataManager.getBrandName(categoryId));
                    // 根据品牌ID筛选商品
                    queryMerchandise(categoryId, brand.getBrandId(), "");
                    brandLayout.setVisibility(View.GONE);
                }
            }
        });

        // 刷新文字样式
        refreshTabStyles();
        tabFilter.setText(dataManager.getBrandName(categoryId));
        // 商品列表
        merchandiseAdapter = new BrandMerchandiseAdapter2(getActivity(), categoryId, dataManager, null, groupLayout);
        merchandiseListView.setAdapter(merchandiseAdapter);
        merchandiseListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandMerchandiseBean brandMerchandiseBean = (BrandMerchandiseBean) parent.getItemAtPosition(position);
                Map<String, String> h5UrlParams = new HashMap<String, String>();
                h5UrlParams.put("name", brandMerchandiseBean.getName());
                h5UrlParams.put("spu", brandMerchandiseBean.getSpu() + "");
                h5UrlParams.put("tmsCode", brandMerchandiseBean.getTerminalCode());
                String h5Url = H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/sales_data/valet_order/product_detailNew.html", h5UrlParams);
                // When opened from the promotion screen, a pick returns its spu and terminal code
                // to the caller and closes the host activity; otherwise the H5 detail page built
                // above is opened.
                if (ShopGuidePromotionActivity.getShowing()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putLong("spu", brandMerchandiseBean.getSpu());
                    bundle.putString("terminalCode", brandMerchandiseBean.getTerminalCode());
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    GoodDetailActivity.start2(getActivity(), h5Url, "", -1);
                }

            }
        });
        // Covers the case where the page became visible before the adapter existed, when the
        // refresh in setUserVisibleHint returned early.
        if (getUserVisibleHint()) {
            refreshMerchandise();
        }
    }


    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View tabTextView) {
            // Each click saves the clicked view's tag as the category's tab name and restyles
            // every tab before any sorting or request starts.
            String clickTabTag = (String) tabTextView.getTag();

            dataManager.setTabName(categoryId, clickTabTag);

            refreshTabStyles();
            switch (tabTextView.getId()) {
                case R.id.dianzhangtuijian: // 店长推荐
                    AnalyticsUtil.trackEvent("tspdzzt");
                    if (brandLayout.getVisibility() == View.VISIBLE) {
                        brandLayout.setVisibility(View.GONE);
                    }
                    // Shows the cached list in its stored, unsorted order; unlike
                    // refreshMerchandise, an empty but non-null cache is shown as it is rather
                    // than queried again.
                    if (dataManager.getBrandMerchandise(categoryId) != null) {
                        merchandiseAdapter.setMerchandise(dataManager.getBrandMerchandise(categoryId));
                    } else {
                        queryMerchandise(categoryId, "0", "");
                    }
                    break;

                case R.id.xiaoliangyouxian: // 销量优先

                    AnalyticsUtil.trackEvent("tspxlyx");
                    if (brandLayout.getVisibility() == View.VISIBLE) {
                        brandLayout.setVisibility(View.GONE);
                    }

                    // Type 2 sorts by sales volume, highest first.
                    sortMerchandise(2, dataManager.getBrandMerchandise(categoryId));

                    break;

                case R.id.priceLayout: // 价格排序 desc - 价格从高到低，asc - 价格从低到高

                    if (brandLayout.getVisibility() == View.VISIBLE) {
                        brandLayout.setVisibility(View.GONE);
                    }

                    if (tabTextView.getId() == R.id.priceLayout) {
                        // Each click flips the stored order before it is read, so the result of
                        // the first click depends on the controller's starting value; "asc" maps
                        // to type 0 (low to high) and anything else to type 1.
                        dataManager.toggleSortOrder(categoryId);
                    }

                    int stype = 0;
                    if (dataManager.getSortOrder(categoryId)
                            .equals("asc")) {
                        stype = 0;
                    } else {
                        stype = 1;
                    }
                    sortMerchandise(stype, dataManager.getBrandMerchandise(categoryId));

                    break;

                case R.id.saixuanLayout: // 品牌筛选
                    AnalyticsUtil.trackEvent("tspppsx");
                    // With no brands loaded yet, the panel opens only when the brand query
                    // succeeds in onSuccess; with brands present it is shown at once. A click
                    // while the panel is open closes it.
                    if (brandLayout.getVisibility() != View.VISIBLE) {
                        if (brandAdapter == null || brandAdapter.getCount() == 0) {
                            queryBrands(categoryId);
                        } else {
                            brandAdapter.notifyDataSetChanged();

                            emptyView.setVisibility(View.GONE);
                            brandListView.setVisibility(View.VISIBLE);
                            brandLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        brandLayout.setVisibility(View.GONE);
                    }
                    // The label is reset from the controller's brand name on every filter click,
                    // whether the panel opens or closes.
                    tabFilter.setText(dataManager.getBrandName(categoryId));
                    break;

            }

        }
    };


    /**
     * 排序
     *
     * @param stype 0-价格从低到高，1-价格从高到低，2-销量，其他-按 accountCut 从高到低
     */
    public void sortMerchandise(final int stype, ArrayList<BrandMerchandiseBean> list) {
        // A null cache leaves the list as it is.
        if (list == null)
            return;
        // Sorting a shallow copy keeps the controller's cached order, which the manager's-pick tab
        // shows again.
        ArrayList<BrandMerchandiseBean> mlist = (ArrayList<BrandMerchandiseBean>) list.clone();
        final int sortType = stype;
        // Collections.sort is stable, so goods with equal keys keep their cached order.
        Collections.sort(mlist, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                BrandMerchandiseBean rhsBean = (BrandMerchandiseBean) rhs;
                BrandMerchandiseBean lhsBean = (BrandMerchandiseBean) lhs;
                return compareBeans(lhsBean, rhsBean);

            }

            public int compareBeans(BrandMerchandiseBean l, BrandMerchandiseBean r) {
                if (sortType == 0) {
                    // Prices are parsed on every comparison, so a price that is not a number
                    // throws NumberFormatException and stops the sort.
                    return ((Comparable<Float>) (Float.parseFloat(l.getPrice()))).compareTo(Float.parseFloat(r.getPrice()));
                } else if (sortType == 1) {
                    // Swapping the operands gives high to low: with l at 9.5 and r at 20, the call
                    // compares 20 with 9.5, which is positive, so the 20 item comes first.
                    return ((Comparable<Float>) (Float.parseFloat(r.getPrice()))).compareTo(Float.parseFloat(l.getPrice()));
                } else if (sortType == 2) {
                    // Descending by sales: volumes 5 for l and 12 for r give 12 - 5 = 7, which is
                    // positive, so the 12 item sorts first.
                    return Integer.parseInt(r.getSalesVolume()) - Integer.parseInt(l.getSalesVolume());
                } else {
                    // Any other type sorts by accountCut, highest first, with an empty value
                    // counted as 0.
                    String rLeach = TextUtils.isEmpty(r.getAccountCut()) ? "0" : r.getAccountCut();
                    String lLeach = TextUtils.isEmpty(l.getAccountCut()) ? "0" : l.getAccountCut();
                    return ((Comparable<Float>) (Float.parseFloat(rLeach))).compareTo(Float.parseFloat(lLeach));
                }
            }
        });


        // Only the adapter receives the sorted copy; the controller's cache is untouched.
        merchandiseAdapter.setMerchandise(mlist);
    }

    // 根据产品类别查询品牌
    private void queryBrands(String categoryId) {
        // Function id 2 marks the brand query so onSuccess can tell its result apart; the request
        // body is the raw category id string.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFunctionId(2);
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/pushMerchandise/queryBrandList"));
        baseRequest.setRequest(categoryId);
        dataManager.requestData(baseRequest, false, new ShopGuideResponseHandler(getActivity(), dataManager));
    }

    // 查询商品列表，品牌ID取自当前类别已选的品牌
    public void queryMerchandise(String categoryId, String brandId, String name) {
        if (dataManager == null)
            return;
        BaseRequest baseRequest = new BaseRequest();
        // Function id 3 marks a goods query.
        baseRequest.setFunctionId(3);
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/pushMerchandise/queryBrandMerchandiseList"));
        GuideGoodsReq goodsReq = new GuideGoodsReq();
        // The argument only decides between sending 0 and parsing the field: a field of "12" sends
        // 12, while a non-numeric field throws NumberFormatException.
        if (TextUtils.isEmpty(categoryId)) {
            goodsReq.setCategoryId(0L);
        } else {
            goodsReq.setCategoryId(Long.parseLong(this.categoryId));
        }
        goodsReq.setName("");
        // An empty stored brand id is sent as brand 0.
        if (TextUtils.isEmpty(dataManager.getBrandId(this.categoryId))) {
            goodsReq.setBrandId(0L);
        } else {
            goodsReq.setBrandId(Long.parseLong(dataManager.getBrandId(this.categoryId)));
        }
        baseRequest.setRequest(goodsReq);
        dataManager.requestData(baseRequest, false, new ShopGuideResponseHandler(getActivity(), dataManager));
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        // Shows the server's description as a short toast; nothing else changes.
        Toast.makeText(getActivity(), baseResponse.getDesc(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        switch (baseResponse.getFunctionId()) {
            case 2:
                // Brand results are applied only once the adapter and controller exist. An empty
                // list shows the no-brands message in the panel's empty view and hides the list,
                // but leaves the panel's own visibility as it was; a non-empty list fills the
                // adapter and opens the panel.
                if (brandAdapter != null && dataManager != null) {
                    List<MerchandiseBrandBean> brands = (List<MerchandiseBrandBean>) baseResponse.getResponse();
                    if (brands == null || brands.isEmpty()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emptyView.setEmptyText("暂无相关品牌");
                                emptyView.setVisibility(View.VISIBLE);
                                brandListView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        brandAdapter.setBrands(brands);
                        emptyView.setVisibility(View.GONE);
                        brandListView.setVisibility(View.VISIBLE);
                        brandLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // 商品列表
            case 3:
                // The received goods replace the adapter's contents as they are, unsorted.
                ArrayList<BrandMerchandiseBean> merchandises = (ArrayList<BrandMerchandiseBean>) baseResponse.getResponse();
                merchandiseAdapter.setMerchandise(merchandises);
                break;
        }
    }

    @Override
    public void onFinish() {
        // Redraws the goods list when a request ends, whatever its outcome; skipped before the
        // adapter exists.
        if (merchandiseAdapter != null && dataManager != null) {
            merchandiseAdapter.notifyDataSetChanged();
        }
    }


    private void refreshTabStyles() {
        for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
            View curTabView = entry.getValue();
            String curTabTag = (String) curTabView.getTag();
            // A tab counts as selected when its tag equals the controller's stored tab name; when
            // nothing matches, every tab is drawn unselected.
            boolean isTabSelected = curTabTag.equals(dataManager.getTabName(categoryId));
            int curTabTextViewId = entry.getKey();
            TextView curTabTextView = null;
            if (curTabTextViewId == R.id.dianzhangtuijian) {
                curTabTextView = tabRecommend;
            } else if (curTabTextViewId == R.id.xiaoliangyouxian) {
                curTabTextView = tabSales;
            } else if (curTabTextViewId == R.id.priceLayout) {
                curTabTextView = tabPrice;
            } else if (curTabTextViewId == R.id.saixuanLayout) {
                curTabTextView = tabFilter;
            }

            // Selected tabs get c21 text and the shaixuan background, others get c2 and a null
            // background, which clears an earlier highlight. For price and filter, the text colour
            // goes on the text views and the background on the layouts.
            if (curTabTextView != null) {
                int fontColor = R.color.c21;
                if (!isTabSelected) {
                    fontColor = R.color.c2;
                }
                curTabTextView.setTextColor(getResources().getColor(fontColor));
            }
            Drawable curTabDrawable = null;
            if (isTabSelected) {
                curTabDrawable = getResources().getDrawable(R.drawable.shaixuan);
            }
            ViewBackgroundUtil.setBackground(curTabView, curTabDrawable);
        }
    }

}
