/*
 * Collects basic data for a new member whose mobile number comes in the launching intent, starting
 * with one blank baby row and asking the server whether that number already has the extra account
 * shown by createdSwisseTv. Two request pipelines meet here: BaseRequest/BaseResponse through
 * RequestTask for adding the member and the account query, and BaseReq/BaseRes through
 * RequestAsyncTask for coupon checks, each routed by function id in its doRequest/handleResponse
 * pair. Fast point capture adds the member, then checks the binding status and either shows the
 * binding code screen or queries coupon campaign groups to pick the capture screen. Continue
 * editing opens AddNewCustomerActivity for a result, whose member data is written back into the
 * baby rows and reused by the next add request.
 */
package com.lanritia.android.hyt.member.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.member.AddBabyInfobean;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.card.AddNewMemberReq;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupReq;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupRes;
import com.lanritia.android.hyt.domain.coupon.CouponIsBindingWechatReq;
import com.lanritia.android.hyt.domain.coupon.CouponIsBindingWechatRes;
import com.lanritia.android.hyt.domain.member.AddMemberRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItemsYxt;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.global.ResultCallback;
import com.lanritia.android.hyt.member.adapters.AddBabyInfoAdapter;
import com.lanritia.android.hyt.member.beans.DeleteKidReqBean;
import com.lanritia.android.hyt.member.beans.IsSwisseBean;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.views.AddSwisseMemberDialog;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.TextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入会员手机号码之后，初步收集会员信息，包括宝宝资料。
 * <p/>
 * 后续处理：
 * <p/>
 * 1. 继续完善会员资料，进入AddNewCustomerActivity
 * <p/>
 * 2. 直接进入会员小票录入
 */
public class BasicAddCustomerActivity extends BaseActivity implements RequestHandler, SimpleRequestHandler
        , AddBabyInfoAdapter.BabyListListener {
    /**
     * Function ids carried by requests and echoed by responses; the switch statements in both
     * doRequest and handleResponse dispatch on them, and REQUEST_ADD_MEMBER is also the request
     * code for AddNewCustomerActivity.
     */
    private static final int REQUEST_ADD_MEMBER = 1;
    private static final int REQUEST_COUPON_BINDING = 2;
    private static final int REQUEST_CAMPAIGN_GROUPS = 3;

    private static final int REQUEST_QUERY_SWISSE = 4;
    private static final int REQUEST_CREATE_SWISSE = 5;
    private String mobile;// 会员手机号码
    private AddBabyInfoAdapter babyAdapter;
    private List<AddBabyInfobean> babies;
    /**
     * Set only from a successful add-member response, then passed to the binding check, the
     * campaign group query and the next screen's intent.
     */
    private String customerId;
    private PointOrder pointOrder;
    /**
     * Null until collectBabyInfo creates it or onActivityResult replaces it; buildAddMemberRequest
     * copies its non-empty optional fields into the request.
     */
    private MemberDataRes memberData;

    @BindView(R.id.phoneNumber)
    TextView mPhoneNumberTv;
    @BindView(R.id.babyInfoLv)
    ListViewForScrollView mBabyInofLv;
    @BindView(R.id.fastPointBtn)
    Button mFastPointBtn;
    @BindView(R.id.continueEditMemberInfoBtn)
    Button mContinueEditMemberInfoBtn;
    @BindView(R.id.addBabyInfoBtn)
    Button mAddBabyInfoBtn;
    @BindView(R.id.createdSwisseTv)
    TextView createdSwisseTv;

    /**
     * Mirrors the baby rows in the member-data form; collectBabyInfo rebuilds it and
     * onActivityResult swaps in the returned list.
     */
    List<MemberChildItemsYxt> kidItems = new ArrayList<>();// 存放小孩的信息，用于返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews runs, because it writes to mPhoneNumberTv and sets
        // the list adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_add_customer);
        ButterKnife.bind(this);
        // Paired with removeListener in onDestroy so the registration ends with the activity.
        ModuleChangeNotifier.getInstance(this).addListener(this);
        initViews();
    }

    @OnClick(R.id.createdSwisseTv)
    void enterSwisseDetailActivity(){
        if ("创建Swisse账户".equals(createdSwisseTv.getText())) {
            showSwisseDialog();
            return;
        }
        if("进入Swisse账户".equals(createdSwisseTv.getText())){
            // Guards against the label reading "enter" while no query or dialog result is held.
            if(swisseBean == null){
                return;
            }
            NewMemberDetailActivity.start(BasicAddCustomerActivity.this, mobile, swisseBean.getCustomerId() + "");
            finish();
        }
    }

    /**
     * Created lazily on first use and reused afterwards, so the callback and mobile captured at
     * creation stay fixed.
     */
    private AddSwisseMemberDialog swisseDialog;
    private IsSwisseBean swisseBean;

    private void showSwisseDialog() {
        // The callback casts the dialog result to IsSwisseBean; a null result is ignored,
        // otherwise the member detail opens for its customer id and this activity finishes.
        if (swisseDialog == null) {
            swisseDialog = new AddSwisseMemberDialog(this, mobile, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    //创建Swisse会员成功返回
                    swisseBean = (IsSwisseBean) result;
                    if(swisseBean == null){
                        return;
                    }
                    NewMemberDetailActivity.start(BasicAddCustomerActivity.this, mobile, swisseBean.getCustomerId() + "");
                    BasicAddCustomerActivity.this.finish();
                }
            }, getTopView());
        }
        swisseDialog.setDismissOnOutsideTouch(true);
        swisseDialog.show();
    }

    private void initViews() {
        setTopLabel("会员资料填写");
        mobile = getIntent().getStringExtra("mobile");
        // A null or empty mobile shows as empty text instead of "null".
        mPhoneNumberTv.setText(!TextUtils.isEmpty(mobile) ? mobile : "");

        // Starts with one empty row: sex "-1" matches the neither-checked case in collectBabyInfo,
        // and the feeding way is empty.
        AddBabyInfobean baby = new AddBabyInfobean();
        baby.setBabySex("-1");
        baby.setBabyFeedingWay("");
        babies = new ArrayList<AddBabyInfobean>();
        babies.add(baby);
        // The adapter receives the same babies list; onBabiesChanged may later hand back a
        // different list that replaces this field.
        babyAdapter = new AddBabyInfoAdapter(this, babies, mBabyInofLv, this, false, false);
        mBabyInofLv.setAdapter(babyAdapter);

        // Sent once per creation; its response sets the createdSwisseTv label.
        queryIsSwisse(mobile);
    }

    private void queryIsSwisse(String mobile) {
        RequestTask task = new RequestTask(this, this);
        BaseRequest req = new BaseRequest();
        req.setFunctionId(REQUEST_QUERY_SWISSE);
        req.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.isBiostimeOrSwisseCustomerUrl));
        // DeleteKidReqBean serves here only as the carrier of the phone number; the reply is
        // parsed as IsSwisseBean in doRequest(BaseRequest).
        DeleteKidReqBean bean = new DeleteKidReqBean();
        bean.setCustomerPhone(mobile);
        req.setRequest(bean);
        task.execute(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ModuleChangeNotifier.getInstance(this).removeListener(this);
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        BaseRes result = null;
        switch (req.getFuntionId()) {
            case REQUEST_COUPON_BINDING:
                // 判断是否绑定
                result = CouponClient.getInstance(this).isBindingWechat(req);
                break;
            case REQUEST_CAMPAIGN_GROUPS:
                // 是否有优惠券组
                result = CouponClient.getInstance(this).queryCouponCampaignGroupList(req);
                break;
        }
        return result;
    }

    @Override
    public void handleResponse(BaseRes response) {
        if (response == null) {
            return;
        }
        // Any code other than "100" shows the server description and stops, so each case below
        // sees only successful responses.
        if (!"100".equals(response.getCode())) {// 失败情况统一处理
            Toast.makeText(BasicAddCustomerActivity.this, response.getDesc(), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        switch (response.getFuntionId()) {
            case REQUEST_COUPON_BINDING:
                CouponIsBindingWechatRes couponBindRes = (CouponIsBindingWechatRes) response;
                if (couponBindRes == null) {
                    return;
                }
                boolean isClosed = couponBindRes.isClosed();
                boolean isBindingWechat = couponBindRes.isBindingWechat();

                // Only when the feature is not closed and the member is not yet bound does the
                // binding code screen open; for example closed=false, bound=false opens it, while
                // closed=true or bound=true goes on to the campaign group query.
                if (!isClosed && !isBindingWechat) {
                    Intent intent = new Intent(BasicAddCustomerActivity.this, ShowBindWechatCodeActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("memberPhoneNum", mobile);
                    intent.putExtra("coutemerName", "会员");
                    intent.putExtra("from", "basicAddCustomerActivity");
                    startActivity(intent);

                    // This screen leaves once the binding screen takes over, so returning skips
                    // the member form.
                    finish();
                } else {
                    requestCouponCampaignGroups();
                }
                break;
            case REQUEST_CAMPAIGN_GROUPS:// 查询优惠券组列表
                handleCampaignGroupResponse(response);
                break;
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest req) {
        BaseResponse rtn = null;
        switch (req.getFunctionId()) {
            case REQUEST_ADD_MEMBER:
                rtn = RequestService.getInstance(this).<BaseResponse>postRequest(req, AddMemberRes.class);
                break;
            case REQUEST_QUERY_SWISSE:
                rtn = RequestService.getInstance(this).<BaseResponse>postRequest(req, IsSwisseBean.class);
                break;
            case REQUEST_CREATE_SWISSE:
                rtn = RequestService.getInstance(this).<BaseResponse>postRequest(req, IsSwisseBean.class);
                break;
        }
        return rtn;
    }

    @Override
    public void handleResponse(BaseResponse response) {

        // Responses arriving after the activity began finishing are dropped, so no navigation or
        // toast follows a closed screen.
        if (response != null && !isFinishing()) {
            if ("100".equals(response.getCode())) {
                switch (response.getFunctionId()) {
                    case REQUEST_ADD_MEMBER:
                        // 新增用户的逻辑
                        AddMemberRes res = (AddMemberRes) response.getResponse();
                        // The numeric id becomes a string, stored for the later steps, and starts
                        // the binding check.
                        customerId = res.getCustomerId() + "";
                        checkWechatBinding(customerId);
                        break;
                    case REQUEST_QUERY_SWISSE:
                        swisseBean = (IsSwisseBean) response.getResponse();
                        if(swisseBean == null){
                            return;
                        }

                        // This text is exactly what enterSwisseDetailActivity compares to choose
                        // its action.
                        if(swisseBean.isSwisseCustomer()){
                            createdSwisseTv.setText("进入Swisse账户");
                        }else{
                            createdSwisseTv.setText("创建Swisse账户");
                        }
                        break;
                    case REQUEST_CREATE_SWISSE:
                        swisseBean = (IsSwisseBean)response.getResponse();
                        if(swisseBean== null){
                            return;
                        }
                        NewMemberDetailActivity.start(BasicAddCustomerActivity.this, mobile, swisseBean.getCustomerId() + "");
                        finish();
                        break;
                }
            } else {
                // Non-"100" codes show the server description and leave the form as it is.
                makeText(response.getDesc());
            }
        }
    }

    /**
     * A non-empty group list leads to ChooseCouponCampaignGroupActivity with a fresh
     * PointCaptureState; a null or empty list leads to CapturePointActivity with a fresh
     * PointCart. Either object becomes PointOrder's current order, gets the customer id and
     * mobile, and this activity finishes.
     */
    private void handleCampaignGroupResponse(BaseRes res) {
        Intent i = new Intent();

        CouponCampaignGroupRes campaignGroupRes = (CouponCampaignGroupRes) res;
        if (campaignGroupRes == null) {
            return;
        }

        if ("100".equals(res.getCode())) {
            Class<?> nextActivity = null;
            if (campaignGroupRes.getCouponCampaignGroups() != null
                    && !campaignGroupRes.getCouponCampaignGroups().isEmpty()) {
                nextActivity = ChooseCouponCampaignGroupActivity.class;

                PointOrder.setCurrent(PointCaptureState.create());
            } else {
                nextActivity = CapturePointActivity.class;
                PointOrder.setCurrent(PointCart.createCart());
            }

            pointOrder = PointOrder.getCurrent();
            pointOrder.setShopInfo(customerId, "会员", mobile);
            i.setClass(BasicAddCustomerActivity.this, nextActivity);
            i.putExtra("customerId", customerId);
            i.putExtra("from", "basicAddCustomerActivity");
            startActivity(i);
            finish();
        } else {
            // Only a non-empty description is shown, so a failure without text stays silent here.
            if (!TextUtils.isEmpty(res.getDesc())) {
                makeText(res.getDesc());
            }
        }
    }

    @OnClick(R.id.continueEditMemberInfoBtn)
    public void updateMemberProfile() {
        // Rows are read first so memberData carries the typed babies into AddNewCustomerActivity;
        // its result comes back through onActivityResult under REQUEST_ADD_MEMBER.
        collectBabyInfo();
        Intent i = new Intent(BasicAddCustomerActivity.this, AddNewCustomerActivity.class);
        i.putExtra("mobile", mobile);
        if (memberData != null) {
            i.putExtra("member_data", memberData);
        }
        i.putExtra("from", 4);
        startActivityForResult(i, REQUEST_ADD_MEMBER);
    }

    private void requestCouponCampaignGroups() {
        // Shows a progress dialog while the campaign groups load; the response reaches
        // handleCampaignGroupResponse via handleResponse(BaseRes).
        RequestAsyncTask task = new RequestAsyncTask(this, this);
        task.showProgressDialog(R.string.doing_getdata_message, false);
        CouponCampaignGroupReq req = new CouponCampaignGroupReq();
        req.setCustomerId(customerId + "");
        req.setFuntionId(REQUEST_CAMPAIGN_GROUPS);
        task.execute(req);
    }

    /**
     * The first step after a successful add; its response decides between the binding code screen
     * and the campaign group query.
     */
    private void checkWechatBinding(String customerId) {
        RequestAsyncTask task = new RequestAsyncTask(this, this);

        CouponIsBindingWechatReq bindReq = new CouponIsBindingWechatReq();
        bindReq.setFuntionId(REQUEST_COUPON_BINDING);
        bindReq.setCustomerId(customerId);

        task.showProgressDialog(R.string.doing_req_message, false);
        task.execute(bindReq);
    }

    @OnClick(R.id.fastPointBtn)
    public void doPoint(View v) {
        // Fast point capture starts with the add-member request; navigation happens only after the
        // chain of responses succeeds.
        submitAddMember();
    }

    /**
     * Rebuilds babies and kidItems from the row views currently attached to the list, in row
     * order, so values typed but not yet pushed to the adapter are kept. Sex maps boy to 0, girl
     * to 1 and neither to -1; feeding maps to "1", "2" or "3", and with no feeding choice the new
     * bean's feeding way is left unset. Always leaves memberData non-null holding the new kid
     * list.
     */
    public void collectBabyInfo() {
        babies.clear();
        kidItems.clear();
        String[] orignKidsBirthdays = new String[mBabyInofLv.getChildCount()];
        if (mBabyInofLv.getChildCount() != 0) {
            for (int i = 0; i < mBabyInofLv.getChildCount(); i++) {
                AddBabyInfobean bean = new AddBabyInfobean();
                MemberChildItemsYxt kidItem = new MemberChildItemsYxt();// 存储好小 孩信息，用于返回
                // Every collected row gets the literal id "null", which becomes the first field of
                // its serialized kid string.
                bean.setId("null");
                LinearLayout ly = (LinearLayout) mBabyInofLv.getChildAt(i);
                EditText nameEdt = (EditText) ly.findViewById(R.id.babyNameEdt);
                TextView birthdayTv = (TextView) ly.findViewById(R.id.babyBirthdayTv);
                RadioGroup sexGroup = (RadioGroup) ly.findViewById(R.id.sexGroup);
                RadioButton boyBtn = (RadioButton) ly.findViewById(R.id.boy);
                RadioButton girlBtn = (RadioButton) ly.findViewById(R.id.girl);
                EditText milkTv = (EditText) ly.findViewById(R.id.milkTv);
                RadioButton milkBtn = (RadioButton) ly.findViewById(R.id.milkBtn);
                RadioButton mixedFeedingBtn = (RadioButton) ly.findViewById(R.id.mixedFeedingBtn);
                RadioButton breastBtn = (RadioButton) ly.findViewById(R.id.breastBtn);
                bean.setBabyMilkCount(milkTv.getText().toString());
                bean.setBabyName(nameEdt.getText().toString());

                kidItem.setName(nameEdt.getText().toString()); // 名字
                kidItem.setBabyMilkYield(milkTv.getText().toString());
                // 宝宝毫升数
                orignKidsBirthdays[i] = birthdayTv.getText().toString();
                bean.setBabyBirth(birthdayTv.getText().toString());
                kidItem.setBirthDateString(birthdayTv.getText().toString());
                kidItem.setBirthDate(DateUtils.toMillis(birthdayTv.getText().toString()));
                if (boyBtn.isChecked()) {
                    bean.setBabySex("0");
                    kidItem.setGender(0);
                } else if (girlBtn.isChecked()) {
                    bean.setBabySex("1");
                    kidItem.setGender(1);
                } else {
                    bean.setBabySex("-1");
                    kidItem.setGender(-1);
                }
                if (milkBtn.isChecked()) {
                    bean.setBabyFeedingWay("1");
                    kidItem.setFeedingMode("1");
                } else if (mixedFeedingBtn.isChecked()) {
                    bean.setBabyFeedingWay("2");
                    kidItem.setFeedingMode("2");
                } else if (breastBtn.isChecked()) {
                    bean.setBabyFeedingWay("3");
                    kidItem.setFeedingMode("3");
                }
                babies.add(bean);
                kidItems.add(kidItem);

            }
        }
        if (memberData == null) {
            memberData = new MemberDataRes();
        }
        memberData.setKidList(kidItems);
    }

    /**
     * Single entry point for fast point capture; the request is built and sent in
     * sendAddMemberRequest.
     */
    public void submitAddMember() {
        sendAddMemberRequest();
    }

    private AddNewMemberReq buildAddMemberRequest() {
        // Collecting first makes babies current and ensures memberData is non-null for the copy
        // block below.
        collectBabyInfo();

        AddNewMemberReq req = new AddNewMemberReq();
        req.setMobile(mobile);

        List<String> kidArrStr = new ArrayList<String>();
        // Each baby becomes six fields joined by "@IS@": id, birth, sex, name, milk, feeding, with
        // empty name, milk or feeding written as "null". A boy with no name or milk, fed breast
        // milk, gives "null@IS@<birth>@IS@0@IS@null@IS@null@IS@3"; several babies are joined with
        // "@RS@".
        for (AddBabyInfobean kid : babies) {
            kidArrStr.add(kid.getId().concat("@IS@")
                    .concat(kid.getBabyBirth())
                    .concat("@IS@")
                    .concat(kid.getBabySex())
                    .concat("@IS@")
                    .concat(TextUtils.isEmpty(kid.getBabyName()) ? "null" : kid.getBabyName())
                    .concat("@IS@")
                    .concat(TextUtils.isEmpty(kid.getBabyMilkCount()) ? "null" : kid.getBabyMilkCount())
                    .concat("@IS@")
                    .concat(TextUtils.isEmpty(kid.getBabyFeedingWay()) ? "null" : kid.getBabyFeedingWay())
            );
        }
        req.setKidArrStr(TextHelper.joinCollection(kidArrStr, "@RS@"));
        // Optional fields are copied only when non-empty; gender is sent as an empty string when
        // absent.
        if (memberData != null) {
            if (!TextUtils.isEmpty(memberData.getAddress())) {
                req.setAddress(memberData.getAddress());
            }
            if (!TextUtils.isEmpty(memberData.getProvinceCode())) {
                req.setProvinceCode(memberData.getProvinceCode());
            }
            if (!TextUtils.isEmpty(memberData.getCityCode())) {
                req.setCityCode(memberData.getCityCode());
            }
            if (!TextUtils.isEmpty(memberData.getDistrictCode())) {
                req.setDistrictCode(memberData.getDistrictCode());
            }
            if (!TextUtils.isEmpty(memberData.getName())) {
                req.setName(memberData.getName());
            }
            if (TextHelper.isNotEmpty(memberData.getGender())) {
                req.setGender(memberData.getGender());
            } else {
                req.setGender("");
            }
            List<String> tagArrStr = new ArrayList<String>();
            // Tag ids are joined with "@IS@" and the tag string is set only when the list has at
            // least one tag.
            if (memberData.getTagList() != null && memberData.getTagList().size() > 0) {
                for (LabelBean labelBean : memberData.getTagList()) {
                    tagArrStr
                            .add(TextUtils.isEmpty(labelBean.getId() + "") ? "null" : labelBean.getId() + "");
                }

                req.setTagArrStr(TextHelper.joinCollection(tagArrStr, "@IS@"));
            }
            if (!TextUtils.isEmpty(memberData.getBabyMilkYield())) {
                req.setBabyMilkYield(memberData.getBabyMilkYield());
            }
            if (!TextUtils.isEmpty(memberData.getNextVisitTime())) {
                req.setNextVisitTime(memberData.getNextVisitTime());
            }
            if (!TextUtils.isEmpty(memberData.getVisitRecord())) {
                req.setVisitRecord(memberData.getVisitRecord());
            }
        }
        return req;
    }

    /**
     * The body is built on the calling thread before execution; the reply parses as AddMemberRes
     * and continues in handleResponse(BaseResponse).
     */
    private void sendAddMemberRequest() {
        RequestTask task = new RequestTask(this, this);
        BaseRequest req = new BaseRequest();
        req.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/addMemberData"));
        req.setFunctionId(REQUEST_ADD_MEMBER);
        req.setRequest(buildAddMemberRequest());
        task.execute(req);
        task.showProgressDialog(R.string.doing_query, false);
    }

    @OnClick(R.id.addBabyInfoBtn)
    public void addABaby(View v) {
        // Current input is read first so the typed values survive the adapter refresh below.
        collectBabyInfo();
        AddBabyInfobean bean = new AddBabyInfobean();
        bean.setBabySex("-1");
        bean.setBabyFeedingWay("");
        // At most three rows: going from two to three adds the row and hides the button; at three
        // nothing is added but the adapter still refreshes.
        if (babies != null && babies.size() < 3) {
            babies.add(bean);
            if (babies.size() == 3) {
                // INVISIBLE keeps the button's space, while onBabiesChanged uses GONE when the
                // adapter asks to hide it.
                mAddBabyInfoBtn.setVisibility(View.INVISIBLE);
            }
        }
        babyAdapter.setBabies(babies);
    }

    /**
     * Launch helper; the mobile extra is read back in initViews.
     */
    public static void start(Activity activity, String mobile) {
        Intent i = new Intent(activity, BasicAddCustomerActivity.class);
        i.putExtra("mobile", mobile);
        activity.startActivity(i);
    }

    @Override
    public void onBabiesChanged(List<AddBabyInfobean> babies, boolean showAddBtn) {
        this.babies = babies;
        if (showAddBtn) {
            mAddBabyInfoBtn.setVisibility(View.VISIBLE);
        } else {
            mAddBabyInfoBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without data, such as leaving the form without setting one, changes nothing.
        if (intent == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_MEMBER:
                if (intent.getExtras() == null) {
                    return;
                }
                Serializable serializable = intent.getExtras().getSerializable("memberInfo");
                // The returned memberInfo replaces memberData, so the next add request uses the
                // edited profile.
                memberData = (MemberDataRes) serializable;
                // 回写到界面上
                kidItems = memberData.getKidList();
                // Rows are rebuilt only when kids came back; an empty or null list leaves the
                // current rows as they are.
                if (kidItems != null && kidItems.size() > 0) {
                    if (babies != null) {
                        babies.clear();
                    }
                    for (MemberChildItemsYxt memberChild : kidItems) {
                        AddBabyInfobean baby = new AddBabyInfobean();
                        baby.setBabyName(memberChild.getName());
                        // The integer gender becomes the string sex used by the rows, for example
                        // 1 gives "1".
                        baby.setBabySex("" + memberChild.getGender());
                        baby.setBabyBirth(memberChild.getBirthDateString());
                        baby.setBabyMilkCount(memberChild.getBabyMilkYield());
                        baby.setBabyFeedingWay(memberChild.getFeedingMode());
                        babies.add(baby);
                    }
                    babyAdapter.setBabies(babies);
                }
                break;
        }
    }

    @Override
    public void finshActivity() {
        finish();
    }
}
