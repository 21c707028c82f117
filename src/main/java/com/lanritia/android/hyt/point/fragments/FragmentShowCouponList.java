/*
 * Lists one customer's coupons for a fixed set of coupon types and lets the clerk filter them,
 * send a pending coupon, or open a held coupon for use. onCreate reads the types and the customer,
 * binds to the shared PointOrder session and loads the list on a pool thread. showCouponList turns
 * the result into allCoupons and the adapter. The two drop-down lists pick a category and a
 * series, and a series pick asks the server for product ids that filter allCoupons. Send and use
 * buttons start request ids 1–3 (BaseRequest) or 4–5 (BaseReq), and selectedCoupon links each
 * click to its later response. A successful send posts an EventBus event that makes every tab
 * listing that type reload.
 */
package com.lanritia.android.hyt.point.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvovel.libutils.DisplayUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.BaseReqCallback;
import com.lanritia.android.hyt.asynctask.BaseReqTask;
import com.lanritia.android.hyt.asynctask.RequestCallback;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.bean.MessageEvent;
import com.lanritia.android.hyt.bean.coupon.SeriesSkuBean;
import com.lanritia.android.hyt.businesslayer.CouponActionClient;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.businesslayer.CouponRequestManager;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrlProvider;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.common.widgets.recyclerview.divider.SpaceItemDecoration;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.ConponConditionReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponTypesBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CustomerCouponListRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CustomerCouponReqBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.IdNameChildBean;
import com.lanritia.android.hyt.domain.coupon.SendShopCouponReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100RequestBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100ResponseBean;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.point.activities.SelectProperCouponActivity;
import com.lanritia.android.hyt.point.adapters.CategoryAdapter;
import com.lanritia.android.hyt.member.PopupHandler;
import com.lanritia.android.hyt.member.QrCodePopup;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.android.hyt.point.beans.CouponType;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.widget.DropDownMenu;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements two request callback pairs that split the work by request family: RequestCallback
 * handles BaseRequest ids 1–3 and BaseReqCallback handles BaseReq ids 4–5. DismissCallback lets
 * the bind popup resume a pending send once it is closed.
 */
public class FragmentShowCouponList extends Fragment implements RequestCallback, QrCodePopup.DismissCallback, BaseReqCallback {

    /**
     * Also serves as the argument key that onCreate reads the CouponTypesBean from, so newInstance
     * must be called with TAG as its key for couponTypes to be set.
     */
    public static final String TAG = "FragmentShowCouponList";

    /**
     * Holds this fragment's page position, which isCurrentTabActive compares with the host
     * activity's current page to decide whether to show the loading dialog.
     */
    public static final String TAB_INDEX_KEY = "tabIndex";

    public static final int COUPON_TYPE_2 = 2;

    public static final int COUPON_TYPE_5 = 5;

    public static final int COUPON_TYPE_7 = 7;

    public static final int COUPON_TYPE_13 = 13;

    /**
     * Of these type constants only COUPON_TYPE_14 is read here, by isMultiTypeTab; the item binder
     * compares raw literals 2, 5, 7, 13 and 14.
     */
    public static final int COUPON_TYPE_14 = 14;

    /**
     * Serves three uses: its type list is sent with the list request, it decides between the
     * single-list and drop-down layouts, and hasCouponType uses it to pick which refresh events
     * this tab reacts to.
     */
    private CouponTypesBean couponTypes;

    /**
     * Kept as text and parsed only when sent: safeParseLong for the list request, and Long.valueOf
     * for the bind check and popup, which throws NumberFormatException on empty or non-numeric
     * text.
     */
    private String customerId;// 顾客id

    private String phone;// 顾客手机号

    private View rootView;

    private TextView noCouponTipView;

    /**
     * Replaced by each send or use request, so it only refers to the most recent one.
     */
    private BaseReqTask requestTask;

    /**
     * Set by onCouponClicked and requestCouponCondition. It is read again when the bind check
     * returns, when the bind popup is dismissed, and by the send and condition responses.
     */
    private CouponDefineBean selectedCoupon;// 要发券或者发送成功后去使用的优惠券

    /**
     * The same object that PointOrder holds as current once onCreate has run; openCouponDescribe
     * writes it back as current.
     */
    private PointCaptureState userSession; // 用户信息

    /**
     * Created lazily on the first unbound-customer response and reused for every later coupon in
     * this fragment.
     */
    private QrCodePopup bindTipPopup; // 绑定提示

    private DropDownMenu dropDownMenu;

    private final int firstTabId = 1;
    private final int secondTabId = 2;
    private final int thirdTabId = 3;
    private final int fourthTabId = 4;
    private final int fifthTabId = 5;

    private RecyclerView couponRecyclerView = null;

    private BaseQuickAdapter couponAdapter = null;

    private CategoryAdapter parentAdapter = null;

    private CategoryAdapter childAdapter = null;

    /**
     * Current category and series picks. When the parent is null, updateDropDownState and
     * updateTabTitle fill it with the first entry of the global category list.
     */
    private IdNameChildBean selectedParent = null;

    private IdNameChildBean selectedChild = null;

    /**
     * Unfiltered result of the last list load. Filters build new lists from it and never change
     * it, so clearing a filter can show it again without a request.
     */
    private List<CouponDefineBean> allCoupons = null;

    /**
     * Stays -1 when no arguments were given, which never matches a real page index.
     */
    private int selectedTabIndex = -1;

    /**
     * Default labels for tab 0 (category) and tab 1 (series), shown again when the picked item has
     * no name.
     */
    private String[] tabTitles = new String[]{"全部品类", "全部系列"};

    private List<View> dropDownViews = new ArrayList<>();

    /**
     * Created on the first amount-bearing item and reused; NumberFormat.getInstance uses the
     * default locale.
     */
    private NumberFormat numberFormat = null;

    /**
     * Built once by loadCouponList and only hidden afterwards, so later reloads show the same
     * instance again.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * Stores the types bean under the given key and the page index under TAB_INDEX_KEY. onCreate
     * looks the bean up under TAG, so any other key leaves couponTypes null and the tab in the
     * drop-down layout.
     */
    public static FragmentShowCouponList newInstance(String key, CouponTypesBean couponTypesBean, int tabIndex) {

        FragmentShowCouponList fragment = new FragmentShowCouponList();

        Bundle args = new Bundle();

        args.putSerializable(key, couponTypesBean);

        args.putInt(TAB_INDEX_KEY, tabIndex);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without arguments couponTypes stays null, so the list request carries no types and
        // isMultiTypeTab returns true.
        if (getArguments() != null) {
            couponTypes = (CouponTypesBean) getArguments().getSerializable(TAG);
            selectedTabIndex = getArguments().getInt(TAB_INDEX_KEY);
        }

        // Runs before the session check below, so its fallback values come from whatever order is
        // current at that moment, even one that is then replaced.
        loadCustomerIds();

        // A current session that is not a PointCaptureState is replaced, so the cast below
        // cannot fail; this also discards whatever session another screen had set.
        if (!(PointOrder.getCurrent() instanceof PointCaptureState)) {
            PointOrder.setCurrent(PointCaptureState.create());
        }
        userSession = (PointCaptureState) PointOrder.getCurrent();

        // Starts before onCreateView has run. The response may arrive before or after the views
        // exist, which is why showCouponList checks couponRecyclerView and initViews attaches an
        // adapter that already exists.
        loadCouponList();

        // The guard prevents a second registration. Registration spans onCreate to onDestroy, so
        // events are also delivered while the view is torn down.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);

        }
    }

    /*
     * 读取顾客id和手机号
     */
    private void loadCustomerIds() {

        // Requires an attached activity. An empty "customerId" extra falls back to the current
        // order's getShopName value, as long as that value is non-empty.
        customerId = getActivity().getIntent().getStringExtra("customerId");

        if (TextUtils.isEmpty(customerId) && PointOrder.getCurrent() != null && !TextUtils.isEmpty(PointOrder.getCurrent().getShopName())) {
            customerId = PointOrder.getCurrent().getShopName();
        }

        // The phone comes from the "param2" extra, with the current order's phone as a fallback.
        // It is only used for the market-activity URL in openCouponDescribe.
        phone = getActivity().getIntent().getStringExtra("param2");

        if (TextUtils.isEmpty(phone) && PointOrder.getCurrent() != null && !TextUtils.isEmpty(PointOrder.getCurrent().getPhone())) {
            phone = PointOrder.getCurrent().getPhone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_show_coupon_list, container, false);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);

        }
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. Type 102 carries the category list for the drop-down; type 103
     * carries the coupon type just sent, so that tabs listing it reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event != null) {
            if (event.getType() == 102) { // 品类列表已加载

                if (event.getObj() != null && event.getObj() instanceof List) {

                    // The element type is not checked: the list is cast unchecked and each entry
                    // is used as an IdNameChildBean.
                    List<IdNameChildBean> selectTopList = (List<IdNameChildBean>) event.getObj();

                    parentAdapter.setData(selectTopList);
                    parentAdapter.notifyDataSetChanged();

                    // Preloads the series list with the first parent's children, matching the
                    // first-entry default that updateDropDownState then chooses for
                    // selectedParent.
                    if (selectTopList != null && selectTopList.size() > 0) {

                        IdNameChildBean firstParent = selectTopList.get(0);
                        childAdapter.setData(firstParent.getChild());
                        childAdapter.notifyDataSetChanged();
                    }
                    updateDropDownState();

                    updateTabTitle();
                }
            } else if (event.getType() == 103) { // 优惠券列表需要刷新

                if (event.getObj() != null && event.getObj() instanceof Integer) {

                    // Reloads only when this tab lists the type. For example, event 103 with 13
                    // reloads a tab with types [13, 14] but not one with [14] alone.
                    if (hasCouponType(Integer.parseInt(event.getObj().toString()))) {

                        loadCouponList();
                    }
                }
            }
        }

    }

    /**
     * Enables or disables the series tab (index 1). A parent with a negative id and no children
     * disables it, because refreshCouponsBySelection shows the whole list for such a parent and
     * needs no series.
     */
    private void updateDropDownState() {

        // Returns early when nothing is picked and no global category list exists; otherwise the
        // first entry becomes the default parent.
        if (selectedParent == null && (HytApplication.getInstance().getCategoryList() == null || HytApplication.getInstance().getCategoryList().size() <= 0)) {
            return;
        }
        if (selectedParent == null) {
            selectedParent = (IdNameChildBean) HytApplication.getInstance().getCategoryList().get(0);
        }
        if (isMultiTypeTab()) {
            // Example: a parent with id -1 and an empty child list disables tab 1, while a parent
            // with id 3 and no children leaves it enabled.
            if (selectedParent.getId() < 0 && (selectedParent.getChild() == null || selectedParent.getChild().size() <= 0)) {
                if (dropDownMenu != null) {
                    dropDownMenu.setTabEnabled(false, 1);
                }
            } else {
                if (dropDownMenu != null) {
                    dropDownMenu.setTabEnabled(true, 1);
                }
            }
        }
    }

    /**
     * Puts the picked parent's name on tab 0. A missing or empty name leaves the current label
     * unchanged.
     */
    private void updateTabTitle() {

        if (selectedParent == null && HytApplication.getInstance().getCategoryList() != null) {

            if (HytApplication.getInstance().getCategoryList().size() > 0) {

                selectedParent = (IdNameChildBean) HytApplication.getInstance().getCategoryList().get(0);
            }
        }
        if (selectedParent != null && !TextUtils.isEmpty(selectedParent.getName())) {

            if (dropDownMenu != null) {

                dropDownMenu.setTabTextAt(selectedParent.getName(), 0);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Runs request id 1 synchronously on the AsyncTask pool thread instead of through RequestTask.
     * The response is then posted to the UI thread, where it is handled and the dialog is hidden.
     */
    private void loadCouponList() {

        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

        if (executor != null) {

            executor.execute(new Runnable() {
                @Override
                public void run() {

                    BaseRequest request = new BaseRequest();

                    request.setFunctionId(1);

                    CustomerCouponReqBean requestBody = new CustomerCouponReqBean();

                    if (couponTypes != null) {
                        requestBody.setCouponTypes(couponTypes.getTypes());
                    }
                    requestBody.setCustomerId(TextHelper.safeParseLong(customerId));

                    // Login data adds the shop code as terminal code plus the user id; without a
                    // login store the request goes out with only types and customer.
                    final LoginInfoStore loginSession = LoginInfoStore.getInstance(getActivity());

                    if (loginSession != null) {
                        requestBody.setTerminalCode(loginSession.getShopCode());
                        requestBody.setUserId(loginSession.getUserId());
                    }
                    request.setRequest(requestBody);

                    final BaseResponse response = CouponRequestManager.getInstance(getActivity()).getCustomerCoupons(request);

                    // When the fragment has been detached by the time the response arrives, the
                    // response is dropped.
                    if (getActivity() != null) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                FragmentShowCouponList.this.handleResponse(response);

                                if (loadingDialog != null && loadingDialog.isShowing()) {

                                    // Hidden rather than dismissed so that the next reload can
                                    // show the same dialog.
                                    loadingDialog.hide();
                                }
                            }
                        });
                    }
                }
            });
        }

        // Called on the main thread, so the runOnUiThread callback is queued behind this code and
        // show runs before hide. Tabs that are not the active page load without a dialog.
        if (isCurrentTabActive()) {
            if (loadingDialog == null) {

                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setMessage(getString(R.string.doing_getdata_message));
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!loadingDialog.isShowing()) {

                loadingDialog.show();

            }
        }
    }

    /**
     * Builds one of two layouts. Unless the types are exactly [14], it builds a drop-down with a
     * category list and a series list over the coupon content. Otherwise the drop-down is hidden
     * and the content is inflated straight into the root container. Both branches set
     * noCouponTipView and couponRecyclerView, and attach the adapter if the list has already
     * arrived.
     */
    private void initViews() {

        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropDownMenu);

        if (isMultiTypeTab()) {

            // 第一级列表

            ListView firstView = new ListView(getActivity());

            List<IdNameChildBean> topItems = new ArrayList<>();

            parentAdapter = new CategoryAdapter(getActivity(), topItems);

            firstView.setAdapter(parentAdapter);

            firstView.setDivider(new ColorDrawable(0xa0ebebf3));

            firstView.setDividerHeight(1);

            // The global category list may still be null here; event 102 fills the adapters once
            // the list arrives.
            if (HytApplication.getInstance().getCategoryList() != null) {

                parentAdapter.setData(HytApplication.getInstance().getCategoryList());

                updateDropDownState();
            }
            dropDownViews.add(firstView);

            firstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // selectParentItem updates the parent, the default child, the series tab label
                    // and the series list, and it refreshes the coupons. This handler then labels
                    // the category tab.
                    IdNameChildBean parentBean = selectParentItem(position);

                    if (parentBean != null && !TextUtils.isEmpty(parentBean.getName())) {

                        dropDownMenu.setTabText(parentBean.getName());
                    } else {

                        dropDownMenu.setTabText(tabTitles[0]);
                    }
                    dropDownMenu.closeMenu();
                    updateDropDownState();
                }
            });

            // 第二级列表

            ListView secondView = new ListView(getActivity());

            List<IdNameChildBean> secondItems = new ArrayList<>();

            childAdapter = new CategoryAdapter(getActivity(), secondItems);

            secondView.setDivider(new ColorDrawable(0xa0ebebf3));

            secondView.setDividerHeight(1);

            secondView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Picking a series replaces only the child, keeps the parent, and refreshes
                    // through refreshCouponsBySelection.
                    selectedChild = childAdapter.getItem(position);

                    if (selectedChild != null && !TextUtils.isEmpty(selectedChild.getName())) {

                        dropDownMenu.setTabText(selectedChild.getName());
                    } else {

                        dropDownMenu.setTabText(tabTitles[1]);
                    }
                    dropDownMenu.closeMenu();

                    refreshCouponsBySelection();
                }
            });

            secondView.setAdapter(childAdapter);

            dropDownViews.add(secondView);

            // Inflated without a parent because DropDownMenu, not this layout, hosts the content
            // view.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_customer_coupon_list_content, null);

            noCouponTipView = (TextView) contentView.findViewById(R.id.noCouponTipTv);

            couponRecyclerView = (RecyclerView) contentView.findViewById(R.id.couponListRecyclerView);

            couponRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            couponRecyclerView.addItemDecoration(new SpaceItemDecoration(20));

            if (couponAdapter != null) {
                couponRecyclerView.setAdapter(couponAdapter);
            }

            // The title order must match dropDownViews: index 0 is the category list and index 1
            // the series list, which setTabEnabled and setTabTextAt(…, 1) rely on.
            dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropDownViews, contentView);

            dropDownMenu.setVisibility(View.VISIBLE);

            if (HytApplication.getInstance().getCategoryList() != null) {
                updateDropDownState();
            }
        } else {
            if (dropDownMenu != null) {
                dropDownMenu.setVisibility(View.GONE);
            }

            // Passing a container attaches the inflated layout and returns the container, so the
            // findViewById calls below search the whole container.
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.rootView);

            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_customer_coupon_list_content, container);
            noCouponTipView = (TextView) contentView.findViewById(R.id.noCouponTipTv);

            couponRecyclerView = (RecyclerView) contentView.findViewById(R.id.couponListRecyclerView);

            couponRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            couponRecyclerView.addItemDecoration(new SpaceItemDecoration(20));

            if (couponAdapter != null) {
                couponRecyclerView.setAdapter(couponAdapter);
            }
        }
    }

    /**
     * Returns true only when the host is a SelectProperCouponActivity whose current page equals
     * this fragment's index. In any other host, loadCouponList never shows its dialog.
     */
    private boolean isCurrentTabActive() {

        if (getActivity() != null && (getActivity() instanceof SelectProperCouponActivity)) {

            // 当前tab页面的索引
            int activeIndex = ((SelectProperCouponActivity) getActivity()).getCurrentPageIndex();

            if (selectedTabIndex == activeIndex) {

                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only for a type list of exactly [14], which gives the plain list. A null bean,
     * an empty list, [13] or [13, 14] all give the drop-down layout.
     */
    private boolean isMultiTypeTab() {

        if (couponTypes == null || couponTypes.getTypes().size() != 1 || couponTypes.getTypes().get(0).intValue() != COUPON_TYPE_14) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * 选择一级分类项目
     */
    private IdNameChildBean selectParentItem(int position) {

        // A null item leaves all state unchanged and returns null, so the caller restores the
        // default label.
        IdNameChildBean parentBean = parentAdapter.getItem(position);

        if (parentBean != null) {

            selectedParent = parentBean;

            // The first child becomes the default pick, so a parent with children immediately
            // shows its first series' coupons.
            if (parentBean.getChild() != null && parentBean.getChild().size() > 0) {

                selectedChild = parentBean.getChild().get(0);
            } else {
                selectedChild = null;
            }

            if (selectedChild != null && !TextUtils.isEmpty(selectedChild.getName())) {

                dropDownMenu.setTabTextAt(selectedChild.getName(), 1);
            } else {

                dropDownMenu.setTabTextAt(tabTitles[1], 1);
            }

            if (childAdapter != null && selectedParent != null) {

                childAdapter.setData(selectedParent.getChild());

                childAdapter.notifyDataSetChanged();
            }
            refreshCouponsBySelection();
        }
        return parentBean;
    }


    /**
     * Chooses between showing everything and filtering by series. A parent with a negative id and
     * no children shows allCoupons directly. Any other parent goes through requestCouponsBySeries,
     * which does nothing when no child is picked, for example for a parent with id 3 and no
     * children.
     */
    private void refreshCouponsBySelection() {

        if (selectedParent == null) {
            return;
        }

        if (selectedParent.getId() < 0 && (selectedParent.getChild() == null || selectedParent.getChild().isEmpty())) {

            // Before the first list load, the adapter and allCoupons are null and nothing is
            // shown.
            if (couponAdapter != null && allCoupons != null) {

                showCoupons(allCoupons);
            }
        } else {

            requestCouponsBySeries();
        }
    }

    /**
     * 根据系列来过滤优惠券
     */
    private void requestCouponsBySeries() {

        if (selectedChild == null) return;

        BaseRequest request = new BaseRequest();

        SeriesSkuBean requestData = new SeriesSkuBean();

        // A positive child id sends that id alone. Otherwise all sibling ids are sent: for
        // children [0, 11, 12] with child 0 picked, the request carries [0, 11, 12].
        if (selectedChild.getId() > 0) {

            requestData.setCategorys(Long.valueOf(selectedChild.getId()));

        } else {

            List<Long> ids = collectChildIds(selectedParent.getChild());

            requestData.setCategorys(ids);
        }
        request.setRequest(requestData);
        request.setFunctionId(2);
        new RequestTask(getActivity(), this).execute(request);
    }

    /**
     * Returns an empty list for null or empty input, never null.
     */
    private List<Long> collectChildIds(List<IdNameChildBean> children) {

        List<Long> ids = new ArrayList<>();

        if (children != null && !children.isEmpty()) {

            for (int i = 0; i < children.size(); i++) {

                ids.add(children.get(i).getId());
            }
        }
        return ids;
    }

    /**
     * Prefers the condition's own type when it is positive and falls back to the define info's
     * type. Returns 0 when neither exists, and hasCouponType rejects 0, so no tab reloads in that
     * case.
     */
    private int getCouponTypeOf(CouponConditionRes couponConditionRes) {

        if (couponConditionRes != null && couponConditionRes.getCondition() != null) {

            if (couponConditionRes.getCondition().getCouponType() > 0) {

                return couponConditionRes.getCondition().getCouponType();
            } else {

                if (couponConditionRes.getCondition().getDefineInfo() != null) {

                    return couponConditionRes.getCondition().getDefineInfo().getCouponType();
                }
            }
        }
        return 0;
    }

    /**
     * Keeps the coupons whose campaign products share at least one id with productIds. For
     * example, a coupon with products [5, 9] stays for ids [9] and drops for [7]. With allCoupons
     * null or empty, the display is left untouched.
     */
    private void filterByProducts(List<Long> productIds) {

        if (allCoupons == null || allCoupons.isEmpty()) {

            return;
        }
        List<CouponDefineBean> filteredList = new ArrayList<>();

        for (int i = 0; i < allCoupons.size(); i++) {

            CouponDefineBean couponDefineBean = allCoupons.get(i);

            if (containsAnyId(couponDefineBean.getCampaignProds(), productIds)) {

                filteredList.add(couponDefineBean);

            }
        }
        if (couponAdapter != null) {

            showCoupons(filteredList);
        }
    }

    /**
     * Compares every pair, which costs list size times other size. Because id is a primitive long,
     * the == unboxes other.get(j) and compares values, not Long identities.
     */
    private boolean containsAnyId(List<Long> list, List<Long> other) {

        if (list == null || other == null) {

            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            long id = list.get(i);
            for (int j = 0; j < other.size(); j++) {

                if (other.get(j) == id) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts the condition list first and then the info list, and returns an empty list when res or
     * both lists are missing.
     */
    private List<CouponDefineBean> collectCoupons(CustomerCouponListRes res) {

        List<CouponDefineBean> myCoupons = new ArrayList<>();

        if (res != null && res.getCouponConditionLists() != null && res.getCouponConditionLists().size() > 0) {

            myCoupons.addAll(res.getCouponConditionLists());

        }
        if (res != null && res.getCouponInfoLists() != null && res.getCouponInfoLists().size() > 0) {

            myCoupons.addAll(res.getCouponInfoLists());

        }
        return myCoupons;
    }

    /**
     * Status -1 gets a send button, statuses 1 and 2 get a use button, and any other status hides
     * the button. The coupon travels in the view tag, so a recycled row's click acts on the item
     * last bound to it. Resource ids of -1 mean that no style was chosen, so the > 0 checks skip
     * them.
     */
    private void bindOperateButton(Button button, final CouponDefineBean couponDefineBean, int shouldSendBg, int shouldSendBtnTxtColor, int shouldUseBg) {

        if (button != null) {

            final Button operateBtn = button;

            if (couponDefineBean.getStatus() == -1) { // 待发券

                operateBtn.setText("发券");
                operateBtn.setTag(couponDefineBean);
                operateBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (v.getTag() != null && v.getTag() instanceof CouponDefineBean) {

                            onCouponClicked((CouponDefineBean) v.getTag());
                        }
                    }
                });
                if (shouldSendBg > 0) {

                    operateBtn.setBackgroundResource(shouldSendBg);
                }
                if (shouldSendBtnTxtColor > 0) {

                    operateBtn.setTextColor(getResources().getColor(shouldSendBtnTxtColor));
                }

                operateBtn.setVisibility(View.VISIBLE);
            } else if (1 == couponDefineBean.getStatus() || 2 == couponDefineBean.getStatus()) {

                operateBtn.setText("去使用");
                operateBtn.setTag(couponDefineBean);
                operateBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (v.getTag() != null && v.getTag() instanceof CouponDefineBean) {
                            requestCouponCondition((CouponDefineBean) v.getTag());
                        }
                    }
                });
                if (shouldUseBg > 0) {
                    operateBtn.setBackgroundResource(shouldUseBg);
                }
                // The use button's text is always white; only its background depends on the coupon
                // type.
                operateBtn.setTextColor(getResources().getColor(android.R.color.white));

                operateBtn.setVisibility(View.VISIBLE);
            } else {
                operateBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the coupon before anything asynchronous starts, because the bind response and the
     * popup dismissal send it later from selectedCoupon. Type 12 coupons not marked rebate-white
     * need a bind check (id 3) first; all others are sent right away.
     */
    private void onCouponClicked(CouponDefineBean couponDefineBean) {

        selectedCoupon = couponDefineBean;

        if (couponDefineBean.getCouponType() == 12) {

            if (!couponDefineBean.isRebateWhite()) {

                requestMemberBindCheck();
            } else {

                sendShopCoupon(couponDefineBean);
            }
        } else {
            sendShopCoupon(couponDefineBean);
        }
    }

    private void requestMemberBindCheck() {

        AsyncTask<BaseRequest, Void, BaseResponse> task = new RequestTask(getContext(), this);

        BaseRequest<CheckMemberHadBindMama100RequestBean> request = new BaseRequest<CheckMemberHadBindMama100RequestBean>();
        request.setUrl(ServerUrlProvider.getInstance().getUrl(ServerUrlProvider.CHECK_MEMBER_BIND));
        request.setFunctionId(3);

        CheckMemberHadBindMama100RequestBean checkMemberHadBindMama100RequestBean = new CheckMemberHadBindMama100RequestBean();
        // Long.valueOf throws NumberFormatException when customerId is empty or not a number.
        checkMemberHadBindMama100RequestBean.setCustomerId(Long.valueOf(customerId));
        checkMemberHadBindMama100RequestBean.setSourceModule(getResources().getString(R.string.wechatQRCodeSourceModule));
        request.setRequest(checkMemberHadBindMama100RequestBean);

        task.execute(request);
    }

    /**
     * Called by RequestTask with the request it was given and dispatches on the function id. Any
     * id outside 1–3 returns null.
     */
    @Override
    public BaseResponse doRequest(BaseRequest baseRequest) {
        BaseResponse baseResponse = null;
        switch (baseRequest.getFunctionId()) {
            case 1: // 查询顾客的优惠券信息
                baseResponse = CouponRequestManager.getInstance(getActivity()).getCustomerCoupons(baseRequest);
                break;
            case 2: // 根据系列过滤优惠券
                baseResponse = CouponRequestManager.getInstance(getContext()).getSeriesProducts(baseRequest);
                break;
            case 3: // 查询顾客是否已绑定
                if (baseRequest.getFunctionId() == 3) {
                    baseResponse = RequestService.getInstance(getContext()).postRequest(baseRequest, CheckMemberHadBindMama100ResponseBean.class);
                }
                break;
        }
        return baseResponse;
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {

        // Assumes a non-null response; the outcome depends only on the function id and the code.
        int functionId = baseResponse.getFunctionId();

        switch (functionId) { // 操作分类
            case 1: // 获取顾客的优惠券信息
                // Treats "100" as success. For the list, any other code shows the server's
                // description and keeps the previous list.
                if ("100".equals(baseResponse.getCode())) {

                    // 显示优惠券信息
                    CustomerCouponListRes listRes = (CustomerCouponListRes) baseResponse.getResponse();
                    showCouponList(listRes);
                } else {

                    ToastUtil.showToast(getActivity(), baseResponse.getDesc());

                }
                break;
            case 2: // 根据系列id过滤优惠券
                if ("100".equals(baseResponse.getCode())) {

                    // The payload is cast unchecked to a list of product ids. For id 2, a code
                    // other than "100" leaves the current list as it is.
                    List<Long> productIds = (List<Long>) baseResponse.getResponse();

                    filterByProducts(productIds);
                }
                break;
            case 3:
                CheckMemberHadBindMama100ResponseBean res = (CheckMemberHadBindMama100ResponseBean) baseResponse.getResponse();
                // When the customer is not bound, the bind popup is shown. It is built once and
                // reused for later coupons, and it is shown after a 1 s delay through
                // PopupHandler.
                if (!res.isMama100Binding()) {
                    // The popup captures the customer id and the bind response from its first use;
                    // later clicks show the same instance.
                    if (bindTipPopup == null) {
                        bindTipPopup = new QrCodePopup(getContext(), res, Long.valueOf(customerId), this, getView());
                        bindTipPopup.setOutsideCancelable(false);
                        bindTipPopup.setUseAlternateUrl(true);
                        String tip = getResources().getString(R.string.wechatTips);
                        bindTipPopup.setDescText(tip);
                        bindTipPopup.setHelpVisibility(0);
                        bindTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                    // PopupHandler shows the popup after 1000 ms. Its dismissal calls onDismiss2,
                    // which continues the pending send.
                    PopupHandler handler = new PopupHandler(bindTipPopup);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // A bound customer skips the popup, and the coupon picked in onCouponClicked
                    // is sent straight away.
                    if (selectedCoupon != null) {
                        sendShopCoupon(selectedCoupon);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first response builds the adapter over a copy of allCoupons. Later responses reuse it:
     * with both a parent and a child picked they reapply the series filter (which may request id 2
     * again), and otherwise they show the whole list.
     */
    private void showCouponList(CustomerCouponListRes listRes) {

        allCoupons = collectCoupons(listRes);

        if (couponAdapter == null) {

            List<CouponDefineBean> showList = new ArrayList<>();

            showList.addAll(allCoupons);

            couponAdapter = new BaseQuickAdapter<CouponDefineBean, BaseViewHolder>(R.layout.view_customer_coupon_list_item, showList) {

                @Override
                protected void convert(BaseViewHolder helper, CouponDefineBean item) {

                    View rootViewBg = helper.getView(R.id.itemRootView);

                    TextView couponTypeTxtV = (TextView) helper.getView(R.id.couponTypeTxtView);

                    TextView specialNumTxtV = (TextView) helper.getView(R.id.specialNumTxtView);

                    // -1 stands for "no type-specific style". The text color and bindOperateButton
                    // only apply values above zero.
                    int btnTxtColor = -1;

                    int btnShouldSend = -1;

                    int btnShouldUse = -1;

                    if (rootViewBg != null) {

                        // Only types 2, 5, 7, 13 and 14 set a background. Other types keep
                        // whatever styling the recycled view last had.
                        int type = item.getCouponType();

                        if (type == 2) {

                            rootViewBg.setBackgroundResource(R.drawable.coupon_item_bg1);

                            if (couponTypeTxtV != null) {

                                couponTypeTxtV.setBackgroundResource(R.drawable.bg_coupon_item_btn1);

                            }

                            if (specialNumTxtV != null) {
                                specialNumTxtV.setText("");
                                specialNumTxtV.setVisibility(View.GONE);
                            }
                            btnShouldSend = R.drawable.bg_coupon_item_operate_btn11;

                            btnTxtColor = R.color.deep_brown;

                            btnShouldUse = R.drawable.bg_coupon_item_operate_btn1;

                        } else if (type == 7 || type == 5) {

                            rootViewBg.setBackgroundResource(R.drawable.coupon_item_bg3);

                            if (couponTypeTxtV != null) {

                                couponTypeTxtV.setBackgroundResource(R.drawable.bg_coupon_item_btn3);
                            }

                            if (specialNumTxtV != null) {
                                if (numberFormat == null) {
                                    numberFormat = NumberFormat.getInstance();
                                }
                                // Types 5 and 7 show the discount after a yuan sign, formatted by
                                // the default-locale NumberFormat; in an English locale, 1234.5
                                // shows as "¥1,234.5".
                                specialNumTxtV.setText("¥" + (numberFormat != null ? (numberFormat.format(item.getDiscount())) : item.getDiscount()));
                            }
                            specialNumTxtV.setVisibility(View.VISIBLE);

                            btnShouldSend = R.drawable.bg_coupon_item_operate_btn33;

                            btnTxtColor = R.color.deep_blue;

                            btnShouldUse = R.drawable.bg_coupon_item_operate_btn3;

                        } else if (type == 13) {

                            rootViewBg.setBackgroundResource(R.drawable.coupon_item_bg2);

                            if (couponTypeTxtV != null) {

                                couponTypeTxtV.setBackgroundResource(R.drawable.bg_coupon_item_btn2);

                            }

                            if (specialNumTxtV != null) {
                                specialNumTxtV.setText("");
                                specialNumTxtV.setVisibility(View.GONE);
                            }
                            btnShouldSend = R.drawable.bg_coupon_item_operate_btn22;

                            btnTxtColor = R.color.red_orange;

                            btnShouldUse = R.drawable.bg_coupon_item_operate_btn2;

                        } else if (type == 14) {

                            rootViewBg.setBackgroundResource(R.drawable.coupon_item_bg4);

                            if (couponTypeTxtV != null) {

                                couponTypeTxtV.setBackgroundResource(R.drawable.bg_coupon_item_btn4);

                            }

                            if (specialNumTxtV != null) {
                                specialNumTxtV.setText("");
                                specialNumTxtV.setVisibility(View.GONE);
                            }
                            btnShouldSend = R.drawable.bg_coupon_item_operate_btn44;

                            btnTxtColor = R.color.onion_red;

                            btnShouldUse = R.drawable.bg_coupon_item_operate_btn4;

                        }
                    }

                    if (couponTypeTxtV != null) {
                        if (btnTxtColor > 0) {
                            couponTypeTxtV.setTextColor(getResources().getColor(btnTxtColor));
                        }
                        couponTypeTxtV.setText(item.getCouponTypeStr());
                    }
                    TextView text = (TextView) helper.getView(R.id.couponIdTxtView);

                    if (text != null) {

                        text.setText("券ID:" + item.getCouponDefId());
                    }
                    text = (TextView) helper.getView(R.id.titleTxtView);

                    if (text != null) {

                        text.setText(item.getCouponTitle());

                        // The title gets 350 dp when no amount is shown and 310 dp when one is,
                        // which leaves room for the amount.
                        if (specialNumTxtV != null && TextUtils.isEmpty(specialNumTxtV.getText().toString())) {
                            text.getLayoutParams().width = DisplayUtil.dip2px(getActivity(), 350.0F);
                        } else {
                            text.getLayoutParams().width = DisplayUtil.dip2px(getActivity(), 310.0F);
                        }
                    }
                    text = (TextView) helper.getView(R.id.endTimeTxtView);

                    if (text != null) {

                        text.setText("有效期限:" + item.getValidityEndDateStr());
                    }
                    Button button = (Button) helper.getView(R.id.operateBtn);

                    bindOperateButton(button, item, btnShouldSend, btnTxtColor, btnShouldUse);
                }
            };

            if (couponRecyclerView != null) {
                couponRecyclerView.setAdapter(couponAdapter);
            }

            // On the first load only an empty result calls showCoupons, which shows the no-coupon
            // tip. A non-empty result leaves the tip as the layout defines it.
            if (showList.isEmpty()) {

                showCoupons(showList);
            }
        } else {

            if (selectedParent != null && selectedChild != null) {

                refreshCouponsBySelection();
            } else {

                showCoupons(allCoupons);
            }
        }
    }

    /**
     * The tip's visibility follows emptiness even when no adapter exists yet. After that, the list
     * goes to the adapter and the list is redrawn.
     */
    private void showCoupons(List<CouponDefineBean> coupons) {

        if (coupons == null || coupons.isEmpty()) {

            if (noCouponTipView != null) {

                noCouponTipView.setVisibility(View.VISIBLE);
            }
        } else {

            if (noCouponTipView != null) {

                noCouponTipView.setVisibility(View.GONE);
            }
        }
        if (couponAdapter == null) {
            return;
        }
        couponAdapter.b(coupons);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches BaseReq requests: id 4 sends a coupon and must be a SendShopCouponReq, and id 5
     * asks for a coupon's use condition. Any other id returns null.
     */
    @Override
    public BaseRes doRequest(BaseReq baseRequest) {

        BaseRes baseResponse = null;

        switch (baseRequest.getFuntionId()) {

            case 4: // 发券
                baseResponse = CouponActionClient.getInstance(getActivity()).issueCoupon((SendShopCouponReq) baseRequest);
                break;

            case 5: // 优惠券使用条件
                baseResponse = CouponClient.getInstance(getActivity()).queryCouponCondition(baseRequest);
                break;
        }
        return baseResponse;
    }

    @Override
    public void handleResponse(BaseRes res) {

        switch (res.getFuntionId()) { // 操作分类
            case 5: // 获取优惠劵使用条件时返回
                if ("100".equals(res.getCode())) {

                    // The cast requires the server result for id 5 to be a CouponConditionRes.
                    CouponConditionRes couponRes = (CouponConditionRes) res;

                    if (couponRes != null && couponRes.getCondition() != null && userSession != null) {

                        CouponDefineBean couponDefineBean = couponRes.getCondition().getDefineInfo();

                        if (selectedCoupon != null && couponDefineBean != null) {

                            // The server's define info is a separate object, so the clicked
                            // coupon's needVerify flag is copied onto it before it is stored.
                            couponDefineBean.setNeedVerify(selectedCoupon.isNeedVerify());
                        }
                        // Stored before openCouponDescribe, which reads getPointInfo and shows a
                        // toast instead of navigating when it is null.
                        userSession.setPointInfo(new CouponBean(couponDefineBean));
                    }

                    openCouponDescribe(res, false); // 进入优惠券描述页
                } else {

                    ToastUtil.showToast(getActivity(), res.getDesc());
                }
                break;
            case 4: // 发送优惠券时返回
                if ("100".equals(res.getCode())) {

                    final CouponConditionRes conditionRes = (CouponConditionRes) res;

                    // Captured now because selectedCoupon can change before the clerk taps the
                    // dialog button.
                    final boolean needVerify = selectedCoupon.isNeedVerify();

                    if (conditionRes != null) {

                        // Every registered tab, this one included, reloads if it lists the type,
                        // so the sent coupon shows its new status.
                        EventBus.getDefault().post(new MessageEvent(103, Integer.valueOf(getCouponTypeOf(conditionRes))));

                    }

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

                    dialogBuilder.setMessage("优惠劵已发送给顾客，现在就可以马上使用");
                    // Only this button continues to the describe step. Closing the dialog any
                    // other way leaves the clerk on the list.
                    dialogBuilder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (conditionRes != null && conditionRes.getCondition() != null && userSession != null) {
                                CouponDefineBean couponDefineBean = conditionRes.getCondition().getDefineInfo();
                                // needVerify is reapplied only for XIN_KE_JUAN coupons; other
                                // types keep the server's value.
                                if (couponDefineBean.getCouponTypeByTypeStr() == CouponType.XIN_KE_JUAN) {
                                    couponDefineBean.setNeedVerify(needVerify);
                                }
                                userSession.setPointInfo(new CouponBean(couponDefineBean));
                                // Passing true opens CouponDescribeActivity for a result with
                                // request code 1; the H5 routes ignore the flag.
                                openCouponDescribe(conditionRes, true);
                            }
                        }
                    });
                    dialogBuilder.create().show();

                } else {
                    ToastUtil.showToast(getActivity(), res.getDesc());
                }
                break;
        }
    }

    /**
     * 打开优惠券描述页，选中的优惠券信息保存在会话中。
     */
    private void openCouponDescribe(BaseRes res, boolean maResult) {

        // Requires a CouponConditionRes with a condition. When userSession is missing, it is
        // rebuilt from PointOrder the same way onCreate does it.
        CouponConditionRes couponRes = (CouponConditionRes) res;

        if (userSession == null) {
            if (!(PointOrder.getCurrent() instanceof PointCaptureState)) {
                PointOrder.setCurrent(PointCaptureState.create());
            }
            userSession = (PointCaptureState) PointOrder.getCurrent();
        }
        if (userSession == null) {
            return;
        }
        // The condition is stored on the session and on the point condition, and the scan state is
        // cleared, before the next screen reads it from PointOrder.
        userSession.setCouponCondition(couponRes.getCondition());

        CouponBean pointCouponCondition = userSession.getPointInfo();

        if (pointCouponCondition != null) {

            pointCouponCondition.applyCondition(couponRes.getCondition()); //保存券信息
            // Marks the session as being edited and clears the remark and gift groups, so the next
            // screen starts without values from an earlier coupon.
            userSession.setEditing(true);
            userSession.setRemark("");
            userSession.setGiftGroupList(null);
            PointOrder.setCurrent(userSession);

            CouponConditionBean conditionBean = couponRes.getCondition();

            String isEnterAddress = conditionBean.getIsEnterAddress();

            // A missing isEnterAddress counts as not "1". The value "1" sends the user to
            // the address H5 page, while market activities open their own H5 page; both get the
            // customer id appended.
            if ("1".equals(isEnterAddress)) {
                // Example: with customerId "42", the token address URL gets "&id=42" appended.
                String url = H5UrlUtil.getH5UrlWithToken(H5UrlUtil.ADDRESS_URL_new_yxt) + "&id=";
                url += customerId;

                H5Activity.start(getActivity(), url, "", -1);
            } else if (conditionBean.isMarketAct()) {

                Map<String, String> param = new HashMap<>();

                // The market-activity URL carries the customer's phone as a parameter, in addition
                // to the id appended at the end.
                param.put("phone", phone);

                String url = H5UrlUtil.getH5UrlWithTokenAndParams(H5UrlUtil.URL_WALMART_ACT, param) + "&id=";

                url += customerId;

                H5Activity.start(getActivity(), url, "", -1);
            } else {
                Intent intent = new Intent(getActivity(), CouponDescribeActivity.class);
                // These extras tell CouponDescribeActivity that it was opened from coupon
                // selection and for which customer.
                intent.putExtra("HOW_TO_COUPON_DESCRIBE", "FROM_CHOOSE_COUPON");
                intent.putExtra("customerId", customerId);

                if (maResult) {

                    startActivityForResult(intent, 1);
                } else {

                    startActivity(intent);
                }
            }
        } else {
            ToastUtil.showToast(getActivity(), "没有选中优惠劵");
        }
    }

    /**
     * 去使用顾客的优惠券，请求优惠券使用条件后进入描述页
     *
     * @param couponDefineBean 优惠券定义bean
     */
    public void requestCouponCondition(CouponDefineBean couponDefineBean) {

        selectedCoupon = couponDefineBean;

        AnalyticsUtil.trackEvent("kjfsyyhq"); // 点击“去使用”按钮

        ConponConditionReq req = new ConponConditionReq();

        req.setCouponCode(couponDefineBean.getCouponCode());

        req.setFuntionId(5);

        requestTask = new BaseReqTask(getActivity(), this);

        requestTask.showProgressDialog(R.string.doing_getdata_message, false);

        requestTask.execute(req);
    }

    /**
     * 发券给顾客
     */
    public void sendShopCoupon(CouponDefineBean couponDefineBean) {

        AnalyticsUtil.trackEvent("kjffq"); // 发券

        SendShopCouponReq req = new SendShopCouponReq();

        req.setCustomerId(String.valueOf(customerId));
        req.setCouponDefId("" + couponDefineBean.getCouponDefId());
        req.setFuntionId(4);
        requestTask = new BaseReqTask(getContext(), this);

        requestTask.showProgressDialog(R.string.doing_req_message, false);
        requestTask.execute(req);
    }

    /**
     * Runs when the bind popup reports that it was dismissed. It closes the popup if it is still
     * showing and then sends the selected coupon without checking the binding again.
     */
    @Override
    public void onDismiss2() {
        if (bindTipPopup.isShowing()) {
            bindTipPopup.dismiss();
        }
        if (selectedCoupon != null) {
            sendShopCoupon(selectedCoupon);
        }
    }

    /**
     * Searches this tab's type list one entry at a time. A non-positive type, a null bean or an
     * empty list returns false; for example, 0 from getCouponTypeOf never matches.
     */
    private boolean hasCouponType(int couponType) {
        if (couponType > 0 && couponTypes != null && couponTypes.getTypes() != null && !couponTypes.getTypes().isEmpty()) {
            for (int i = 0; i < couponTypes.getTypes().size(); i++) {
                if (couponTypes.getTypes().get(i).intValue() == couponType) {
                    return true;
                }
            }
        }
        return false;
    }
}
