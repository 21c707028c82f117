/*
 * Collects a new member's details on one scrolling form, or edits an existing member's details
 * when a MemberDataRes arrives in the intent, and submits them to the member service. onCreate
 * binds views, adapts the form to special-channel logins, reads the from extra, builds the baby
 * rows and asks for the terminal's region, which later seeds the region dialog. Every server call
 * carries a function id: doRequest chooses the reply type by it and handleResponse routes the
 * reply by the same id, so a new call needs a matching case in both. Baby rows live in childItems,
 * a list shared with BabyInfoAdapter; collectBabyInfo rebuilds it from the on-screen rows and must
 * run before any notifyDataSetChanged so that typed values survive. A successful save navigates
 * according to from and the chosen ownership type.
 */
package com.lanritia.android.hyt.member.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.login.MobTerminalBaseInfoBean;
import com.lanritia.android.hyt.bean.member.AddBabyInfobean;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.businesslayer.TerminalService;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.card.AddNewMemberReq;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.domain.member.AddMemberRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItemsYxt;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.member.LabelTagAdapter;
import com.lanritia.android.hyt.member.TagSelectListener;
import com.lanritia.android.hyt.member.adapters.AddMemberLabelGroupAdapter;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.LabelGroupBean;
import com.lanritia.android.hyt.member.beans.QueryLabelGroupListRes;
import com.lanritia.android.hyt.member.beans.QueryLabelReq;
import com.lanritia.android.hyt.member.beans.QueryMemberTaggingLabelRes;
import com.lanritia.android.hyt.member.beans.SaMemberSrcLocCodeRes;
import com.lanritia.android.hyt.member.beans.SaMemberSrcLocCodeResponseBean;
import com.lanritia.android.hyt.point.activities.SASendCouponsActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SettlementActivity;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartManager;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.dialog.DialogFactory;
import com.lanritia.android.hyt.util.dialog.RegionSelectDialog;
import com.lanritia.android.hyt.widget.FlowTagLayout;
import com.lanritia.android.hyt.widget.SerialListView;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.DatePickerController;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two doRequest/handleResponse pairs are implemented. The BaseRequest/BaseResponse pair serves
 * function ids 1, 3, 4 and 5, and the BaseReq/BaseRes pair serves only id 2, the terminal geo
 * query. The region dialog reports through onRegionSelected, and onDateSet serves the
 * DatePickerController callback.
 */
public class AddNewCustomerActivity extends BaseActivity implements RequestHandler, SimpleRequestHandler, RegionSelectDialog.OnRegionSelectedListener, DatePickerController.DatePickListener {
    private TextView provinceTextView;
    private EditText addressEdit;
    private ProvinceTable provinceTable;
    private ProvinceTable cityTable;
    private ProvinceTable districtTable;
    private RegionSelectDialog provincePicker;
    private SerialListView babyListView;
    private Button addBabyButton;
    private BabyInfoAdapter babyAdapter;
    /**
     * Shared by every date picker: initCurrentDate seeds it, and each picked date is written into
     * it before being formatted into the target field.
     */
    private Calendar calendar = null;
    /**
     * Scratch value while a row's sex radios are read: button text "女" gives 1, "男" gives 0, any
     * other checked button gives -1, and no checked button gives -2. The adapter maps these
     * strings back to the radios.
     */
    private int sexCode;
    /**
     * Row index whose birthday the open picker will fill; -1 means the next-visit date instead.
     */
    private int birthPickerIndex;
    private AlertDialog deleteBabyDialog;
    private final String maleCode = "0";
    private final String femaleCode = "1";
    private int defaultValue = 8;
    private int selfMaintenanceType = 1;

    /**
     * Only typeOne and typeFour are compared with from. A value of 1 leads to settlement after
     * saving, 4 is the edit flow opened from BasicAddCustomerActivity, and any other value takes
     * the default path in handleAddMemberResponse.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    /**
     * Read from the "from" intent extra, defaulting to 1 when absent.
     */
    private int from;
    /**
     * The same list instance is handed to babyAdapter, so it is only ever cleared and refilled in
     * place; the adapter reads this instance on every bind.
     */
    private List<MemberChildItems> childItems;

    /**
     * Parallel to the visible rows. Its beans feed the kid strings in buildMemberRequest and carry
     * each kid id, or "null", into the request.
     */
    private ArrayList<AddBabyInfobean> babyInfos;
    private RequestAsyncTask baseReqTask;
    private RadioButton selectedSexRadio;
    /**
     * Sized to the visible row count on every read; checkBabyList looks only at its length.
     */
    private String[] babyBirthdays;
    private LinearLayout sexLayout_Birthday;
    private SerialListView spareListView;
    private AddMemberLabelGroupAdapter labelGroupAdapter;
    /**
     * Selection returned by AddLabelTagActivity, keyed by group. It is passed back on the next
     * launch so that earlier choices start selected.
     */
    private HashMap<String, List<LabelBean>> selectLabelMap;
    /**
     * Set from the chooser dialog by name match; required before submit while the terminal layout
     * is visible.
     */
    private String srcLocCode;
    /**
     * Null until the function 4 reply arrives; until then a click on the chooser returns without
     * showing anything.
     */
    private List<SaMemberSrcLocCodeResponseBean> srcLocList;
    LabelTagAdapter tagAdapter;
    /**
     * Null until the function 3 reply arrives; tapping the add-tag placeholder before that loads
     * the groups instead of opening the picker.
     */
    List<LabelGroupBean> labelGroups;
    private DatePickerController datePicker;

    // 自主维护 type
    private String maintenanceType = "1";
    /**
     * Values the ownership radios write into maintenanceType: self maintenance stores 1 and push
     * to store stores 2. Submit accepts only these two, and both are parsed as integers later.
     */
    private final String selfMaintenanceCode = "1";
    private final String pushStoreCode = "2";

    // 姓名，电话
    private TextView phoneTextView;
    private TextView nameTextView;
    /**
     * Replaced in initViews by the intent extra, so it becomes null when no member_data was
     * passed.
     */
    private MemberDataRes memberData = new MemberDataRes();

    private View maleView;
    private View femaleView;

    @BindView(R.id.babyLayout)
    LinearLayout mBabyLayout;

    @BindView(R.id.nextVisitDateTv)
    TextView mNextVisitDataTv;

    @BindView(R.id.nextVisitDateLayout)
    LinearLayout mNextVisitDateLayout;

    @BindView(R.id.lastBoughtDateTv)
    TextView mLastBoughtDataTv;

    @BindView(R.id.lastExchangedDateLayout)
    LinearLayout mLastExchangedDateLayout;

    @BindView(R.id.lastExchangedDateTv)
    TextView mLastExchangedDateTv;

    @BindView(R.id.member_label_tag_flow_layout)
    FlowTagLayout mTagLayout;

    @BindView(R.id.visitHistoryEdt)
    EditText mVisitHistoryEdt;

    @BindView(R.id.visitedHistoryLayout)
    LinearLayout mVisitedHistoryLayout;
    
    @BindView(R.id.lastBoughtDateLayout)
    LinearLayout mLastBoughtDateLayout;

    @BindView(R.id.seeMoreBtn)
    TextView mSeeMoreHistoryBtn;

    @BindView(R.id.historyLayout)
    RelativeLayout mHistoryLayout;

    @BindView(R.id.historyLv)
    ListView mHistoryLv;

    @BindView(R.id.tagLayout)
    LinearLayout mTagsLayout;

    @BindView(R.id.memberRegisterTime)
    TextView memberRegisterTime;

    @BindView(R.id.memberPhoneTv)
    TextView memberPhoneTv;

    @BindView(R.id.memberNameTv)
    TextView memberNameTv;

    @BindView(R.id.visitHistoryTv)
    TextView mVisitedHistoryTv;

    @BindView(R.id.memberShipLayout)
    RelativeLayout memberShipLayout;

    // 会员维度
    @BindView(R.id.member_sa_code)
    TextView memberSaCode; // 会员会籍
    @BindView(R.id.member_sa_name)
    TextView memberSaName;
    @BindView(R.id.member_store_code)
    TextView memberStoreCode; // 会员属店
    @BindView(R.id.member_store_name)
    TextView memberStoreName;

    // 会员归属
    @BindView(R.id.memberWayLayout)
    LinearLayout memberWayLayout;
    @BindView(R.id.registerTimeLayout)
    LinearLayout mRegisterTimeLayout;

    /**
     * Region codes come from the member data, from the terminal reply when all three are still
     * empty, or from the region dialog. An empty string means unset and leaves that field out of
     * the request.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;

    @BindView(R.id.push_store)
    RadioButton pushStore;

    /**
     * Taken from memberData when it has one. When set, the request carries it as the id and the
     * label queries send it parsed to a long.
     */
    private String customerId; // 会员id
    /**
     * Labels shown in the tag layout. refreshTagLayout appends the add-tag placeholder, with id 0
     * and isMark -8, when no id-0 entry is present.
     */
    private List<LabelBean> labelList;

    @BindView(R.id.terminalLayout)
    LinearLayout sa2_layout;

    @BindView(R.id.sa_layout)
    LinearLayout sa_layout;

    @BindView(R.id.self_maintenance)
    RadioButton selfMaintenance;

    @BindView(R.id.that_waylayout)
    RelativeLayout thatWayLayout;

    @BindView(R.id.tv_that_way)
    TextView tvThatWay;

    // 性别
    private String gender;


    /**
     * Launches the form. member_data is put only when non-null, and without it the screen acts as
     * a new-member form; from decides where a successful save leads.
     */
    public static void start(Activity activity, int from, String phoneNumber, MemberDataRes memberData) {
        Intent intent = new Intent(activity, AddNewCustomerActivity.class);
        intent.putExtra("mobile", phoneNumber);
        if (memberData != null) {
            intent.putExtra("member_data", memberData);
        }
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_member_new_activity);
        ButterKnife.bind(this);
        // Paired with removeListener in onDestroy.
        ModuleChangeNotifier.getInstance(this).addListener((ModuleListener) this);

        // Special-channel logins see the ownership and source-of-knowledge blocks and the register
        // time. They lose the visit history, tags and next-visit rows, and the source list is
        // loaded now so the chooser has entries.
        if (LoginInfoStore.getInstance(this).isSpecialChannel()) {
            sa_layout.setVisibility(View.VISIBLE);
            sa2_layout.setVisibility(View.VISIBLE);
            memberShipLayout.setVisibility(View.VISIBLE);
            memberWayLayout.setVisibility(View.VISIBLE);
            mVisitedHistoryLayout.setVisibility(View.GONE);
            mRegisterTimeLayout.setVisibility(View.VISIBLE);

            mTagsLayout.setVisibility(View.GONE);
            mNextVisitDateLayout.setVisibility(View.GONE);

            // 查询得悉途径
            loadSrcLocCodes();
        }

        // Must be read before initViews, whose edit check compares it with typeFour.
        from = this.getIntent().getIntExtra("from", 1);

        // Seeds calendar before any picker can open.
        initCurrentDate();

        initViews();

        // 查询终端基础信息
        if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
            // Function id 2 is handled by the BaseReq doRequest. The reply, in
            // handleResponse(BaseRes), fills the region codes and the tables the region dialog
            // starts from, and dismisses this progress dialog.
            BaseReq baseReq = new BaseReq();
            baseReq.setFuntionId(2);
            baseReqTask = new RequestAsyncTask(this, this);
            baseReqTask.showProgressDialog(R.string.doing_req_message, false);
            baseReqTask.execute(baseReq);
        } else {
            // Without a network the region stays unseeded, and the region dialog is later built
            // with null tables.
            this.makeText(getResources().getString(R.string.checkNetwork));
        }

    }


    // 查询会员标签
    public void loadMemberTags() {
        // Function id 5. The customer id comes from memberData first and from customerId second;
        // with neither, the request goes out without one.
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/queryMemberTaggingLabel"));
        request.setFunctionId(5);

        QueryLabelReq queryLabelReq = new QueryLabelReq();

        if (memberData != null && !TextUtils.isEmpty(memberData.getCustomerId())) {
            queryLabelReq.setCustomerId(TextHelper.safeParseLong(memberData.getCustomerId()));
        } else if (!TextUtils.isEmpty(customerId)) {
            queryLabelReq.setCustomerId(TextHelper.safeParseLong(customerId));
        }
        request.setRequest(queryLabelReq);

        new RequestTask(this, this).execute(request);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate, then cancels the terminal query if it is still
        // running.
        ModuleChangeNotifier.getInstance(this).removeListener(this);
        super.onDestroy();
        if (baseReqTask != null && !baseReqTask.isCancelled()) baseReqTask.cancel(true);
    }

    /**
     * 查询标签分组
     */
    public void loadLabelGroups() {
        // Function id 3. With no network nothing is sent and no message appears; the reply opens
        // AddLabelTagActivity.
        if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
            BaseRequest request = new BaseRequest();
            request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/queryLabelGroupList"));
            request.setFunctionId(3);
            QueryLabelReq queryLabelReq = new QueryLabelReq();
            if (!TextUtils.isEmpty(customerId)) {
                queryLabelReq.setCustomerId(TextHelper.safeParseLong(customerId));
            }
            request.setRequest(queryLabelReq);

            RequestTask requestTask = new RequestTask(this, this);
            requestTask.showProgressDialog(R.string.doing_req_message, false);
            requestTask.execute(request);
        }
    }

    private void initCurrentDate() {
        // The calendar starts at the start date of DateUtils' current-month range, not at the
        // current moment.
        Date currentTime = DateUtils.currentMonthRange().getStartDate();
        calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
    }

    private void initViews() {
        setTopLabel("会员资料填写");
        setLeftButtonVisibility(View.VISIBLE);

        mHistoryLayout.setVisibility(View.GONE);

        findViewById(R.id.bt_submit).setOnClickListener(this);
        findViewById(R.id.provincelayout).setOnClickListener(this); //省份


        ScrollView scrollView = (ScrollView) findViewById(R.id.add_member_info_scrollview);
        // The scroll view may take focus ahead of its children, and each touch requests focus for
        // it, pulling focus from the field that had it. Returning false leaves the touch to normal
        // scrolling.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸时让滚动视图获取焦点
                v.requestFocusFromTouch();
                return false;
            }
        });

        phoneTextView = (TextView) findViewById(R.id.member_phone);
        nameTextView = (TextView) findViewById(R.id.member_name);
        provinceTextView = (TextView) findViewById(R.id.tv_province);
        addressEdit = (EditText) findViewById(R.id.jiedao_address);
        maleView = findViewById(R.id.father_layout);
        femaleView = findViewById(R.id.mother_layout);


        babyListView = (SerialListView) findViewById(R.id.add_baby_info_listview);
        addBabyButton = (Button) findViewById(R.id.add_baby_info_button);
        addBabyButton.setOnClickListener(this);

        childItems = new ArrayList<MemberChildItems>();
        babyInfos = new ArrayList<AddBabyInfobean>();

        // 这里判断下是否是编辑
        memberData = (MemberDataRes) this.getIntent().getSerializableExtra("member_data");
        // memberData has just been replaced by the intent extra. Rows are prefilled from its kid
        // list only in the edit flow (from 4) with at least one kid; each kid fills both
        // childItems and babyInfos, with id and gender turned into strings.
        if (from == typeFour && memberData != null && memberData.getKidList() != null && memberData.getKidList().size() > 0) {
            List<MemberChildItemsYxt> kidList = memberData.getKidList();
            for (MemberChildItemsYxt items : kidList) {
                MemberChildItems childItem = new MemberChildItems();
                AddBabyInfobean addbabyInfo = new AddBabyInfobean();
                childItem.setKidId(items.getId() + "");
                addbabyInfo.setId(items.getId() + "");

                // A missing birthday becomes an empty string, and the adapter then shows the
                // pick-birthday hint.
                if (!TextUtils.isEmpty(items.getBirthDateString())) {
                    childItem.setKidBirth(items.getBirthDateString());
                    addbabyInfo.setBabyBirth(items.getBirthDateString());
                } else {
                    childItem.setKidBirth("");
                    addbabyInfo.setBabyBirth("");
                }

                childItem.setMilkCount(items.getBabyMilkYield());
                childItem.setFeedingWay(items.getFeedingMode());
                childItem.setKidName(items.getName());

                addbabyInfo.setBabyMilkCount(items.getBabyMilkYield());
                addbabyInfo.setBabyFeedingWay(items.getFeedingMode());
                addbabyInfo.setBabyName(items.getName());
                addbabyInfo.setBabySex(items.getGender() + "");

                childItem.setCode(items.getGender() + "");
                childItems.add(childItem);
                babyInfos.add(addbabyInfo);
            }
        } else {
            // Otherwise one blank row is shown; babyInfos stays empty until collectBabyInfo reads
            // the rows.
            MemberChildItems childItem = new MemberChildItems();
            childItem.setCode("");
            childItem.setKidBirth("");
            childItem.setKidName("");
            childItems.add(childItem);
        }

        // The adapter keeps a reference to childItems itself, so in-place changes appear after
        // notifyDataSetChanged.
        babyAdapter = new BabyInfoAdapter(this.getApplicationContext(), childItems);
        babyListView.setAdapter(babyAdapter);

        fillMemberInfo();
    }

    /**
     * Fills the header fields: the phone from the mobile extra, shop code, name and tgt from the
     * login store, and the current time as register time. Afterwards it copies memberData's name,
     * address, last purchase, next visit and region codes onto the form.
     */
    private void fillMemberInfo() {
        String mobile = this.getIntent().getStringExtra("mobile");
        memberPhoneTv.setText(mobile);

        // 会籍信息
        if (!TextHelper.isNullString(LoginInfoStore.getInstance(this).getShopCode())) {
            memberSaCode.setText(LoginInfoStore.getInstance(this).getShopCode());
        }
        if (!TextHelper.isNullString(LoginInfoStore.getInstance(this).getName())) {
            memberSaName.setText(LoginInfoStore.getInstance(this).getName());
        }

        // With no tgt the push-to-store radio is hidden, leaving self maintenance, the default
        // code 1, as the only ownership choice.
        if (!TextHelper.isNullString(LoginInfoStore.getInstance(this).getTgt())) {
            memberStoreCode.setText(LoginInfoStore.getInstance(this).getTgt());
        } else {
            // 属店为空屏蔽属店
            pushStore.setVisibility(View.GONE);
        }


        long currentTime = System.currentTimeMillis();
        Date curDate = new Date(currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        memberRegisterTime.setText(dateFormat.format(curDate));

        // 维护CRM客户
        String newOrCRM = this.getIntent().getStringExtra("sa_updatemember");
        // Only the value "crm" of sa_updatemember reveals the visit-record field and its label.
        if (!TextHelper.isNullString(newOrCRM) && newOrCRM.equals("crm")) {
            mVisitHistoryEdt.setVisibility(View.VISIBLE);
            mVisitedHistoryTv.setVisibility(View.VISIBLE);
        }

        if (LoginInfoStore.getInstance(this).isSpecialChannel()) {
            findViewById(R.id.nextVisitDateLayout).setVisibility(View.GONE);
            findViewById(R.id.lastBoughtDateLayout).setVisibility(View.GONE);
        }

        // Built before the memberData check, so the placeholder tag appears for new members as
        // well.
        refreshTagLayout();

        if (memberData == null) {
            return;
        }

        // 会员姓名，电话，性别
        if (!TextUtils.isEmpty(memberData.getGender())) {
            // Gender "0" makes femaleView clickable and "1" makes maleView clickable; other values
            // change neither.
            if (memberData.getGender().equals("0")) {
                femaleView.setClickable(true);
            } else if (memberData.getGender().equals("1")) {
                maleView.setClickable(true);
            }
        }

        // The last purchase shows as date, a space and the product name, only when both parts are
        // present; otherwise the field is cleared.
        if (memberData.getLastBought() != null && !TextUtils.isEmpty(memberData.getLastBought().getDate()) && !TextUtils.isEmpty(memberData.getLastBought().getProductName())) {
            mLastBoughtDataTv.setText(memberData.getLastBought().getDate() + " " + memberData.getLastBought().getProductName());
        } else {
            mLastBoughtDataTv.setText("");
        }

        // customerId is set only here, from the member data.
        if (!TextUtils.isEmpty(memberData.getCustomerId())) {
            customerId = memberData.getCustomerId();
        }
        if (!TextUtils.isEmpty(memberData.getAddress())) {
            addressEdit.setText(memberData.getAddress());
        }

        if (!TextUtils.isEmpty(memberData.getName())) {
            memberNameTv.setText(memberData.getName());
        }

        StringBuilder builder = new StringBuilder();
        ProvinceDao provinceDB = ProvinceDao.getInstance(this);
        // Each code is stored even when the name lookup finds nothing. Storing any of them stops
        // the terminal reply from overwriting the region.
        if (!TextUtils.isEmpty(memberData.getProvinceCode())) {
            String name = provinceDB.getNameByValue(memberData.getProvinceCode());
            provinceCode = memberData.getProvinceCode();
            if (!TextUtils.isEmpty(name)) {
                builder.append(name);
            }
        }

        if (!TextUtils.isEmpty(memberData.getCityCode())) {
            String name = provinceDB.getNameByValue(memberData.getCityCode());
            cityCode = memberData.getCityCode();
            if (!TextUtils.isEmpty(name)) {
                builder.append(name);
            }
        }

        if (!TextUtils.isEmpty(memberData.getDistrictCode())) {
            String name = provinceDB.getNameByValue(memberData.getDistrictCode());
            districtCode = memberData.getDistrictCode();
            if (!TextUtils.isEmpty(name)) {
                builder.append(name);
            }
        }

        if (!TextUtils.isEmpty(memberData.getNextVisitTime())) {
            mNextVisitDataTv.setText(memberData.getNextVisitTime());
        }

    }

    @Override
    @OnClick({R.id.self_maintenance, R.id.push_store, R.id.that_waylayout, R.id.nextVisitDateTv})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.bt_submit:

                if (babyInfos == null) {
                    return;
                }
                // The rows are reread here into babyInfos, memberData's kid list and
                // babyBirthdays. buildMemberRequest reads them again through collectBabyInfo,
                // which restores the kid ids this pass sets to "null".
                babyInfos.clear();
                // Counts visible child views, so an empty list gives a zero-length array and
                // checkBabyList then refuses to submit.
                babyBirthdays = new String[babyListView.getChildCount()];
                if (babyListView.getChildCount() != 0) {
                    List<MemberChildItemsYxt> kidList = new ArrayList<MemberChildItemsYxt>();
                    for (int index = 0; index < babyListView.getChildCount(); index++) {
                        AddBabyInfobean addBabyInfobean = new AddBabyInfobean();
                        MemberChildItemsYxt memberChildItemsYxt = new MemberChildItemsYxt();
                        addBabyInfobean.setId("null");
                        LinearLayout babyInfoLayout = (LinearLayout) babyListView.getChildAt(index);
                        EditText babyNameEdt = (EditText) babyInfoLayout.findViewById(R.id.babyNameEdt);
                        TextView babyBirthdayTv = (TextView) babyInfoLayout.findViewById(R.id.babyBirthdayTv);
                        RadioGroup sexRG = (RadioGroup) babyInfoLayout.findViewById(R.id.sexGroup);
                        RadioButton boyRB = (RadioButton) babyInfoLayout.findViewById(R.id.boy);
                        RadioButton girlRB = (RadioButton) babyInfoLayout.findViewById(R.id.girl);
                        RadioButton unKnowRB = (RadioButton) babyInfoLayout.findViewById(R.id.unknown);

                        // 每天奶量和喂养方式
                        EditText milkTv = (EditText) babyInfoLayout.findViewById(R.id.milkTv);
                        RadioButton milkRB = (RadioButton) babyInfoLayout.findViewById(R.id.milkBtn);
                        RadioButton mixedFeedingRB = (RadioButton) babyInfoLayout.findViewById(R.id.mixedFeedingBtn);
                        RadioButton breastRB = (RadioButton) babyInfoLayout.findViewById(R.id.breastBtn);

                        addBabyInfobean.setBabyName(babyNameEdt.getText().toString());
                        memberChildItemsYxt.setName(babyNameEdt.getText().toString());

                        addBabyInfobean.setBabyMilkCount(milkTv.getText().toString());
                        memberChildItemsYxt.setBabyMilkYield(milkTv.getText().toString());

                        babyBirthdays[index] = babyBirthdayTv.getText().toString();

                        addBabyInfobean.setBabyBirth(babyBirthdayTv.getText().toString());
                        memberChildItemsYxt.setBirthDateString(babyBirthdayTv.getText().toString());
                        memberChildItemsYxt.setBirthDate(DateUtils.toMillis(babyBirthdayTv.getText().toString()));


                        // The sex code comes from the checked button's text. For example, a row
                        // with the "男" button checked yields 0, and a row with nothing checked
                        // yields -2.
                        if (boyRB.isChecked() || girlRB.isChecked() || unKnowRB.isChecked()) {
                            selectedSexRadio = (RadioButton) babyInfoLayout.findViewById(sexRG.getCheckedRadioButtonId());
                            if (selectedSexRadio.getText().toString().equals("女")) {
                                sexCode = 1;
                            } else if (selectedSexRadio.getText().toString().equals("男")) {
                                sexCode = 0;
                            } else {
                                sexCode = -1;
                            }
                        } else {
                            sexCode = -2;
                        }
                        addBabyInfobean.setBabySex(sexCode + "");
                        memberChildItemsYxt.setGender(sexCode);

                        // 喂养方式

                        if (milkRB.isChecked()) {
                            // Feeding codes are 1 for milkBtn, 2 for mixedFeedingBtn and 3 for
                            // breastBtn; with none checked the field stays unset.
                            addBabyInfobean.setBabyFeedingWay("1");
                            memberChildItemsYxt.setFeedingMode("1");
                        } else if (mixedFeedingRB.isChecked()) {
                            addBabyInfobean.setBabyFeedingWay("2");
                            memberChildItemsYxt.setFeedingMode("2");
                        } else if (breastRB.isChecked()) {
                            addBabyInfobean.setBabyFeedingWay("3");
                            memberChildItemsYxt.setFeedingMode("3");
                        }

                        kidList.add(memberChildItemsYxt);
                        babyInfos.add(addBabyInfobean);

                        // Set on each pass with the growing list, so after the loop memberData
                        // holds every row.
                        if (memberData != null) {
                            memberData.setKidList(kidList);
                        }
                    }
                }

                // 校验会员归属和得悉途径
                if (sa2_layout.getVisibility() == View.VISIBLE && !maintenanceType.equals("1") && !maintenanceType.equals("2")) {
                    // The checks run in order and only the first failure is shown: an ownership
                    // type other than 1 or 2, then a missing source code (both only while the
                    // terminal layout is visible), then an empty baby list. Only when all pass is
                    // the request sent.
                    this.makeText("请选择会员归属");
                } else if (sa2_layout.getVisibility() == View.VISIBLE && TextHelper.isNullString(srcLocCode)) {
                    this.makeText("请选择得悉途径");
                } else if (checkBabyList()) {
                    submitAddMember();
                }
                break;
            case R.id.nextVisitDateTv:
                // Index -1 marks the next-visit field. The minimum date is the start of today, so a
                // past next visit cannot be picked.
                showBirthdayPicker(calendar, -1, "", "", "",DateUtils.toMillisOrZero(DateUtils.formatDate(new Date())),-1);
                break;

            case R.id.provincelayout:
                // The dialog is created once, from the tables as they are at that moment, and then
                // reused; later clicks only show it again.
                if (provincePicker == null) {
                    provincePicker = (RegionSelectDialog) DialogFactory.
                            createProvinceDialog(provinceTextView, this, provinceTable, cityTable, districtTable);
                    provincePicker.setListener(this);
                } else {
                    provincePicker.show();
                }
                break;
            case R.id.push_store:
                // 2
                maintenanceType = pushStoreCode;
                // Code 2 is read when submitting and when routing the save reply.
                break;
            case R.id.self_maintenance:
                // 1
                maintenanceType = selfMaintenanceCode;
                break;
            case R.id.that_waylayout:
                // 得悉途径
                if (srcLocList == null) {
                    return;
                }
                // Labels follow srcLocList order. The preselected position is the last entry whose
                // name matches the current text, or 0 when the text is empty or matches none.
                final String[] labels = new String[srcLocList.size()];
                for (int index = 0; index < srcLocList.size(); index++) {
                    labels[index] = srcLocList.get(index).getSrcLocName();
                }
                int position = 0;
                if (!TextHelper.isNullString(tvThatWay.getText().toString())) {
                    String contactLabel = tvThatWay.getText().toString();
                    for (int index = 0; index < srcLocList.size(); index++) {
                        if (srcLocList.get(index).getSrcLocName().equals(contactLabel)) {
                            position = index;
                        }
                    }
                }
                new AlertDialog.Builder(this)
                        .setTitle("请选择得悉途径")
                        .setSingleChoiceItems(labels, position, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvThatWay.setText(labels[which]);
                                // The code is found by name, so if two entries share a name the
                                // last one's code wins.
                                for (SaMemberSrcLocCodeResponseBean memberSrcLocCode : srcLocList) {
                                    if (memberSrcLocCode.getSrcLocName().equals(labels[which])) {
                                        // 获取选中的SrcCode
                                        srcLocCode = memberSrcLocCode.getSrcLocCode();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.add_baby_info_button:
                // Typed values are read back into childItems first, because notifyDataSetChanged
                // rebinds every row from the items. At most three rows exist: the button hides
                // when the third is added.
                collectBabyInfo();
                if (childItems.size() < 3) {
                    MemberChildItems childItem = new MemberChildItems();
                    childItem.setCode("");
                    childItem.setKidBirth("");
                    childItem.setKidName("");
                    childItem.setFeedingWay("");

                    childItems.add(childItem);
                    babyAdapter.notifyDataSetChanged();
                    if (childItems.size() >= 3) {
                        addBabyButton.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted on RESULT_OK, and data is expected to be non-null here.
        // labelList is emptied, which also drops the placeholder until refreshTagLayout adds it
        // back.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (labelList != null) {
                labelList.clear();
            } else {
                labelList = new ArrayList<LabelBean>();
            }
            selectLabelMap = (HashMap<String, List<LabelBean>>) extras.getSerializable("selectLabelMap");

            // A result without a map returns before refreshing, leaving labelList empty.
            if (selectLabelMap == null) {
                return;
            }

            for (Map.Entry<String, List<LabelBean>> entry : selectLabelMap.entrySet()) {
                List<LabelBean> beanList = entry.getValue();
                if (beanList != null) {
                    labelList.addAll(beanList);
                }
            }

            // 选择标签后需要给返回的回调的标签list 进行染色
            if (labelGroups != null) {
                // Each group label whose id matches a chosen label gets isMark 1, so the groups
                // passed to the picker next time carry the choice.
                for (LabelGroupBean groupBean : labelGroups) {
                    List<LabelBean> labelBeanList = groupBean.getLabelList();
                    if (labelBeanList == null) continue;
                    for (LabelBean labelBean : labelList) {
                        // 需要遍历
                        for (LabelBean tempBean : labelBeanList) {
                            if (tempBean.getId() == labelBean.getId()) {
                                tempBean.setIsMark(1);
                            }
                        }

                    }
                }
            }

            refreshTagLayout();

        }
    }

    private void refreshTagLayout() {

        // The placeholder entry: id 0 and isMark -8 identify it, and a tap on it opens the label
        // picker.
        LabelBean labelBean = new LabelBean();
        labelBean.setName("+添加标签");
        labelBean.setGroupCode("");
        labelBean.setId(0L);
        labelBean.setIsMark(-8);

        if (labelList == null) {
            labelList = new ArrayList<LabelBean>();
        }
        // The search for id 0 keeps repeated calls from adding a second placeholder.
        boolean isExist = false;
        for (LabelBean tempBean : labelList) {
            if (tempBean.getId() == 0L) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            labelList.add(labelBean);
        }


        // A new adapter is built on each call, so the layout shows labelList as it stands now.
        final LabelTagAdapter labelAdapter = new LabelTagAdapter(this, true);
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        mTagLayout.setAdapter(labelAdapter);
        labelAdapter.addLabels(labelList);

        mTagLayout.setOnTagSelectListener(new TagSelectListener() {

            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> positionList) {

                // Only a tap on the placeholder triggers anything; taps on real labels do nothing
                // here.
                for (int position : positionList) {
                    LabelBean labelBean = (LabelBean) parent.getAdapter().getItem(position);
                    if (-8 == labelBean.getIsMark()) {
                        if (labelGroups != null) {
                            Intent intent = new Intent(AddNewCustomerActivity.this, AddLabelTagActivity.class);
                            intent.putExtra("labList", (Serializable) labelGroups);
                            intent.putExtra("mapLabList", selectLabelMap);
                            intent.putExtra("custID", "");
                            // AddLabelTagActivity.listener is pointed at this screen before the
                            // launch; the result comes back to onActivityResult with request code
                            // 1.
                            AddLabelTagActivity.listener = AddNewCustomerActivity.this;
                            startActivityForResult(intent, 1);
                        } else {
                            loadLabelGroups();
                        }

                        // After the tap, a fresh adapter with the same labels is installed.
                        final LabelTagAdapter labelAdapter = new LabelTagAdapter(AddNewCustomerActivity.this, true);
                        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
                        mTagLayout.setAdapter(labelAdapter);
                        labelAdapter.addLabels(labelList);
                    }
                }
            }
        });

    }

    private void loadSrcLocCodes() {
        // Function id 4 is sent without a body or a progress dialog; the reply stores srcLocList.
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/querySaMemberSrcLocCodeList"));
        request.setFunctionId(4);

        new RequestTask(this, this).execute(request);
    }

    /**
     * Rebuilds childItems and babyInfos from the visible rows. This mutates the list the adapter
     * holds, so it must run before notifyDataSetChanged. Kid ids are carried over by row position.
     */
    private void collectBabyInfo() {
        if (babyInfos == null) {
            return;
        }
        // A copy is taken because childItems is cleared in place. Kid ids are matched by row
        // position, so row 1 takes the id of old item 1.
        List<MemberChildItems> oldItems = new ArrayList<MemberChildItems>(childItems);
        childItems.clear();
        babyInfos.clear();
        // Rows are read from the visible child views, not from the adapter's items.
        babyBirthdays = new String[babyListView.getChildCount()];
        if (babyListView.getChildCount() != 0) {

            for (int index = 0; index < babyListView.getChildCount(); index++) {
                AddBabyInfobean addBabyInfobean = new AddBabyInfobean();
                MemberChildItems childItem = new MemberChildItems();
                if (index < oldItems.size() && oldItems.get(index) != null) {
                    childItem.setKidId(oldItems.get(index).getKidId());
                    addBabyInfobean.setId(oldItems.get(index).getKidId());
                }

                LinearLayout babyInfoLayout = (LinearLayout) babyListView.getChildAt(index);
                EditText babyNameEdt = (EditText) babyInfoLayout.findViewById(R.id.babyNameEdt);
                TextView babyBirthdayTv = (TextView) babyInfoLayout.findViewById(R.id.babyBirthdayTv);
                RadioGroup sexRG = (RadioGroup) babyInfoLayout.findViewById(R.id.sexGroup);
                RadioButton boyRB = (RadioButton) babyInfoLayout.findViewById(R.id.boy);
                RadioButton girlRB = (RadioButton) babyInfoLayout.findViewById(R.id.girl);
                RadioButton unKnowRB = (RadioButton) babyInfoLayout.findViewById(R.id.unknown);

                // 每天奶量和喂养方式
                EditText milkTv = (EditText) babyInfoLayout.findViewById(R.id.milkTv);
                RadioButton milkRB = (RadioButton) babyInfoLayout.findViewById(R.id.milkBtn);
                RadioButton mixedFeedingRB = (RadioButton) babyInfoLayout.findViewById(R.id.mixedFeedingBtn);
                RadioButton breastRB = (RadioButton) babyInfoLayout.findViewById(R.id.breastBtn);

                childItem.setMilkCount(milkTv.getText().toString());
                addBabyInfobean.setBabyMilkCount(milkTv.getText().toString());

                childItem.setKidName(babyNameEdt.getText().toString());
                addBabyInfobean.setBabyName(babyNameEdt.getText().toString());

                babyBirthdays[index] = babyBirthdayTv.getText().toString();
                childItem.setKidBirth(babyBirthdayTv.getText().toString());
                addBabyInfobean.setBabyBirth(babyBirthdayTv.getText().toString());

                // Uses the same sex and feeding codes as the submit path; an item whose row has no
                // feeding button checked gets no feeding way.
                if (boyRB.isChecked() || girlRB.isChecked() || unKnowRB.isChecked()) {
                    selectedSexRadio = (RadioButton) babyInfoLayout.findViewById(sexRG.getCheckedRadioButtonId());
                    if (selectedSexRadio.getText().toString().equals("女")) {
                        sexCode = 1;
                    } else if (selectedSexRadio.getText().toString().equals("男")) {
                        sexCode = 0;
                    } else {
                        sexCode = -1;
                    }
                } else {
                    sexCode = -2;
                }
                childItem.setCode(sexCode + "");
                addBabyInfobean.setBabySex(sexCode + "");

                // 喂养方式

                if (milkRB.isChecked()) {
                    addBabyInfobean.setBabyFeedingWay("1");
                    childItem.setFeedingWay("1");
                } else if (mixedFeedingRB.isChecked()) {
                    addBabyInfobean.setBabyFeedingWay("2");
                    childItem.setFeedingWay("2");
                } else if (breastRB.isChecked()) {
                    addBabyInfobean.setBabyFeedingWay("3");
                    childItem.setFeedingWay("3");
                }


                babyInfos.add(addBabyInfobean);
                childItems.add(childItem);

            }
        }
    }

    /**
     * Only checks that at least one row was read; names, birthdays and sexes are not validated.
     */
    private boolean checkBabyList() {
        if (babyBirthdays.length == 0) {
            Toast.makeText(this, this.getString(R.string.complete_member_info_5), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Function id 1. Returns the request that was sent, or null when offline after showing a
     * network message.
     */
    private AddNewMemberReq submitAddMember() {
        if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
            BaseRequest request = new BaseRequest();
            request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/addMemberData"));
            request.setFunctionId(1);
            AddNewMemberReq req = buildMemberRequest();

            request.setRequest(req);

            RequestTask requestTask = new RequestTask(this, this);
            requestTask.showProgressDialog(R.string.doing_req_message, false);
            requestTask.execute(request);
            return req;
        } else {
            this.makeText(this.getString(R.string.checkNetwork));
        }
        return null;
    }

    /**
     * Builds the add-member request from the form and mirrors each value into memberData when it
     * exists, so the edit flow can hand it back. Empty text fields and unset codes are left out.
     */
    @NonNull
    private AddNewMemberReq buildMemberRequest() {
        AddNewMemberReq req = new AddNewMemberReq();
        // The id is sent only when the screen was given an existing customer.
        if (!TextUtils.isEmpty(customerId)) {
            req.setId(customerId);

            if (memberData != null) {
                memberData.setCustomerId(customerId);
            }
        }
        if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
            req.setAddress(addressEdit.getText().toString());

            if (memberData != null) {
                memberData.setAddress(addressEdit.getText().toString());
            }
        }
        if (!TextUtils.isEmpty(provinceCode)) {
            req.setProvinceCode(provinceCode);

            if (memberData != null) {
                memberData.setProvinceCode(provinceCode);
            }
        }
        if (!TextUtils.isEmpty(cityCode)) {
            req.setCityCode(cityCode);

            if (memberData != null) {
                memberData.setCityCode(cityCode);
            }
        }
        if (!TextUtils.isEmpty(districtCode)) {
            req.setDistrictCode(districtCode);

            if (memberData != null) {
                memberData.setDistrictCode(districtCode);
            }
        }
        if (!TextUtils.isEmpty(memberPhoneTv.getText().toString())) {
            req.setMobile(memberPhoneTv.getText().toString());
            if (memberData != null) {
                memberData.setMobile(memberPhoneTv.getText().toString());
            }
        }
        if (!TextUtils.isEmpty(memberNameTv.getText().toString())) {
            req.setName(memberNameTv.getText().toString());
            if (memberData != null) {
                memberData.setName(memberNameTv.getText().toString());
            }
        }

        // 会籍

        if (sa2_layout.getVisibility() == View.VISIBLE && !TextHelper.isNullString(maintenanceType)) {
            // maintenanceType holds 1 or 2 after the radios, so the parse works on a digit string.
            req.setMaintenanceType(Integer.parseInt(maintenanceType));
            if (memberData != null) {
                memberData.setMaintenanceType(Integer.parseInt(maintenanceType));
            }
        }
        if (sa2_layout.getVisibility() == View.VISIBLE && !TextHelper.isNullString(srcLocCode)) {
            req.setSrcLocCode(srcLocCode);
            if (memberData != null) {
                memberData.setSrcLocCode(srcLocCode);
            }
        }

        // The rows are reread here, so babyInfos matches the screen and carries the kid ids kept
        // by position.
        collectBabyInfo();
        List<String> kidArrStr = new ArrayList<String>();
        List<MemberChildItemsYxt> kidList = new ArrayList<MemberChildItemsYxt>();
        for (AddBabyInfobean bean : babyInfos) {
            MemberChildItemsYxt memberChildItems = new MemberChildItemsYxt();
            memberChildItems.setBirthDateString(bean.getBabyBirth());
            memberChildItems.setName(bean.getBabyName());
            memberChildItems.setGender(Integer.parseInt(bean.getBabySex()));
            memberChildItems.setBabyMilkYield(bean.getBabyMilkCount());
            memberChildItems.setFeedingMode(bean.getBabyFeedingWay());
            kidList.add(memberChildItems);

            // An empty name, id, milk count or feeding way becomes the text "null"; birthday and
            // sex are used as they are.
            String babyName = TextUtils.isEmpty(bean.getBabyName()) ? "null" : bean.getBabyName();
            String id = TextUtils.isEmpty(bean.getId()) ? "null" : bean.getId();
            String milkCount = TextUtils.isEmpty(bean.getBabyMilkCount()) ? "null" : bean.getBabyMilkCount();
            String feedingWay = TextUtils.isEmpty(bean.getBabyFeedingWay()) ? "null" : bean.getBabyFeedingWay();
            // One kid string joins id, birthday, sex, name, milk count and feeding way with @IS@.
            // For example, id 12, birthday 2020-01-05, sex 1, name Bao, no milk count and feeding
            // 3 give 12@IS@2020-01-05@IS@1@IS@Bao@IS@null@IS@3.
            kidArrStr.add(id.concat("@IS@").concat(bean.getBabyBirth()).concat("@IS@").
                    concat(bean.getBabySex()).concat("@IS@").concat(babyName).concat("@IS@").concat(milkCount).concat("@IS@").
                    concat(feedingWay));
        }

        // Kid strings are joined with @RS@ between rows.
        req.setKidArrStr(TextHelper.joinCollection(kidArrStr, "@RS@"));
        if (memberData != null) {
            memberData.setKidList(kidList);
        }

        // gender is sent when non-empty, otherwise as an empty string.
        if (TextHelper.isNotEmpty(gender)) {
            req.setGender(gender);
        } else {
            req.setGender(""); // 不选择就不传
        }

        List<String> tagArrStr = new ArrayList<String>();
        // Label ids are joined with @IS@. The placeholder's id 0 is part of the list whenever the
        // placeholder is, so labels 7 and 9 followed by it give 7@IS@9@IS@0. With an empty list no
        // tag string is set.
        if (labelList != null && labelList.size() > 0) {
            for (LabelBean bean : labelList) {
                String labelId = TextUtils.isEmpty("" + bean.getId()) ? "null" : "" + bean.getId();
                tagArrStr.add(labelId);
            }

            req.setTagArrStr(TextHelper.joinCollection(tagArrStr, "@IS@"));
        }

        // memberData gets the same labelList instance, placeholder included.
        if (memberData != null) {
            memberData.setTagList(labelList);
        }

        // The next-visit date and visit record are always sent, whether empty or not.
        req.setNextVisitTime(mNextVisitDataTv.getText().toString());
        if (memberData != null) {
            memberData.setNextVisitTime(mNextVisitDataTv.getText().toString());
        }

        req.setVisitRecord(mVisitHistoryEdt.getText().toString());
        if (memberData != null) {
            memberData.setVisitRecord(mVisitHistoryEdt.getText().toString());
        }

        return req;
    }

    /**
     * Opens the platform date dialog for a row birthday (index 0 and up) or for the next-visit
     * date (index -1). minDate and maxDate use -1 for no limit. The year, month and day strings
     * come from a yyyy-MM-dd birthday, where the month is 1-based, so 2020-03-15 sets c to year
     * 2020, Calendar month 2, day 15.
     */
    private void showBirthdayPicker(Calendar c, int index, String year, String month, String day, long minDate, long maxDate) {
        birthPickerIndex = index;
        birthPickerIndex = index;
        DatePickerDialog.OnDateSetListener mydateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The picked date is stored in the shared calendar, and that value is what gets
                // formatted.
                AddNewCustomerActivity.this.calendar.set(year, month, dayOfMonth);

                // For a birthday, only the row at birthPickerIndex gets the text. collectBabyInfo
                // then copies it into childItems before notifyDataSetChanged rebinds the rows;
                // otherwise the rebind would show the old value.
                if (birthPickerIndex == -1) {
                    mNextVisitDataTv.setText(DateUtils.formatDate(AddNewCustomerActivity.this.calendar.getTime()));
                } else {
                    for (int index = 0; index < babyListView.getChildCount(); index++) {
                        if (index == birthPickerIndex) {
                            LinearLayout babyInfoLayout = (LinearLayout) babyListView.getChildAt(index);
                            TextView birthdayTv = (TextView) babyInfoLayout.findViewById(R.id.babyBirthdayTv);
                            birthdayTv.setText(DateUtils.formatDate(AddNewCustomerActivity.this.calendar.getTime()));
                        }
                    }
                    collectBabyInfo();
                    babyAdapter.notifyDataSetChanged();
                }
            }
        };
        Calendar calendar = Calendar.getInstance();
        if (TextHelper.isNotEmpty(year)) {
            c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } else {
            c.setTime(new Date());
        }
        DatePickerDialog myDateDialog = new DatePickerDialog(this,
                mydateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = myDateDialog.getDatePicker();
        // 设置最小值
        if (minDate != -1) {
            // The -1 passed from the birthday click skips the minimum; the -1 from the next-visit
            // click skips the maximum.
            datePicker.setMinDate(minDate);
        }
        // 设置最大值
        if (maxDate != -1) {
            datePicker.setMaxDate(maxDate);
        }
        myDateDialog.show();
    }

    /**
     * Has the same effect as the platform dialog's listener, for dates coming from a
     * BiosDatePicker: it writes calendar, then the next-visit field or the row at
     * birthPickerIndex.
     */
    @Override
    public void onDateSet(BiosDatePicker datePicker, int year, int month, int day) {

        // This path does not set birthPickerIndex, so it uses whatever the last showBirthdayPicker
        // call stored.
        calendar.set(year, month, day);
        if (birthPickerIndex == -1) {
            mNextVisitDataTv.setText(DateUtils.formatDate(calendar.getTime()));
        } else {
            for (int index = 0; index < babyListView.getChildCount(); index++) {
                if (index == birthPickerIndex) {
                    LinearLayout babyInfoLayout = (LinearLayout) babyListView.getChildAt(index);
                    TextView birthdayTv = (TextView) babyInfoLayout.findViewById(R.id.babyBirthdayTv);
                    birthdayTv.setText(DateUtils.formatDate(calendar.getTime()));
                }
            }
            collectBabyInfo();
            babyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Binds one row for each MemberChildItems in the list it is given. Only the feeding-way choice
     * is written back into the item as the user changes it; names, birthdays, sexes and milk
     * counts reach the items only when collectBabyInfo rereads the rows.
     */
    public class BabyInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<MemberChildItems> babyItems;

        public BabyInfoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public BabyInfoAdapter(Context context, List<MemberChildItems> items) {
            inflater = LayoutInflater.from(context);
            this.babyItems = items;
        }

        @Override
        public int getCount() {
            return babyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return babyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when a row is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated without a parent and bound through ViewHolder; recycled rows
            // reuse the holder stored as their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_baby_info_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 会员渠道隐藏每日奶量和喂养方式
            if (LoginInfoStore.getInstance(AddNewCustomerActivity.this).isSpecialChannel()) {
                // Special-channel logins never see the milk count or feeding way.
                holder.milkLayout.setVisibility(View.GONE);
                holder.mFeedingWayLayout.setVisibility(View.GONE);
            }

            final MemberChildItems item = babyItems.get(position);
            // A null item leaves the row as it was.
            if (item == null) {
                return convertView;
            }
            final String kidBirth = item.getKidBirth();
            String year = "";
            String month = "";
            String day = "";
            String kidName = item.getKidName();
            String code = item.getCode();
            String milkCount = item.getMilkCount();
            String feedingWay = item.getFeedingWay();

            holder.milkTv.setText(milkCount);
            // The old listener is removed first. It captured the item this view showed before, and
            // setting the checks below would otherwise write this item's feeding way into that
            // one.
            holder.mFeedingWayGroup.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(feedingWay)) {
                if (feedingWay.equals("1")) {
                    holder.milkRB.setChecked(true);
                } else if (feedingWay.equals("2")) {
                    holder.mixedFeedingRB.setChecked(true);
                } else if (feedingWay.equals("3")) {
                    holder.mBreastRB.setChecked(true);
                }
            } else {
                holder.mFeedingWayGroup.clearCheck();
            }

            // Each change stores the feeding code in this position's item, using the same codes
            // collectBabyInfo reads.
            holder.mFeedingWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    int id = group.getCheckedRadioButtonId();
                    if (id == R.id.milkBtn) {
                        // 奶粉
                        item.setFeedingWay("1");
                    } else if (id == R.id.mixedFeedingBtn) {
                        // 混合
                        item.setFeedingWay("2");
                    } else if (id == R.id.breastBtn) {
                        // 母乳
                        item.setFeedingWay("3");
                    }
                }
            });

            if (!TextHelper.isNullString(kidBirth)) {
                holder.mBabyBirthdayTv.setText(kidBirth);
                // kidBirth is expected in year-month-day form with two dashes; its parts become
                // the picker's starting date.
                String[] dateTemp = kidBirth.split("-");
                year = dateTemp[0];
                month = dateTemp[1];
                day = dateTemp[2];

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            } else {
                holder.mBabyBirthdayTv.setText("");
                holder.mBabyBirthdayTv.setHint("请选择宝宝生日");
            }
            if (!TextUtils.isEmpty(kidName)) {
                holder.mBabyNameTv.setText(kidName);
            } else {
                holder.mBabyNameTv.setText("");
            }
            // Sex codes map back as 0 boy, 1 girl and -1 unknown; an empty value, -2 or anything
            // else clears the group.
            if (TextUtils.isEmpty(code)) {
                holder.mSexRG.clearCheck();
            } else if (code.equals("0")) {
                holder.mBoyRB.setChecked(true);
            } else if (code.equals("1")) {
                holder.mGirlRB.setChecked(true);
            } else if (code.equals("-1")) {
                holder.mUnknowRB.setChecked(true);
            } else {
                holder.mSexRG.clearCheck();
            }


            final String finalYear = year;
            final String finalMonth = month;
            final String finalDay = day;
            holder.mBabyBirthdayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar temp = Calendar.getInstance();
                    // Birthdays may be picked up to one year after the current date, with no lower
                    // limit.
                    temp.add(Calendar.YEAR, 1);
                    if (!TextHelper.isNullString(kidBirth)) {
                        showBirthdayPicker(calendar, position, finalYear, finalMonth, finalDay,-1,temp.getTimeInMillis());
                    } else {
                        showBirthdayPicker(calendar, position, "", "", "",-1,temp.getTimeInMillis());
                    }
                }
            });

            holder.mDeleteBabyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除宝宝
                    deleteBabyDialog = new AlertDialog.Builder(AddNewCustomerActivity.this).create();
                    // The dialog is shown before its window is sized and filled. It takes 70% of
                    // the screen width and 30% of the height, so a 1080 by 1920 display gives 756
                    // by 576.
                    deleteBabyDialog.show();
                    Window window = deleteBabyDialog.getWindow();
                    // 为获取屏幕宽、高
                    Display d = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
                    // 高度设置为屏幕的0.3
                    p.height = (int) (d.getHeight() * 0.3);
                    // 宽度设置为屏幕的0.7
                    p.width = (int) (d.getWidth() * 0.7);
                    window.setAttributes(p); // 设置生效
                    window.setContentView(R.layout.delete_baby_info_dialog_layout);

                    TextView confirmDeleteBabyInfo = (TextView) window.findViewById(R.id.confirm_del_baby_info);
                    confirmDeleteBabyInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The rows are reread first so the remaining rows keep their typed
                            // values. The last row is blanked instead of removed, which keeps one
                            // row on screen.
                            collectBabyInfo();
                            if (1 == babyItems.size()) {
                                MemberChildItems childItem = babyItems.get(0);
                                childItem.setCode("");
                                childItem.setKidBirth("");
                                childItem.setKidName("");
                            } else {
                                // collectBabyInfo put new item objects in the list, so the object
                                // at this position is looked up again and removed; the add button
                                // reappears when fewer than three rows remain.
                                babyItems.remove(babyItems.get(position));
                                if (babyItems.size() < 3) {
                                    addBabyButton.setVisibility(View.VISIBLE);
                                }
                            }
                            babyAdapter.notifyDataSetChanged();
                            deleteBabyDialog.dismiss();
                        }
                    });
                }
            });

            return convertView;
        }
    }


    /**
     * Chooses the reply class by function id: 1 add member, 3 label groups, 4 source codes, 5
     * member labels. Any other id yields null.
     */
    @Override
    public BaseResponse doRequest(BaseRequest req) {
        BaseResponse response = null;
        switch (req.getFunctionId()) {
            case 1:
                response = RequestService.getInstance(this).postRequest(req, AddMemberRes.class);
                break;
            case 3:
                response = RequestService.getInstance(this).postRequest(req, QueryLabelGroupListRes.class);
                break;

            case 4:
                response = RequestService.getInstance(this).postRequest(req, SaMemberSrcLocCodeRes.class);
                break;

            case 5:
                response = RequestService.getInstance(this).postRequest(req, QueryMemberTaggingLabelRes.class);
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * Routes replies by the same ids. The response must be non-null, since its id is read before
     * any check; code "100" means success throughout.
     */
    @Override
    public void handleResponse(BaseResponse response) {
        switch (response.getFunctionId()) {
            case 1:
                handleAddMemberResponse(response);
                break;
            case 3:
                handleLabelGroupResponse(response);
                break;

            case 4:
                handleSrcLocCodeResponse(response);
                break;
            case 5:
                if ("100".equals(response.getCode())) {
                    // 成功
                    QueryMemberTaggingLabelRes taggingLabelRes = (QueryMemberTaggingLabelRes) response.getResponse();
                    if (taggingLabelRes != null && taggingLabelRes.getMemberLabelList() != null && taggingLabelRes.getMemberLabelList().size() > 0) {
                        // A non-empty label list replaces labelList, and an empty one clears the
                        // tag views. refreshTagLayout runs in every case and rebuilds the layout
                        // from labelList.
                        labelList = taggingLabelRes.getMemberLabelList();
                    } else {
                        mTagLayout.removeAllViews();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getDesc())) {
                        this.makeText(response.getDesc());
                    }
                }
                refreshTagLayout();
                break;
            default:
                break;
        }
    }

    /**
     * On success the next screen depends on from and, on the default path, on whether the terminal
     * layout is shown and which ownership type was chosen. When the code is not "100", the error
     * text is shown.
     */
    private void handleAddMemberResponse(BaseResponse baseResponse) {
        if (baseResponse == null || this.isFinishing()) {
            return;
        }

        if ("100".equals(baseResponse.getCode())) {
            AddMemberRes res = (AddMemberRes) baseResponse.getResponse();
            if (res == null) {
                return;
            }

            // The from value 1 records an analytics event, fills the cart summary and moves on to
            // settlement.
            if (typeOne == from) {
                int type = Integer.parseInt(maintenanceType);
                AnalyticsUtil.trackEvent("tsptxhyzl");


                // The new customer id and the phone go into the cart summary before the settlement
                // screen opens.
                ShoppingCartManager.getInstance().getSummary().setCustomerId("" + res.getCustomerId());
                ShoppingCartManager.getInstance().getSummary().setPhoneNumber(memberPhoneTv.getText().toString());
                // 购买商品去结算
                SettlementActivity.start(this, memberPhoneTv.getText().toString());
                this.finish();


            } else if (typeFour == from) {
                // 关闭基础信息页面并跳转会员详情
                ModuleChangeNotifier.getInstance(this).finishActivity(BasicAddCustomerActivity.class.getName());
                // The basic-info screen was just closed through the notifier; the member detail
                // opens in its place.
                NewMemberDetailActivity.start(this, memberPhoneTv.getText().toString(), "" + res.getCustomerId());
                this.finish();
            } else {
                // When the terminal layout is not visible, the detail screen opens directly.
                if (sa2_layout.getVisibility() != View.VISIBLE) {
                    AnalyticsUtil.trackEvent("kjfhyzltx");

                    NewMemberDetailActivity.start(this, memberPhoneTv.getText().toString(), "" + res.getCustomerId());
                    this.finish();
                } else if (sa2_layout.getVisibility() == View.VISIBLE) {
                    // Type 2 opens the coupon screen instead of the detail screen; type 1 and any
                    // other value open the detail screen.
                    int type = Integer.parseInt(maintenanceType);
                    switch (type) {
                        case 1:
                            AnalyticsUtil.trackEvent("kjfhyzltx");
                            // 自主维护，走入会员详情页面
                            NewMemberDetailActivity.start(this, memberPhoneTv.getText().toString(), "" + res.getCustomerId());
                            this.finish();
                            break;
                        case 2:
                            // 推往店面，跳转发券页面
                            Intent intent = new Intent(this, SASendCouponsActivity.class);
                            if (TextHelper.isNotEmpty("" + res.getCustomerId())) {
                                intent.putExtra("customerId", "" + res.getCustomerId());
                            }
                            // The goback extra is always set to homeActivity.
                            intent.putExtra("goback", "homeActivity");
                            startActivity(intent);
                            this.finish();
                            break;
                        default:
                            AnalyticsUtil.trackEvent("kjfhyzltx");
                            NewMemberDetailActivity.start(this, memberPhoneTv.getText().toString(), "" + res.getCustomerId());
                            this.finish();
                            break;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(baseResponse.getDesc())) {
                Toast.makeText(this, baseResponse.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * In the edit flow the returned request is unused. The call is made because it copies the form
     * into memberData, which goes back to the caller as the memberInfo extra with RESULT_OK; with
     * no memberData the extra holds null.
     */
    @Override
    public void doClickLeftBtn() {
        // 回调
        if (from == typeFour) {
            AddNewMemberReq memberRequest = buildMemberRequest();
            Intent intent = new Intent(this, BasicAddCustomerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("memberInfo", memberData);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.doClickLeftBtn();
    }

    private void handleLabelGroupResponse(BaseResponse baseResponse) {
        if (baseResponse == null || this.isFinishing()) {
            return;
        }

        if ("100".equals(baseResponse.getCode())) {
            QueryLabelGroupListRes res = (QueryLabelGroupListRes) baseResponse.getResponse();
            if (res == null) {
                return;
            }
            // Stores the groups, then opens the picker with the current selection map and an empty
            // custID, expecting a result with request code 1.
            labelGroups = res.getLabelGroupList();

            Intent intent = new Intent(this, AddLabelTagActivity.class);
            intent.putExtra("labList", (Serializable) labelGroups);
            intent.putExtra("mapLabList", selectLabelMap);
            intent.putExtra("custID", "");
            AddLabelTagActivity.listener = this;
            startActivityForResult(intent, 1);

        } else {
            if (!TextUtils.isEmpty(baseResponse.getDesc())) {
                this.makeText(baseResponse.getDesc());
            }
        }
    }

    private void handleSrcLocCodeResponse(BaseResponse baseResponse) {
        if (baseResponse == null || this.isFinishing()) {
            return;
        }

        if ("100".equals(baseResponse.getCode())) {
            SaMemberSrcLocCodeRes res = (SaMemberSrcLocCodeRes) baseResponse.getResponse();
            if (res == null) {
                return;
            }
            // Only stores the list; the chooser reads it on its next click.
            srcLocList = res.getList();
        } else {
            if (!TextUtils.isEmpty(baseResponse.getDesc())) {
                this.makeText(baseResponse.getDesc());
            }
        }
    }


    /**
     * Only function id 2 is served, through TerminalService; other ids yield null.
     */
    @Override
    public BaseRes doRequest(BaseReq baseReq) {
        BaseRes response = null;
        if (baseReq.getFuntionId() == 2)
            response = TerminalService.getInstance(this.getApplicationContext()).queryMerchantsGeoInfo(baseReq);
        return response;
    }

    @Override
    public void handleResponse(BaseRes baseRes) {
        // The progress dialog opened in onCreate is dismissed before any branch runs, whether the
        // query succeeded or not.
        if (baseReqTask != null) {
            baseReqTask.dismissDialog();
        }

        if (baseRes.getFuntionId() == 2) {
            if ("100".equals(baseRes.getCode())) {
                MobTerminalRes mobTerminalRes = (MobTerminalRes) baseRes;
                MobTerminalBaseInfoBean terminalBaseInfo = mobTerminalRes.getTernimalBaseInfo();
                // The terminal's codes are used only when no region is set yet. Names are looked
                // up for the codes and seed the region dialog's starting selection.
                ProvinceDao provinceDB = new ProvinceDao(this);
                if (terminalBaseInfo != null) {
                    if (TextUtils.isEmpty(provinceCode) && TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(districtCode)) {
                        provinceCode = terminalBaseInfo.getProvinceCode();
                        cityCode = terminalBaseInfo.getCityCode();
                        districtCode = terminalBaseInfo.getDistrictCode();
                    }

                    String provinceName = provinceDB.getNameByValue(provinceCode);
                    String cityName = provinceDB.getNameByValue(cityCode);
                    String districtName = provinceDB.getNameByValue(districtCode);

                    provinceTable = new ProvinceTable();
                    provinceTable.setValue(provinceCode);
                    provinceTable.setName(provinceName);
                    cityTable = new ProvinceTable();
                    cityTable.setValue(cityCode);
                    cityTable.setName(cityName);
                    districtTable = new ProvinceTable();
                    districtTable.setValue(districtCode);
                    districtTable.setName(districtName);

                    // The three names are joined with no separator.
                    provinceTextView.setText(provinceName + cityName + districtName);
                }
            } else {
                // A failed query shows its description and leaves the region unseeded.
                this.makeText(baseRes.getDesc());
            }
        }
    }

    /**
     * A level the dialog returns as null is stored as an empty string, which buildMemberRequest
     * then leaves out.
     */
    @Override
    public void onRegionSelected(ProvinceTable province, ProvinceTable city, ProvinceTable district) {
        if (province != null) {
            provinceCode = province.getValue();
        } else {
            provinceCode = "";
        }
        if (city != null) {
            cityCode = city.getValue();
        } else {
            cityCode = "";
        }
        if (district != null) {
            districtCode = district.getValue();
        } else {
            districtCode = "";
        }
    }

    /**
     * Holds one baby row's widgets. AddNewCustomerActivity$ViewHolder_ViewBinding fills these
     * fields when ButterKnife.bind runs on the row view.
     */
    public final class ViewHolder {
        @BindView(R.id.deleteBabyBtn)
        TextView mDeleteBabyBtn;

        @BindView(R.id.headView)
        RelativeLayout mDeleteBabyLayout;

        @BindView(R.id.babyBirthdayTv)
        TextView mBabyBirthdayTv;

        @BindView(R.id.babyNameEdt)
        TextView mBabyNameTv;

        @BindView(R.id.genderLayout)
        RelativeLayout mGenderLayout;

        @BindView(R.id.milkLayout)
        LinearLayout milkLayout;

        @BindView(R.id.milkTv)
        EditText milkTv;

        @BindView(R.id.feedingWayLayout)
        LinearLayout mFeedingWayLayout;

        @BindView(R.id.genderLayoutLineView)
        View mGenderLayoutLineView;

        @BindView(R.id.sexGroup)
        RadioGroup mSexRG;

        @BindView(R.id.boy)
        RadioButton mBoyRB;

        @BindView(R.id.girl)
        RadioButton mGirlRB;

        @BindView(R.id.unknown)
        RadioButton mUnknowRB;

        @BindView(R.id.milkBtn)
        RadioButton milkRB;

        @BindView(R.id.mixedFeedingBtn)
        RadioButton mixedFeedingRB;

        @BindView(R.id.breastBtn)
        RadioButton mBreastRB;

        @BindView(R.id.feedingWayGroup)
        RadioGroup mFeedingWayGroup;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
