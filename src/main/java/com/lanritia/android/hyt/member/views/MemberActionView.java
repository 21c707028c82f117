/*
 * Shows a member's account summary inside the member detail screen and lets the user act on it:
 * tags, visit dates, coupons, the SA information-source entry and visit history. bindData stores
 * the member data and listener, starts background lookups for source-location codes and visit
 * history, and then has refreshViews pick which rows are visible from isSwisse and
 * detailInfo.isSA(). Every network call is a RequestTask with this view as its RequestHandler.
 * doRequest runs the call chosen by the function id (0 visit date, 1 source codes, 2 SA save, 3
 * visit history, 4 label groups), and handleResponse applies a successful result to the widgets
 * and the listener. Most click handlers first ask the hosting NewMemberDetailActivity whether
 * there are unsaved edits and stop if so, so the context must be that activity.
 */
package com.lanritia.android.hyt.member.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.bean.member.BoughtHistory;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.businesslayer.TerminalService;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataReq;
import com.lanritia.android.hyt.member.ListenerSpan;
import com.lanritia.android.hyt.member.activities.AddLabelTagActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.adapters.VisitedHistoryAdapter;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.LabelGroupBean;
import com.lanritia.android.hyt.member.beans.Member;
import com.lanritia.android.hyt.member.beans.MemberAccountInfoBean;
import com.lanritia.android.hyt.member.beans.MemberBrandReqBean;
import com.lanritia.android.hyt.member.beans.MemberDetailBaseInfo;
import com.lanritia.android.hyt.member.beans.SaMemberSrcAndMainReqBean;
import com.lanritia.android.hyt.member.beans.SaMemberSrcLocCodeRes;
import com.lanritia.android.hyt.member.beans.SaMemberSrcLocCodeResponseBean;
import com.lanritia.android.hyt.member.beans.UpdateNextReturnReqBean;
import com.lanritia.android.hyt.point.activities.SASendCouponsActivity;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.widget.datepicker.DatePickerController;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberActionView extends BaseView implements RequestHandler{
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_EMPTY = 4;
    private MemberDetailBaseInfo detailInfo;
    /**
     * Also picks brandType 1 or 2 in the label request, which H5 page the record link opens, and
     * whether the SA and history sections can show in refreshViews.
     */
    private boolean isSwisse;// 清楚是哪个一级品牌接口还是斯维诗
    private Member member;
    private long customerId;
    /**
     * Set to true by editSALayout and setKnowWay and cleared only by a successful save (function
     * 2); saveSaInfo sends nothing while it is false.
     */
    private boolean editing;
    private OnInfoChangeListener listener;

    private DatePickerController dateSelector;
    @BindView(R.id.memberLevelTv)
    TextView memberLevelTv;

    @BindView(R.id.memberExchangeableGoods)
    TextView memberExchangeableGood;

    @BindView(R.id.nextVisitDateLayout)
    RelativeLayout mNextVisitDateLayout;

    // 会员维护方式RadioGroup
    @BindView(R.id.memberShipRG)
    RadioGroup memberShipRG;

    /**
     * Code of the chosen source location, filled either from the member's stored code when the
     * code list arrives or by the chooser dialog; saveSaInfo sends whatever it holds, null if
     * neither has run.
     */
    private String srcLocCode;

    @BindView(R.id.saLayout)
    RelativeLayout mSaLayout;

    @BindView(R.id.saWayTv)
    TextView mSaWayTv;
    @BindView(R.id.saWayLayout)
    LinearLayout mSaWayLayout;
    @BindView(R.id.saShipTerminalTv)
    TextView mSaShipTerminalTv;
    @BindView(R.id.saShipTerminalLayout)
    LinearLayout mSaShipTerminalLayout;
    @BindView(R.id.firstBuyTv)
    TextView mFirstBuyTv;
    @BindView(R.id.firstBuyLayout)
    LinearLayout mFirstBuyLayout;
    @BindView(R.id.lastBuyTv)
    TextView mLastBuyTv;
    @BindView(R.id.lastBuyLayout)
    LinearLayout mLastBuyLayout;
    @BindView(R.id.knowWayTv)
    TextView mKonwWayTv;

    @BindView(R.id.saveSaInfoBtn)
    Button mSaveSaInfoBtn;

    @BindView(R.id.nextVisitDateEdt)
    EditText mNextVisitDateEdt;

    @BindView(R.id.shopMaintenanceRB)
    RadioButton mShopMaintenanceRB;

    /**
     * Parallel to srcLocNames: index i of the names array is the name of srcLocCodes.get(i),
     * because both are filled in one loop in handleResponse case 1.
     */
    private List<SaMemberSrcLocCodeResponseBean> srcLocCodes;
    private String[] srcLocNames;

    private VisitedHistoryAdapter historyAdapter;
    @BindView(R.id.historyLayout)
    RelativeLayout mHistoryLayout;
    @BindView(R.id.historyLv)
    ListViewForScrollView mHistoryLv;
    @BindView(R.id.visitedHistoryNoneTv)
    TextView mVisitedHistoryNoneTv;
    /**
     * Stays true until a visit-history response with code 100 arrives. A failed response returns
     * before the switch, so the next bindData tries again.
     */
    private boolean historyPending = true;

    // 会员标签组
    @BindView(R.id.memberTagsTv)
    TextView memberTagsTv;

    @BindView(R.id.memberRecordTv)
    TextView memberRecordTv;
    @BindView(R.id.memberPointsTv)
    TextView memberPointsTv;

    /**
     * Created in bindData through initCalendar; dateSetListener writes the chosen day into it, and
     * handleResponse case 0 reads it back so that member and listener get the same date the
     * request sent.
     */
    private Calendar calendar = null;
    private int maintenanceType = -1;

    /**
     * Shared by the inline history adapter and the adapter in the see-more dialog; each entry is a
     * formatted visit date followed by the memo.
     */
    private List<String> historyTexts = new ArrayList<>();

    @OnClick(R.id.sendCouponLayout)
    public void sendCoupon() {
        // detailInfo must already be set through bindData, because the phone number is read from
        // it.
        Intent intent = new Intent(context, SASendCouponsActivity.class);
        intent.putExtra("customerId", customerId + "");
        intent.putExtra("goback", "memberDetail");
        intent.putExtra("phone", detailInfo.getCustomerPhone());
        context.startActivity(intent);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditStatus(boolean editing) {
        this.editing = editing;
    }

    /**
     * Builds the tag line as the given names followed by a rounded, clickable add-tag chip; the
     * chip only loads label groups when the host activity reports no unsaved edits.
     */
    private void setLabel(String name){
        SpannableStringBuilder labelText = new SpannableStringBuilder();
        SpannableString nameStr = new SpannableString(name);
        // The length comes from the same literal as the chip, so both spans cover exactly the chip
        // and never the tag names.
        int addTextLen = "添加标签".length();
        SpannableString addText = new SpannableString("添加标签");
        addText.setSpan(new RoundedBorderSpan(getResources().getColor(R.color.c22), getResources()
                .getColor(R.color.c22)), 0, addTextLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ListenerSpan span = new ListenerSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!((NewMemberDetailActivity)context).isInfoDirty()){
                    loadLabelGroups();
                }else{
                    Toast.makeText(context,
                            context.getResources().getString(
                                    R.string.saveEidtedData), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at their edges,
        // such as the names appended in front.
        addText.setSpan(span, 0, addTextLen, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelText.append(nameStr).append(addText);
        memberTagsTv.setText(labelText);
        // LinkMovementMethod is what routes touches on the TextView to its clickable spans; it is
        // set again on every call together with the new text.
        memberTagsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Function 4 does its work in doRequest, which opens AddLabelTagActivity with the returned
     * groups; handleResponse has no case 4.
     */
    public void loadLabelGroups() {
        // 点击”添加标签“，首先获取签标签组
        RequestTask task = new RequestTask(context, this);
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl(
                ServerUrls.customerTagByBrandUrl));
        // 执行的功能
        request.setFunctionId(4);
        MemberBrandReqBean labelGroup = new MemberBrandReqBean();
        labelGroup.setCustomerId(customerId);
        // Same mapping as the brandType extra in doRequest: 1 when isSwisse, 2 otherwise.
        labelGroup.setBrandType(isSwisse ? 1 : 2);
        request.setRequest(labelGroup);
        task.showProgressDialog(R.string.dialog_loading_text, false);
        task.execute(request);
    }

    /**
     * Only the time-of-day fields of this base survive, because dateSetListener later overwrites
     * year, month and day through calendar.set.
     */
    private void initCalendar() {
        Date currentTime = DateUtils.currentMonthRange().getTime();

        calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
    }

    /**
     * May be called more than once. The adapter is created only once, source codes are fetched
     * only while srcLocCodes is still null for an SA member, and history only while historyPending
     * is true for isSwisse.
     */
    public void bindData(MemberDetailBaseInfo detailInfo, OnInfoChangeListener listener,
                         Member member, boolean isSwisse, long customerId) {
        this.listener = listener;
        this.isSwisse = isSwisse;
        this.member = member;
        this.customerId = customerId;
        this.detailInfo = detailInfo;
        initCalendar();
        if(historyAdapter == null){
            historyAdapter = new VisitedHistoryAdapter(context, true, 2);
        }
        mHistoryLv.setAdapter(historyAdapter);
        if(detailInfo != null && detailInfo.isSA() && srcLocCodes == null){
            getQuerySaMemberSrcLocCodeList();
        }
        if(isSwisse && historyPending){
            getHistoryList();
        }
        // Runs at once with whatever the adapter holds, so the history section can show its empty
        // state until handleResponse case 3 switches the visibility.
        refreshViews(member);
    }

    /**
     * 根据指定品已经配置项刷新内容
     * @param member
     */
    private void refreshViews(Member member){
        if(member == null){
            return;
        }
        MemberAccountInfoBean accountInfo = member.getMemberAccountInfoBean();
        String info;
        if(accountInfo == null){
            // An empty bean lets every later getter run, so the rows show default values instead
            // of failing when the member has no account info.
            accountInfo = new MemberAccountInfoBean();
        }
        // Three layouts: isSwisse with an SA member (SA rows, no visit date or purchases),
        // isSwisse without SA (visit date, purchases, exchange link), and not isSwisse (last
        // purchase only).
        if(isSwisse){
            if(detailInfo != null && detailInfo.isSA()){
                mSaLayout.setVisibility(View.VISIBLE);
                //如果是SA维护的会员，若terminalcode不为空，可以切换为店员维护
                if(TextUtils.isEmpty(accountInfo.getTerminalCode())){
                    mShopMaintenanceRB.setVisibility(View.GONE);
                }else{
                    mShopMaintenanceRB.setVisibility(View.VISIBLE);
                }
                mSaWayLayout.setVisibility(View.VISIBLE);
                mSaShipTerminalLayout.setVisibility(View.VISIBLE);
                mNextVisitDateLayout.setVisibility(View.GONE);
                mFirstBuyLayout.setVisibility(View.GONE);
                mLastBuyLayout.setVisibility(View.GONE);
                memberExchangeableGood.setVisibility(View.GONE);
            }else{
                mSaLayout.setVisibility(View.GONE);
                mSaWayLayout.setVisibility(View.GONE);
                mSaShipTerminalLayout.setVisibility(View.GONE);
                mNextVisitDateLayout.setVisibility(View.VISIBLE);
                mFirstBuyLayout.setVisibility(View.VISIBLE);
                mLastBuyLayout.setVisibility(View.VISIBLE);
                memberExchangeableGood.setVisibility(View.VISIBLE);
            }
            // The isSwisse format string takes balance and credit while the other branch passes
            // only balance, so each resource must match its number of arguments.
            info = String.format(context.getResources()
                    .getString(R.string.hhSABanlance), accountInfo.getBalance(), accountInfo.getCredit());
            // getItems can still be null before the first history response calls setItems.
            if(historyAdapter.getItems() != null && historyAdapter.getItems().size() > 0){
                mHistoryLayout.setVisibility(View.VISIBLE);
                mVisitedHistoryNoneTv.setVisibility(View.GONE);
            }else{
                mVisitedHistoryNoneTv.setVisibility(View.VISIBLE);
                mHistoryLayout.setVisibility(View.GONE);
            }
        }else{
            mLastBuyLayout.setVisibility(View.VISIBLE);
            mNextVisitDateLayout.setVisibility(View.GONE);
            mSaLayout.setVisibility(View.GONE);
            mSaWayLayout.setVisibility(View.GONE);
            mSaShipTerminalLayout.setVisibility(View.GONE);
            mFirstBuyLayout.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.GONE);
            mVisitedHistoryNoneTv.setVisibility(View.GONE);
            mNextVisitDateLayout.setVisibility(View.GONE);
            memberExchangeableGood.setVisibility(View.GONE);
            info = String.format(context.getResources()
                    .getString(R.string.swisseBanlance), accountInfo.getBalance());
        }
        // 1 checks self maintenance and 2 checks shop maintenance; any other value leaves the
        // RadioGroup as it was.
        if(accountInfo.getMaintenanceType() == 1){
            memberShipRG.check(R.id.selfMaintenanceRB);
        }else if(accountInfo.getMaintenanceType() == 2){
            memberShipRG.check(R.id.shopMaintenanceRB);
        }

        memberPointsTv.setText(Html.fromHtml(info));
        memberLevelTv.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.memberLevel), accountInfo.getMemberLevel())));
        // When the product is empty the placeholder text is shown; otherwise time and product are
        // joined by a space, so a time T and product P show as "T P".
        mFirstBuyTv.setText(TextUtils.isEmpty(accountInfo.getFirstBuyProduct()) ? "暂无" : accountInfo.getFirstBuyTime()+" "+accountInfo.getFirstBuyProduct());
        mLastBuyTv.setText(TextUtils.isEmpty(accountInfo.getLastBuyProduct()) ? "暂无" : accountInfo.getLastBuyTime()+" "+accountInfo.getLastBuyProduct());
        mSaWayTv.setText(TextUtils.isEmpty(accountInfo.getSaCode()) ? "暂无" : accountInfo.getSaCode()+"/"+accountInfo.getSaName());
        // The check is on the terminal code, but the row shows the relation terminal text.
        mSaShipTerminalTv.setText(TextUtils.isEmpty(accountInfo.getTerminalCode()) ? "暂无" : accountInfo.getSaRelationTerminal());
        mNextVisitDateEdt.setText(member.getNextVisitTime());
        // Names A, B and C become "A、B、C " with a trailing space before the chip; a null or empty
        // list gives an empty string, so only the chip shows.
        StringBuilder tags = new StringBuilder();
        if(accountInfo.getLabelBeanList() != null){
            if(accountInfo.getLabelBeanList().size() > 0){
                for(int i=0;i<accountInfo.getLabelBeanList().size();i++){
                    tags.append(accountInfo.getLabelBeanList().get(i).getName());
                    if(i != accountInfo.getLabelBeanList().size()-1){
                        tags.append("、");
                    }else{
                        tags.append(" ");
                    }
                }
            }
        }
        setLabel(tags.toString());
    }

    @OnClick(R.id.memberRecordTv)
    void enterMemberRecordActivity() {
        boolean isDirty = ((NewMemberDetailActivity)context).isInfoDirty();
        if(isDirty){
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.saveEidtedData), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        AnalyticsUtil.trackEvent("change");
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId + "");
        String url = isSwisse ? H5UrlUtil.getH5UrlWithTokenAndParams(
                H5UrlUtil.URL_SEE_MOER, params)
                : H5UrlUtil.getH5UrlWithTokenAndParams(
                        "/merchant_h5/store/swisseBorrowTool/swissMember.html", params);
        H5Activity.startFromContext(context, url, "", -1);
    }

    @OnClick(R.id.memberExchangeableGoods)
    void enterMemberExchangeActivity(){
        boolean isDirty = ((NewMemberDetailActivity)context).isInfoDirty();
        if(isDirty){
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.saveEidtedData), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        AnalyticsUtil.trackEvent("change");
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId + "");
        String url = H5UrlUtil
                .getH5UrlWithTokenAndParams("/merchant_h5/exchange/html5/exchangeableProducts.html", params);
        H5Activity.startFromContext(context, url, "", -1);
    }

    /**
     * 选择日期
     */
    @OnClick(R.id.nextVisitDateLayout)
    void chooseDate() {
        boolean isDirty = ((NewMemberDetailActivity)context).isInfoDirty();
        if(isDirty){
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.saveEidtedData), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DAY_OF_YEAR, 1);
        // 设置明天之后的日期可以选
        long min_date_time = currentDate.getTimeInMillis();
        // 显示上次选择的回访日期
        if (!TextUtils.isEmpty(member.getNextVisitTime())) {
            // The stored next visit time is read as yyyy-MM-dd; text that cannot be parsed falls
            // back to today, as an empty value does.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                currentDate.setTime(dateFormat.parse(member.getNextVisitTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                currentDate.setTime(new Date());
            }
        }else{
            currentDate.setTime(new Date());
        }
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateDlg = new DatePickerDialog(context, dateSetListener,
                year, month, day);
        DatePicker dp = dateDlg.getDatePicker();
        if (min_date_time != -1) {
            dp.setMinDate(min_date_time);
        }
        dateDlg.show();
    }

    /**
     * 接口更新回访日期
     *
     * @param nextVisitDate
     */
    private void updateNextVisitTime(String nextVisitDate) {
        RequestTask task = new RequestTask(context, this);
        BaseRequest request = new BaseRequest();
        request.setFunctionId(0);
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.updateNextReturnTimeUrl));
        UpdateNextReturnReqBean req = new UpdateNextReturnReqBean();
        req.setCustomerId(customerId);
        req.setNextVisitTime(nextVisitDate);
        request.setRequest(req);
        task.execute(request);
    }

    /**
     * 选择回访日期后显示并提交
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Calendar selectDate = Calendar.getInstance();
            selectDate.set(Calendar.YEAR,year);
            selectDate.set(Calendar.MONTH, monthOfYear);
            selectDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Writing into the shared calendar lets handleResponse case 0 format exactly the same
            // date that was sent.
            calendar.set(year, monthOfYear, dayOfMonth);
            mNextVisitDateEdt.setText(DateUtils.formatDate(calendar.getTime()));
            updateNextVisitTime(DateUtils.formatDate(calendar.getTime()));

        }

    };

    @OnClick({R.id.saWayLayout, R.id.saShipTerminalLayout, R.id.firstBuyLayout})
    void editSALayout(){
        boolean isDirty = ((NewMemberDetailActivity)context).isInfoDirty();
        if(isDirty){
            return;
        }
        editing = true;
        mSaveSaInfoBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_with_blue));
        mSaveSaInfoBtn.setTextColor(context.getResources().getColor(R.color.c13));
    }
    /**
     * 设置得知途径
     */
    @OnClick(R.id.knowWayTv)
    void setKnowWay() {
        boolean isDirty = ((NewMemberDetailActivity)context).isInfoDirty();
        if(isDirty){
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.saveEidtedData), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        editing = true;
        mSaveSaInfoBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_with_blue));
        mSaveSaInfoBtn.setTextColor(context.getResources().getColor(R.color.c13));
        int selectedIndex = 0;
        // Until the function 1 response has filled srcLocCodes there is nothing to choose from, so
        // no dialog is shown.
        if(srcLocCodes == null){
            return;
        }
        if(!TextHelper.isNullString(mKonwWayTv.getText().toString())){
            String tempCode = mKonwWayTv.getText().toString();
            // The preselected row is the last entry whose name equals the current text; with no
            // match the first row stays selected.
            for(int i=0;i<srcLocCodes.size();i++){
                if(srcLocCodes.get(i).getSrcLocName().equals(tempCode)){
                    selectedIndex = i;
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("请选择得知途径")
                .setSingleChoiceItems(srcLocNames, selectedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The chosen name is mapped back to its code by comparing names,
                                // so with duplicate names the last matching code wins.
                                mKonwWayTv.setText(srcLocNames[which]);
                                for(int i=0;i<srcLocCodes.size();i++){
                                    SaMemberSrcLocCodeResponseBean locCodeResponseBean = srcLocCodes.get(i);
                                    if(locCodeResponseBean.getSrcLocName().equals(srcLocNames[which])){
                                        srcLocCode = locCodeResponseBean.getSrcLocCode();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Function 1 sends no payload; the result fills srcLocCodes, srcLocNames and the know-way text
     * in handleResponse.
     */
    private void getQuerySaMemberSrcLocCodeList(){
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/querySaMemberSrcLocCodeList"));
        baseRequest.setFunctionId(1);
        new RequestTask(context, this).execute(baseRequest);
    }

    private void getHistoryList(){
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/mktapp/precisionmarket/marketingCrmb/getCrmbReturnVisitRecordsList.action"));
        // doRequest case 3 builds its own MemberDataReq from customerId and queries
        // TerminalService, so this payload and URL are not what gets sent.
        baseRequest.setFunctionId(3);
        MemberDataReq memberDetailReq = new MemberDataReq();
        if (!TextUtils.isEmpty(customerId+"")) {
            memberDetailReq.setCustomerId(customerId + "");
        }
        baseRequest.setRequest(memberDetailReq);
        new RequestTask(context, this).execute(baseRequest);
    }


    @OnClick(R.id.saveSaInfoBtn)
    void saveSaInfo(){
        if(editing){
            RequestTask task = new RequestTask(context, this);
            BaseRequest request = new BaseRequest();
            request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.saveSaMemberSrcAndMaintenanceUrl));
            request.setFunctionId(2);
            SaMemberSrcAndMainReqBean reqBean = new SaMemberSrcAndMainReqBean();
            reqBean.setCustomerId(customerId);
            reqBean.setSrcLocCode(srcLocCode);
            request.setRequest(reqBean);
            task.execute(request);
        }
    }

    @OnClick(R.id.seeMoreBtn)
    void seeMoreVisitedHistory(){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before the window setup because AlertDialog installs its own content when
        // it is first shown; the later setContentView replaces it.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sized from the display: a 1080 by 1920 screen gives a 972 wide and 1344 high dialog.
        params.height = (int) (display.getHeight() * 0.7);
        params.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(params);
        window.setContentView(R.layout.layout_see_more_visited_history);
        ListView visitedHistoryLv = (ListView) window.findViewById(R.id.visitedHistoryLv);
        VisitedHistoryAdapter adapter = new VisitedHistoryAdapter(context, false, 0);
        TextView closeBtn = (TextView) window.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        visitedHistoryLv.setAdapter(adapter);
        // Gets the same historyTexts list as the inline adapter, so it shows every line collected
        // so far.
        adapter.setItems(historyTexts);

    }
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        switch (request.getFunctionId()) {
            case 0:
                response = RequestService.getInstance(context).postRequest(request, null);
                break;
            case 1:
                response = RequestService.getInstance(context).postRequest(request, SaMemberSrcLocCodeRes.class);
                break;
            case 2:
                response = RequestService.getInstance(context).postRequest(request, null);
                break;
            case 3: {
                // The payload is rebuilt here from the customerId field, and the URL set in
                // getHistoryList is not used for this call.
                MemberDataReq memberReq = new MemberDataReq();
                memberReq.setCustomerId(customerId + "");
                memberReq.setFuntionId(3);
                response = TerminalService.getInstance(context).queryCrmbReturnVisitRecords(memberReq);
                break;
            }
            // Case 4 starts AddLabelTagActivity from inside doRequest, before handleResponse runs,
            // and only when the response carries code "100". The result returns to
            // the hosting activity with request code 1, not to this view.
            case 4: {
                response = RequestService.getInstance(context).postRequest(request, LabelGroupBean.class);
                if(response != null && "100".equals(response.getCode()+"")){
                    @SuppressWarnings("unchecked")
                    List<LabelGroupBean> labelGroup = (List<LabelGroupBean>) response.getResponse();
                    Intent intent = new Intent(context, AddLabelTagActivity.class);
                    intent.putExtra("labList", (Serializable) labelGroup);
                    // An empty map goes along as mapLabList next to the fetched groups.
                    intent.putExtra("mapLabList", new HashMap());
                    intent.putExtra("brandType", isSwisse ? 1 : 2);
                    intent.putExtra("custID", customerId+"");
                    // A static field on AddLabelTagActivity receives this context before the
                    // activity is started.
                    AddLabelTagActivity.callerContext = context;
                    ((Activity)context).startActivityForResult(intent, 1);
                }
                break;
            }
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Appending an empty string turns any type of code into text, so a number 100 and the
        // string "100" both count as success.
        if(!"100".equals(response.getCode()+"")){
            Toast.makeText(context, response.getDesc(),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        switch (response.getFunctionId()) {
            case 0:
                if(listener != null){
                    // The member's next visit time is changed only when a listener is set.
                    member.setNextVisitTime(DateUtils.formatDate(calendar.getTime()));
                    listener.onNextVisitChanged(DateUtils.formatDate(calendar.getTime()));
                }
                break;
            case 1:
                // The chooser names are rebuilt in list order. The know-way text and srcLocCode
                // are taken from the entry whose code equals the member's stored code, and an
                // empty stored code is compared as an empty string.
                SaMemberSrcLocCodeRes res = (SaMemberSrcLocCodeRes) response.getResponse();
                if (res != null && res.getList() != null) {
                    srcLocCodes = res.getList();
                    if (member.getMemberAccountInfoBean() != null) {
                        String tmpCode = member.getMemberAccountInfoBean().getSrcLocCode();
                        if (TextUtils.isEmpty(tmpCode)) {
                            tmpCode = "";
                        }
                        if(srcLocCodes != null && srcLocCodes.size() > 0){
                            srcLocNames = new String[srcLocCodes.size()];
                            for (int i = 0; i < srcLocCodes.size(); i++) {
                                SaMemberSrcLocCodeResponseBean bean = srcLocCodes.get(i);
                                srcLocNames[i] = bean.getSrcLocName();
                                if (bean.getSrcLocCode().equals(tmpCode)) {
                                    mKonwWayTv.setText(bean.getSrcLocName());
                                    srcLocCode = bean.getSrcLocCode();
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                // After a successful save the button goes back to grey and editing ends; account
                // info and listener are used without a null check, so both must have been set
                // through bindData.
                editing = false;
                mSaveSaInfoBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_with_btngray));
                mSaveSaInfoBtn.setTextColor(context.getResources().getColor(R.color.c4));
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                member.getMemberAccountInfoBean().setMaintenanceType(maintenanceType);
                member.getMemberAccountInfoBean().setSrcLocCode(srcLocCode);
                listener.onMemberAccountChanged(member.getMemberAccountInfoBean());
                break;
            case 3:
                // Each record becomes the formatted visit date, a space and the memo (empty when
                // there is none). Visibility is set here because refreshViews may have run before
                // the data arrived.
                historyPending = false;
                List<BoughtHistory> historyList = (List<BoughtHistory>) response.getResponse();
                if(historyList != null && historyList.size() > 0){
                    mHistoryLv.setVisibility(View.VISIBLE);
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mVisitedHistoryNoneTv.setVisibility(View.GONE);
                    String tempStr;
                    for(BoughtHistory history : historyList){
                        tempStr = DateUtils.formatDate(history.getVisitedTime())+" "+(TextUtils.isEmpty(history.getMemo())?"":history.getMemo());
                        historyTexts.add(tempStr);
                    }
                }else{
                    mHistoryLv.setVisibility(View.GONE);
                    mHistoryLayout.setVisibility(View.GONE);
                    mVisitedHistoryNoneTv.setVisibility(View.VISIBLE);
                }
                historyAdapter.setItems(historyTexts);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_member_detail_base_info;
    }

    @Override
    protected void initView() {
        
    }

    public MemberActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Implemented by the owner of this view: onMemberAccountChanged fires after a successful SA
     * save, and onNextVisitChanged fires after a confirmed visit date, given in the
     * DateUtils.formatDate form.
     */
    public interface OnInfoChangeListener{
        public void onMemberAccountChanged(MemberAccountInfoBean accountInfoBean);
        void onNextVisitChanged(String date);
    }

}
