/*
 * Shows exchangeable products in a two-column grid fetched from the server, either by category
 * when the fragment starts with a non-zero category id, or by name through searchGoods. Both
 * requests post to the same product-list URL through a RequestTask with this fragment as its
 * handler: doRequest performs the post and handleResponse either fills the grid or shows the
 * server's description in a toast. Tapping a product's exchange button replaces the shared
 * ExchangeCart's goods with that one product, then calls the registered ResultCallback. The host
 * activity is held from onAttach to onDetach and serves as the context for requests, toasts and
 * resources.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.common.widgets.recyclerview.EmptyRecyclerView;
import com.lanritia.android.hyt.common.widgets.recyclerview.apapter.CommonAdapter;
import com.lanritia.android.hyt.common.widgets.recyclerview.base.CommonViewHolder;
import com.lanritia.android.hyt.common.widgets.recyclerview.divider.SpaceItemDecoration;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.beans.ExchangeProductReqBean;
import com.lanritia.android.hyt.exchange.beans.ExchangeProductResBean;
import com.lanritia.android.hyt.global.ResultCallback;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends Fragment implements RequestHandler {

    /**
     * Bound in onCreateView, so they exist by the time onActivityCreated and showGoods use them.
     */
    @BindView(R.id.goodsLv)
    EmptyRecyclerView mGoodsLv;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private CommonAdapter<ExchangeProductResBean> goodsAdapter;

    private Activity activity;

    /**
     * 0 means no category: onActivityCreated then skips loading, and the grid stays empty until a
     * search runs.
     */
    protected int categoryId = 0;

    protected String searchKeyword;

    private ResultCallback listener;

    /**
     * 0 means unset; each request then sends the theme id 402 instead.
     */
    private int themeId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * 填充商品回调，兑换商品时调用
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    private ExchangeCart exchangeCache;

    /**
     * Read only in onActivityCreated, so it must be set before the host activity is created to
     * trigger the initial load; later calls do not reload.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;

    }

    /**
     * themeId is read on every request, so a later change takes effect on the next search.
     */
    public void setCategoryAndThemeId(int categoryId, int themeId) {
        this.categoryId = categoryId;
        this.themeId = themeId;
    }

    /**
     * Runs the name search at once; the request sends category 0, so the stored category does not
     * narrow the results.
     */
    public void searchGoods(String searchText, int flag) {
        searchKeyword = searchText;
        requestGoodsByName(searchKeyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_goods, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exchangeCache = ExchangeCart.getInstance();
        // The span count of 2 lays products out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2);
        mGoodsLv.setLayoutManager(layoutManager);
        if (categoryId != 0) {
            requestGoodsByCategory(categoryId);
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        // RequestTask calls this with the request built below; ExchangeProductResBean.class is
        // passed as the type for the response payload.
        return RequestService.getInstance(getHostActivity()).postRequest(request, ExchangeProductResBean.class);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // The code is turned into a string before comparing, so a numeric 100 matches as "100";
        // any other code shows the server's description and leaves the grid unchanged.
        if ("100".equals("" + response.getCode())) {
            showGoods((List<ExchangeProductResBean>) response.getResponse());
        } else {
            ToastUtil.showToast(getHostActivity(), response.getDesc());
        }
    }

    private List<ExchangeProductResBean> buildMockGoods() {

        List<ExchangeProductResBean> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            ExchangeProductResBean bean = new ExchangeProductResBean();
            bean.setExchangePoint(100);
            bean.setName("多个奶粉好好吃，天天吃吃到饱" + i);
            bean.setPic("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1533827182908&di=2858f3b9a49244d343012cd9beaf680f&imgtype=0&src=http%3A%2F%2Fc.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2Ff9198618367adab4b025268587d4b31c8601e47b.jpg");
            bean.setProductId(i + 100);
            list.add(bean);
        }
        return list;
    }

    private void requestGoodsByCategory(int categoryId) {
        RequestTask rt = new RequestTask(getHostActivity(), this);
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.exchangeProductListUrl));
        ExchangeProductReqBean productReqBean = new ExchangeProductReqBean();
        productReqBean.setCategoryId(categoryId);
        productReqBean.setPageNum(1);
        // Page 1 with size 1000 fetches up to 1000 products in one call; no further pages are
        // requested.
        productReqBean.setPageSize(1000);
        if (themeId != 0) {
            productReqBean.setThemeId(themeId);
        } else {
            // Same theme fallback as in the name search below, so both kinds of request use the
            // same theme.
            productReqBean.setThemeId(402);
        }
        request.setRequest(productReqBean);
        rt.execute(request);
        rt.showProgressDialog(R.string.doing_req_message, false);
    }

    private void requestGoodsByName(String name) {
        RequestTask rt = new RequestTask(getHostActivity(), this);
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.exchangeProductListUrl));
        ExchangeProductReqBean productReqBean = new ExchangeProductReqBean();
        productReqBean.setCategoryId(0);
        productReqBean.setName(name);
        productReqBean.setPageNum(1);
        productReqBean.setPageSize(1000);
        if (themeId != 0) {
            productReqBean.setThemeId(themeId);
        } else {
            productReqBean.setThemeId(402);
        }
        request.setRequest(productReqBean);
        rt.execute(request);
        rt.showProgressDialog(R.string.doing_req_message, false);
    }

    private void showGoods(List<ExchangeProductResBean> goodsBeanList) {
        // A null list keeps the current adapter and grid as they are; an empty list still builds
        // an adapter.
        if (goodsBeanList == null) {
            return;
        }
        // Each successful response builds a new adapter, so a search replaces the previous results
        // rather than appending to them.
        goodsAdapter = new CommonAdapter<ExchangeProductResBean>(getHostActivity(), R.layout.item_goods, goodsBeanList) {
            @Override
            protected void convert(CommonViewHolder holder, final ExchangeProductResBean bean, int position) {
                holder.setImageUrl(R.id.goodsIv, bean.getPic());
                holder.setText(R.id.goodsNameTv, bean.getName());
                holder.setText(R.id.goodsPointTv, bean.getExchangePoint() + "积分");
                holder.setText(R.id.stockTv, "库存：" + bean.getStock());
                final TextView exchangeBtnTv = (TextView) holder.getView(R.id.exchangeBtn);
                holder.setOnClickListener(R.id.exchangeBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exchangeCache != null) {
                            if (exchangeCache.getGoodsList() == null) {
                                ArrayList<ExchangeProductResBean> goodsList = new ArrayList<>();
                                exchangeCache.setGoodsList(goodsList);
                            }
                            // Clearing before adding keeps exactly one product in the cart:
                            // tapping A and then B leaves only B.
                            exchangeCache.getGoodsList().clear();
                            exchangeCache.getGoodsList().add(bean);
                        }
                        // Called even when the cart is null; the callback still fires.
                        notifyListener();
                    }
                });
                // Only a stock of exactly 0 disables the button with a gray background; any other
                // value, negative included, gets the enabled orange style.
                if (bean.getStock() == 0) {
                    exchangeBtnTv.setEnabled(false);
                    exchangeBtnTv.setBackground(getHostActivity().getResources().getDrawable(R.drawable.bg_conner_with_gray2));
                } else {
                    exchangeBtnTv.setEnabled(true);
                    exchangeBtnTv.setBackground(getHostActivity().getResources().getDrawable(R.drawable.bg_corner_with_orange));
                }
            }
        };
        mGoodsLv.setEmptyView(mEmptyView);
        SpaceItemDecoration decoration = new SpaceItemDecoration(3);
        mGoodsLv.addItemDecoration(decoration);
        mGoodsLv.setAdapter(goodsAdapter);
    }

    /**
     * 通知listener
     */
    private void notifyListener() {
        if (listener != null) {
            // The callback gets null, so receivers read the chosen product from the ExchangeCart.
            listener.onResult(null);
        }
    }

    /**
     * Returns null before onAttach and after onDetach.
     */
    public Activity getHostActivity() {
        return activity;
    }
}
