/*
 * Lets the user pick one gift product for the coupon in the current capture session and hands it
 * to ScanedCouponCodeActivity through ModuleChangeNotifier. On creation it copies the session's
 * scanned items into a request with the coupon definition id and posts it. RequestTask is given
 * this activity as its handler, so doRequest supplies the post and handleResponse gets the result.
 * The reply's isCategory flag picks the view: categories go into the expandable list, and a first
 * non-category reply becomes a flat product list in the RecyclerView. Tapping a category that has
 * no products yet sends a category-scoped request, and its reply is stored into that category.
 */
package com.lanritia.android.hyt.point.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.common.widgets.recyclerview.apapter.CommonAdapter;
import com.lanritia.android.hyt.common.widgets.recyclerview.base.CommonViewHolder;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.exchange.beans.QuerySkuListResBean;
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.adapters.ChooseGoodsAdapter;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.DirectMailProductBean;
import com.lanritia.android.hyt.point.beans.QuerySkuListByCouponPropReqBean;
import com.lanritia.android.hyt.point.beans.QuerySkuListByCouponPropResBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsActivity extends BaseActivity implements RequestHandler {

    @BindView(R.id.goodsLv)
    ExpandableListView mGoodsLv;
    @BindView(R.id.goodsRv)
    RecyclerView mGoodsRv;

    /**
     * Shows categories as groups. It is built with null groups in onCreate and filled through
     * setGroups when a category reply arrives.
     */
    ChooseGoodsAdapter categoryAdapter;
    CommonAdapter<DirectMailProductBean> productAdapter;
    /**
     * Holds the categories from the last category reply. The group click reads these same objects,
     * and later product replies update them.
     */
    List<DirectMailProductBean> categories;

    /**
     * Holds the category last tapped in the expandable list. A non-category reply after the first
     * load writes its products into it.
     */
    DirectMailProductBean selectedCategory;

    /**
     * Counts the category replies handled. While it is zero, a non-category reply is shown as the
     * flat product list; after that, such a reply is taken as the products of selectedCategory.
     */
    private int loadCount = 0;
    /**
     * Set only when the current PointCart is a PointCaptureState.
     */
    private PointCaptureState pointSession;
    /**
     * Holds the scanned items reduced to product id and name. The first request and every category
     * request send this list.
     */
    private List<QuerySkuListResBean> selectedProducts;
    /**
     * Holds the coupon definition id from the session's point info. The first request and every
     * category request also send it.
     */
    private long couponDefId;

    /**
     * Passes no extras; the screen reads its data from PointCart.getCurrent().
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseGoodsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_goods);
        setTopLabel("选择赠品");
        // Paired with removeListener in onDestroy.
        ModuleChangeNotifier.getInstance(this).addListener((ModuleListener) this);
        ButterKnife.bind(this);

        // Only a capture-state cart leads to a request. With any other cart nothing is loaded and
        // both lists stay unset.
        if (PointCart.getCurrent() instanceof PointCaptureState) {
            pointSession = (PointCaptureState) PointCart.getCurrent();
            couponDefId = pointSession.getPointInfo().getCouponDefId();
            selectedProducts = new ArrayList<>();
            // Builds one bean per scanned item, keeping only the product id and name. With no
            // items, an empty product list is sent.
            for (CaptureOrderItem captureOrderItem : pointSession.getItems()) {
                QuerySkuListResBean resBean = new QuerySkuListResBean();
                resBean.setProductId(captureOrderItem.getProdId());
                resBean.setProductName(captureOrderItem.getProductName());
                selectedProducts.add(resBean);
            }
            QuerySkuListByCouponPropReqBean reqBean = new QuerySkuListByCouponPropReqBean();
            // The first request is never category-scoped. The isCategory flag in the reply decides
            // which view is shown.
            reqBean.setIsCategory(false);
            reqBean.setCouponDefId(couponDefId);
            reqBean.setProducts(selectedProducts);
            requestSkus(reqBean);
        }

        categoryAdapter = new ChooseGoodsAdapter(this , null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ModuleChangeNotifier.getInstance(this).removeListener(this);
    }

    /**
     * Builds a post to querySkuListByCouponPropUrl carrying the given bean and runs it on a new
     * RequestTask with a loading indicator. It is used for the first load and for each tap on a
     * category without products.
     */
    private void requestSkus(QuerySkuListByCouponPropReqBean reqBean) {
        RequestTask task = new RequestTask(this, this);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.querySkuListByCouponPropUrl));
        baseRequest.setRequest(reqBean);
        task.execute(new BaseRequest[]{baseRequest});
        task.showLoading();
    }

    @Override
    public BaseResponse doRequest(BaseRequest baseRequest) {
        // Parses the reply into QuerySkuListByCouponPropResBean. That result is what
        // handleResponse later receives.
        return RequestService.getInstance(this).postRequest(baseRequest, QuerySkuListByCouponPropResBean.class);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // A null response is dropped with no message.
        if (response == null) {
            return;
        }

        // Only a reply whose code equals "100" is parsed. Any other code shows the response's
        // description through makeText.
        if ("100".equals(response.getCode())) {
            QuerySkuListByCouponPropResBean resBean = (QuerySkuListByCouponPropResBean) response.getResponse();
            if (resBean != null) {
                // This is a raw list, so it is assigned unchecked. It holds DirectMailProductBean
                // categories or products, depending on isCategory.
                List datas = resBean.getDatas();
                boolean isCategory = resBean.isCategory();
                if (isCategory) {
                    mGoodsRv.setVisibility(View.GONE);
                    mGoodsLv.setVisibility(View.VISIBLE);
                    categories = datas;
                    categoryAdapter.setGroups(categories);
                    mGoodsLv.setAdapter(categoryAdapter);
                    // Records that categories are on screen, so later non-category replies go to
                    // the selected category.
                    loadCount++;

                    // Loads products on demand: a category whose products are null or empty
                    // triggers a category-scoped request. Returning false keeps the list's normal
                    // expand behaviour.
                    mGoodsLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                            if (categories != null && categories.size() > 0) {
                                // The group position indexes categories directly, so the adapter's
                                // group order must match this list.
                                selectedCategory = categories.get(i);
                                if (selectedCategory == null || selectedCategory.getProducts() == null || selectedCategory.getProducts().size() <= 0) {
                                    QuerySkuListByCouponPropReqBean reqBean = new QuerySkuListByCouponPropReqBean();
                                    reqBean.setIsCategory(true);
                                    reqBean.setCategoryId(selectedCategory.getId());
                                    reqBean.setCouponDefId(couponDefId);
                                    reqBean.setProducts(selectedProducts);
                                    requestSkus(reqBean);
                                }
                            }
                            return false;
                        }
                    });

                    mGoodsLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                            // Reads the group from the adapter rather than from categories, and
                            // childPos indexes that group's products.
                            DirectMailProductBean selectedGroupData = (DirectMailProductBean) expandableListView.getExpandableListAdapter().getGroup(groupPos);
                            // Sends the chosen product to ScanedCouponCodeActivity by class name,
                            // then closes this screen.
                            ModuleChangeNotifier.getInstance(ChooseGoodsActivity.this).notifyUIUpdate(selectedGroupData.getProducts().get(childPos), ScanedCouponCodeActivity.class.getName());
                            finish();
                            return false;
                        }
                    });
                } else {
                    // A loadCount above zero means categories are showing, so this reply holds the
                    // products of the tapped category.
                    if (loadCount != 0) {
                        if (selectedCategory != null && categories != null) {
                            selectedCategory.setProducts(datas);
                        }
                        // Finds the first category with the same id as selectedCategory and gives
                        // it selectedCategory's products.
                        for (DirectMailProductBean categoryBean : categories) {
                            if (categoryBean.getId() == selectedCategory.getId()) {
                                categoryBean.setProducts(selectedCategory.getProducts());
                                break;
                            }
                        }

                        // Passes the updated list back so the adapter can show the new children.
                        categoryAdapter.setGroups(categories);
                    } else {
                        // This is the first load with no categories, so the RecyclerView replaces
                        // the expandable list.
                        mGoodsRv.setVisibility(View.VISIBLE);
                        mGoodsLv.setVisibility(View.GONE);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        mGoodsRv.setLayoutManager(layoutManager);
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mGoodsRv.getContext(), layoutManager.getOrientation());
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_decoration_white));
                        mGoodsRv.addItemDecoration(dividerItemDecoration);

                        // Each row shows the product name and stock. With a stock of 0, the row
                        // shows the sold-out text, uses the c12 background and c15 name colour,
                        // and has no click. With a stock of 7, the row shows the stock label
                        // followed by 7, and a click returns the product.
                        productAdapter = new CommonAdapter<DirectMailProductBean>(this, R.layout.item_child_choose_goods, datas) {
                            @Override
                            protected void convert(CommonViewHolder commonViewHolder, final DirectMailProductBean product, int viewType) {

                                commonViewHolder.setText(R.id.productNameTv, product.getName());
                                String countText = "";
                                if (product.getStock() == 0) {
                                    countText = "已兑完";
                                } else {
                                    countText = "库存：" + product.getStock();
                                }

                                commonViewHolder.setText(R.id.productCountTv, countText);

                                // The branch is picked by the text just built, so it follows
                                // product.getStock() == 0.
                                if ("已兑完".equals(countText)) {
                                    // Rows are recycled, so clearing the listener stops a sold-out
                                    // row from keeping the click of an in-stock product shown
                                    // earlier.
                                    commonViewHolder.setOnClickListener(R.id.itemLayout, (View.OnClickListener) null);
                                    commonViewHolder.getView(R.id.itemLayout).setBackground(getResources().getDrawable(R.color.c12));

                                    ((TextView) commonViewHolder.getView(R.id.productNameTv)).setTextColor(getResources().getColor(R.color.c15));

                                } else {
                                    commonViewHolder.getView(R.id.itemLayout).setBackground(getResources().getDrawable(R.color.c13));

                                    ((TextView) commonViewHolder.getView(R.id.productNameTv)).setTextColor(getResources().getColor(R.color.c2));

                                    commonViewHolder.setOnClickListener(R.id.itemLayout, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ModuleChangeNotifier.getInstance(ChooseGoodsActivity.this).notifyUIUpdate(product, ScanedCouponCodeActivity.class.getName());
                                            finish();
                                        }
                                    });
                                }
                            }
                        };

                        mGoodsRv.setAdapter(productAdapter);
                    }
                }
            }
        } else {
            makeText(response.getDesc());
        }
    }
}
