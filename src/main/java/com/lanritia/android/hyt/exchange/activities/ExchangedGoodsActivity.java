/*
 * Reviews the products queued for exchange, loads the member's default delivery address and
 * submits the exchange. onCreate takes the product list, customer id and member points from the
 * ExchangeCart singleton, builds the list adapter and starts the address query. Both network calls
 * hand this activity to RequestTask as its RequestHandler, and doRequest and handleResponse tell
 * them apart by function id. Deleting a row removes it from the held list and refreshes the points
 * total. Submitting needs a non-empty list, a complete address and user confirmation; a successful
 * reply opens ExchangeSuccessActivity with the points used.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.common.widgets.recyclerview.EmptyRecyclerView;
import com.lanritia.android.hyt.common.widgets.recyclerview.apapter.CommonAdapter;
import com.lanritia.android.hyt.common.widgets.recyclerview.base.CommonViewHolder;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.beans.ExchangeProductResBean;
import com.lanritia.android.hyt.address.bean.QueryAddressReqBean;
import com.lanritia.android.hyt.address.bean.QueryAddressResBean;
import com.lanritia.android.hyt.exchange.beans.RoutineExchangeProductBean;
import com.lanritia.android.hyt.exchange.beans.RoutineExchangeReqBean;
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.List;

public class ExchangedGoodsActivity extends BaseActivity implements RequestHandler {

    @BindView(R.id.hadAddressLayout)
    RelativeLayout mHadAddressLayout;
    @BindView(R.id.userNameTv)
    TextView mUserNameTv;
    @BindView(R.id.userPhoneTv)
    TextView mUserPhoneTv;
    @BindView(R.id.addressTv)
    TextView mAddressTv;
    @BindView(R.id.noAddressLayout)
    LinearLayout mNoAddressLayout;
    @BindView(R.id.goodsRv)
    EmptyRecyclerView mGoodsRv;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    @BindView(R.id.prive_textView)
    TextView memberPointTv;
    @BindView(R.id.integral_textView)
    TextView memberExchangingPointTv;

    /**
     * Parsed from the cart's serial number. Long.valueOf throws NumberFormatException when that
     * value is null or not a decimal number, so the cart must be filled before this screen opens.
     */
    private long customerId;
    private int memberPoint;
    private ExchangeCart exchangeManager;
    private CommonAdapter<ExchangeProductResBean> goodsAdapter;
    /**
     * Held as returned by the cart. setupGoodsList replaces null with an empty list, so the
     * adapter always has a list.
     */
    private List<ExchangeProductResBean> exchangeProducts;

    /**
     * Function ids that pick the reply type in doRequest and the handling branch in
     * handleResponse.
     */
    private static final int FUNC_QUERY_ADDRESS = 0;
    private static final int FUNC_EXCHANGE = 1;
    /**
     * Set only in updateUI after an address query succeeds. exchangeGoods refuses to submit while
     * it is null.
     */
    private DeliveryAddressInfo address;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExchangedGoodsActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_goods);
        ButterKnife.bind(this);
        setTopLabel("已添加产品");
        ModuleChangeNotifier.getInstance(this).addListener((ModuleListener) this);
        exchangeManager = ExchangeCart.getInstance();
        if (exchangeManager != null) {
            exchangeProducts = exchangeManager.getGoodsList();
            customerId = Long.valueOf(exchangeManager.getSerialNumber());
            memberPoint = exchangeManager.getExchangeNum();
        }
        setupGoodsList();
        queryAddress();
        // The points value is formatted into an HTML string resource, so markup in the resource is
        // rendered.
        memberPointTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.memberPoint1), memberPoint)));

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshExchangingPoint();
    }

    /**
     * Sums each queued item's exchange point; runs on every resume and after each deletion. For
     * example, items of 200 and 350 show 550, and a null or empty list shows 0.
     */
    private void refreshExchangingPoint() {
        int memberExchangingPoint = 0;
        if (exchangeProducts != null && exchangeProducts.size() > 0) {
            for (ExchangeProductResBean bean : exchangeProducts) {
                memberExchangingPoint += bean.getExchangePoint();
            }
        }
        memberExchangingPointTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.memberExchangePoint), memberExchangingPoint)));
    }

    @Override
    public void updateUI(Object object) {
        // Only DeliveryAddressInfo values change the screen. The no-address prompt is hidden, the
        // address panel is shown and filled, and the info is kept for submission.
        if (object instanceof DeliveryAddressInfo) {
            if (object != null) {
                mNoAddressLayout.setVisibility(View.GONE);
                DeliveryAddressInfo info = (DeliveryAddressInfo) object;
                mUserNameTv.setText(info.getReceiver());
                address = info;
                mHadAddressLayout.setVisibility(View.VISIBLE);
                mUserPhoneTv.setText(info.getContactMobile());
                mAddressTv.setText(info.getReceiverAddress());
            } else {
                mHadAddressLayout.setVisibility(View.GONE);
                mNoAddressLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Queries the default address for customerId; the reply is handled under FUNC_QUERY_ADDRESS in
     * handleResponse.
     */
    private void queryAddress() {
        RequestTask task = new RequestTask(this, this);
        BaseRequest<QueryAddressReqBean> addressReq = new BaseRequest<>();
        addressReq.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.queryDefaultAddressUrl));
        addressReq.setFunctionId(FUNC_QUERY_ADDRESS);
        QueryAddressReqBean bean = new QueryAddressReqBean();
        bean.setCustomerId(customerId);
        addressReq.setRequest(bean);
        task.execute(addressReq);
        task.showProgressDialog();
    }

    @OnClick(R.id.noAddressLayout)
    void addOneAddress() {
        MemberAddressActivity.launch(this, customerId);
    }

    @OnClick(R.id.changeAddressLayout)
    void chooseOneAddress() {
        MemberAddressActivity.launchWithAddress(this, customerId, address);
    }

    @OnClick(R.id.addGoodsBtn)
    void continueToAddGoods() {
        // Empties the cart's goods list before returning to product choice, so the next pick
        // starts from nothing, and then finishes this screen.
        if (exchangeManager != null && exchangeManager.getGoodsList() != null &&
                exchangeManager.getGoodsList().size() > 0) {
            exchangeManager.getGoodsList().clear();
        }
        ChooseExchangeableGoodsActivity.startClearTop(this);
        finish();
    }

    @OnClick(R.id.exchangeBtn)
    void exchangeGoods() {
        if (exchangeProducts == null || (exchangeProducts != null && exchangeProducts.isEmpty())) {
            makeText("请先添加需兑换的产品");
            return;
        }
        if (address == null) {
            makeText("请先添加收货地址");
            return;
        }
        // All three address fields must be non-empty; a partial address gets the same prompt as a
        // missing one.
        if (TextUtils.isEmpty(address.getReceiver()) || TextUtils.isEmpty(address.getContactMobile()) ||
                TextUtils.isEmpty(address.getReceiverAddress())) {
            makeText("请先添加收货地址");
            return;
        }
        // Ask the user to confirm the delivery address before submitting
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(this);
        builder.setTitle("请确认收货地址");
        builder.setMessage(address.getReceiverAddress());
        // The negative button reopens the address screen with the current address instead of
        // submitting.
        builder.setNegativeButton("返回修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MemberAddressActivity.launchWithAddress(ExchangedGoodsActivity.this, customerId, address);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitExchange();
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Sends the address id, the customer id and one product entry per queued item. The reply is
     * read as a Double holding the points used.
     */
    private void submitExchange() {
        RequestTask task = new RequestTask(ExchangedGoodsActivity.this, this);
        BaseRequest<RoutineExchangeReqBean> exchangeReq = new BaseRequest<>();
        exchangeReq.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.routineExchangeUrl));
        exchangeReq.setFunctionId(FUNC_EXCHANGE);
        RoutineExchangeReqBean bean = new RoutineExchangeReqBean();
        bean.setAddressId(address.getId());
        bean.setCustomerId(customerId);
        bean.setProducts(buildProducts());
        exchangeReq.setRequest(bean);
        task.execute(exchangeReq);
        task.showProgressDialog();
    }

    private int totalExchangePoint = 0;

    /**
     * Turns each queued item into its request form by copying its points, product id and name; a
     * null or empty list gives an empty result.
     */
    private List<RoutineExchangeProductBean> buildProducts() {
        List<RoutineExchangeProductBean> products = new ArrayList<>();
        if (exchangeProducts != null && exchangeProducts.size() > 0) {
            for (ExchangeProductResBean bean : exchangeProducts) {
                RoutineExchangeProductBean productBean = new RoutineExchangeProductBean();
                productBean.setExchangePoint(bean.getExchangePoint());
                totalExchangePoint += bean.getExchangePoint();
                productBean.setProductId(bean.getProductId());
                productBean.setProductName(bean.getName());
                products.add(productBean);
            }
        }
        return products;
    }

    private void setupGoodsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGoodsRv.setLayoutManager(layoutManager);
        if (exchangeProducts == null) {
            exchangeProducts = new ArrayList<>();
        }
        // Each row shows the name, the server's error message if there is one, and the item's
        // points. The bottom divider is hidden only on the last row.
        goodsAdapter = new CommonAdapter<ExchangeProductResBean>(this, R.layout.item_exchanging_goods, exchangeProducts) {
            @Override
            protected void convert(CommonViewHolder holder, final ExchangeProductResBean item, final int position) {
                if (item != null) {
                    holder.setText(R.id.goodsNameTv, item.getName());
                    if (!TextUtils.isEmpty(item.getErrorMsg())) {
                        holder.getView(R.id.errorTextView).setVisibility(View.VISIBLE);
                        holder.setText(R.id.errorTextView,item.getErrorMsg());
                    } else {
                        holder.getView(R.id.errorTextView).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.goodsExchangePointTv, Html.fromHtml(String.format(getResources().getString(R.string.exchangePoint), item.getExchangePoint())));
                    holder.setOnClickListener(R.id.deleteBtn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Matches by product id and removes only the first match. The break
                            // leaves the for-each loop right after remove, before the iterator
                            // would advance over the changed list.
                            for (ExchangeProductResBean bean : exchangeProducts) {
                                if (bean.getProductId() == item.getProductId()) {
                                    exchangeProducts.remove(bean);
                                    goodsAdapter.notifyDataSetChanged();
                                    refreshExchangingPoint();
                                    break;
                                }
                            }
                        }
                    });
                    if (exchangeProducts != null && exchangeProducts.size() > 0) {
                        if (position == exchangeProducts.size() - 1) {
                            holder.getView(R.id.bottomLine).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.bottomLine).setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        };
        mGoodsRv.setEmptyView(mEmptyView);
        mGoodsRv.setAdapter(goodsAdapter);
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        // The address reply is parsed into QueryAddressResBean and the exchange reply into a
        // Double. An unknown function id gives null, which handleResponse ignores.
        switch (request.getFunctionId()) {
            case FUNC_QUERY_ADDRESS:
                response = RequestService.getInstance(this).postRequest(
                        request, QueryAddressResBean.class);
                break;
            case FUNC_EXCHANGE:
                response = RequestService.getInstance(this).postRequest(
                        request, Double.class);
                break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if (response == null) {
            return;
        }

        // Only code "100" counts as success; any other code shows the response's desc as a toast.
        if ("100".equals(response.getCode())) {
            switch (response.getFunctionId()) {
                case FUNC_QUERY_ADDRESS:
                    QueryAddressResBean bean = (QueryAddressResBean) response.getResponse();
                    if (bean != null) {
                        // The province, city and district codes are turned into display names
                        // through ProvinceDao.
                        String provinceName = ProvinceDao.getInstance(this).getNameByValue(bean.getProvinceCode());
                        String cityName = ProvinceDao.getInstance(this).getNameByValue(bean.getCityCode());
                        String districtName = ProvinceDao.getInstance(this).getNameByValue(bean.getDistrictCode());
                        // Prefix the region names when the address does not already contain them
                        if (!bean.getAddress().contains(provinceName) || !bean.getAddress().contains(cityName) || !bean.getAddress().contains(districtName)) {
                            // If any of the three names is absent, all three are prepended. For
                            // example, names P, C and D with the address "1 Road" give "PCD1
                            // Road".
                            bean.setAddress(provinceName + cityName + districtName + bean.getAddress());
                        }
                        DeliveryAddressInfo info = new DeliveryAddressInfo(bean);
                        updateUI(info);
                    }
                    break;
                case FUNC_EXCHANGE:
                    // The returned Double is sent as a whole-number string, so 550.0 becomes
                    // "550", along with customerId as a string; both match what
                    // ExchangeSuccessActivity reads. A null value opens nothing, and this screen
                    // stays open.
                    Double point = (Double) response.getResponse();
                    if (point != null){
                        Intent resultIntent = new Intent(this, ExchangeSuccessActivity.class);
                        resultIntent.putExtra(ExchangeSuccessActivity.USE_POINT_EXTRA, "" + point.longValue());
                        resultIntent.putExtra(ExchangeSuccessActivity.CUSTOMER_ID_EXTRA, "" + customerId);
                        startActivity(resultIntent);
                    }
                    break;
            }
        } else {
            makeText(response.getDesc());
            return;
        }
    }


}
