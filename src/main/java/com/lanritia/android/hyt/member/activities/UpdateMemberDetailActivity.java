/*
 * Loads a member's profile, either from a serialized extra or fetched by customer id, into an
 * editable form with name, phone, address, baby rows, tags, visit records and channel-specific
 * ownership fields, and posts the edits as one update request. Every network call builds a
 * BaseRequest tagged with a FUNCTION_* id and runs it through RequestTask with this activity as
 * handler: doRequest picks the response class by that id and handleResponse routes the result to
 * the matching handler. Member data and the source-location list may arrive in either order, so
 * each handler resolves the chosen source once the other is present. Baby rows live in kidList,
 * which BabyInfoAdapter shares; collectBabyInfo copies typed row values back into it before any
 * change that rebinds the list. Submitting reads the rows again, validates them, serializes them
 * with @IS@ and @RS@ separators and, on success, navigates by source and maintenance type.
 */
package com.lanritia.android.hyt.member.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.bean.member.AddBabyInfobean;
import com.lanritia.android.hyt.bean.member.BoughtHistory;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.businesslayer.TerminalService;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.card.UpdateMemberDataReq;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItemsYxt;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataReq;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.PerfactMemberDataRes;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.member.LabelTagAdapter;
import com.lanritia.android.hyt.member.TagSelectListener;
import com.lanritia.android.hyt.member.adapters.AddMemberLabelGroupAdapter;
import com.lanritia.android.hyt.member.adapters.VisitedHistoryAdapter;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.LabelGroupBean;
import com.lanritia.android.hyt.member.beans.QueryLabelGroupListRes;
import com.lanritia.android.hyt.member.beans.QueryLabelReq;
import com.lanritia.android.hyt.member.beans.QueryMemberTaggingLabelRes;
import com.lanritia.android.hyt.member.beans.SaMemberSrcLocCodeRes;
import com.lanritia.android.hyt.member.beans.SaMemberSrcLocCodeResponseBean;
import com.lanritia.android.hyt.member.beans.SearchMemberDynamicRequestBean;
import com.lanritia.android.hyt.member.beans.SearchMemberDynamicResponseBean;
import com.lanritia.android.hyt.point.activities.SASendCouponsActivity;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 变更后信息包括：
 * 会员姓名、手机、生日等宝宝信息、地址
 *
 */
public class UpdateMemberDetailActivity extends BaseActivity implements RequestHandler,RegionSelectDialog.OnRegionSelectedListener,DatePickerController.DatePickListener{
    /**
     * Intent key for the serialized MemberDataRes; when it is absent and no source is given,
     * onCreate fetches the member by customerId instead.
     */
    public static final String EXTRA_OLD_MEMBER_DATA = "old_member_data";
    /*宝宝基本信息*/
    private SerialListView babyListView;
    private Button addBabyButton;
    /**
     * Built in fillMemberInfo over kidList itself, so notifyDataSetChanged after editing kidList
     * redraws the rows from that list.
     */
    private BabyInfoAdapter babyAdapter;
    /**
     * Filled from the row views on each submit; it is created only in fillMemberInfo, so a submit
     * click before member data has been filled returns at once.
     */
    private ArrayList<AddBabyInfobean> babyInfoList;
    /**
     * Sent as the member gender on submit, or as an empty string when it is empty.
     */
    private String gender;
    private RadioButton checkedSexButton;
    /**
     * Per-row scratch value: 0 boy, 1 girl, -1 for another checked option; with nothing checked
     * the submit path uses -2 and collectBabyInfo uses -1.
     */
    private int babySex;
    /**
     * Holds only the update submission task, which is the task whose progress dialog
     * handleResponse dismisses and which onDestroy cancels; every other request runs on a local
     * task.
     */
    private RequestTask requestTask;
    /**
     * Row position the open date picker writes to; -1 routes the picked date to the next-visit
     * field instead of a baby row.
     */
    private int datePickIndex;
    private AlertDialog deleteBabyDialog;
    private ProvinceTable provinceTable;//选中省份
    private ProvinceTable cityTable;//选中的市
    private ProvinceTable districtTable;//选中的区
    /**
     * Birthday text of each row view, rebuilt by collectBabyInfo and by the submit click;
     * validateBabyInfo rejects the submit when this array is empty or holds an empty entry.
     */
    private String [] babyBirthdays;
    private LinearLayout extraLayout;
    private SerialListView secondListView;
    private AddMemberLabelGroupAdapter labelAdapter;
    /**
     * Group-to-labels map returned by AddLabelTagActivity and handed back to it the next time it
     * is opened, so earlier choices stay selected.
     */
    private HashMap<String , List<LabelBean>> selectedLabelMap;
    /**
     * Labels shown in the flow layout; setupLabelTags appends the id-0 add entry, and every
     * entry's id, that one included, goes into the tag string on submit.
     */
    private List<LabelBean> selectedLabels;
    /**
     * Customer id from the intent, used by the fetch requests; submit uses memberCustomerId from
     * the loaded data instead.
     */
    private String customerId;
    /**
     * Code of the chosen source location; an empty string means none, and submit refuses to
     * continue without one while sa2_layout is visible.
     */
    private String srcLocCode;
    /**
     * Options from the source-location request; null until it answers, and the picker click does
     * nothing while it is null.
     */
    private List<SaMemberSrcLocCodeResponseBean> srcLocList;
    private RequestAsyncTask loadTask;
    private VisitedHistoryAdapter historyAdapter;
    /**
     * Read from the "sa_updatemember" extra; the code checks the values "sa", "pointSuccess" and
     * "crm".
     */
    private String fromSource; //sa 更新会员信息
    private MemberDataRes cachedMemberData;

    /**
     * Label groups from the last group request; onActivityResult marks the returned selections in
     * them.
     */
    List<LabelGroupBean> labelGroupList;
    private TextView regionTextView;
    private TextView provinceTv;
    private EditText streetAddressEdt;
    /**
     * Current member record; replaced when a fetch answers and partly updated in memory by
     * syncLocalMemberData after a submit.
     */
    private MemberDataRes memberData;
    /**
     * Created once, in fillAddress or in the province click, and reused afterwards so the last
     * region choice stays in it.
     */
    private RegionSelectDialog areaDialog;
    /**
     * Region codes sent on submit; filled from member data and replaced by onRegionSelected, where
     * an empty string means no selection.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * The same list instance BabyInfoAdapter holds as babies, so edits here show in the rows after
     * notifyDataSetChanged.
     */
    private List<MemberChildItemsYxt> kidList;
    @BindView(R.id.babyLayout)
    LinearLayout mBabyLayout;
    @BindView(R.id.tagLayout)
    LinearLayout mTagsLayout;
    @BindView(R.id.nextVisitDateTv)
    TextView mNextVisitDataTv;
    @BindView(R.id.visitHistoryEdt)
    EditText mVisitHistoryEdt;
    @BindView(R.id.swapLayout)
    LinearLayout mSwapLayout;
    @BindView(R.id.visitedHistoryLayout)
    LinearLayout mVisitedHistoryLayout;
    @BindView(R.id.member_label_tag_flow_layout)
    FlowTagLayout mTagLayout;
    @BindView(R.id.nextVisitDateLayout)
    LinearLayout mNextVisitDateLayout;
    @BindView(R.id.visitHistoryTv)
    TextView mVisitedHistoryTv;
    @BindView(R.id.lastBoughtDateLayout)
    LinearLayout mLastBoughtDateLayout;
    @BindView(R.id.lastBoughtDateTv)
    TextView mLastBoughtDataTv;
    @BindView(R.id.registerTimeLayout)
    LinearLayout mRegisterTimeLayout;

    @BindView(R.id.historyLayout)
    RelativeLayout mHistoryLayout;
    @BindView(R.id.historyTag)
    TextView mHistoryTag;
    @BindView(R.id.historyLv)
    ListViewForScrollView mHistoryLv;
    @BindView(R.id.seeMoreBtn)
    TextView mSeeMoreHistoryBtn;
    @BindView(R.id.memberNameTv)
    TextView memberNameTv;
    @BindView(R.id.memberPhoneTv)
    TextView memberPhoneTv;
    @BindView(R.id.lastExchangedDateTv)
    TextView mLastExchangedDateTv;
    @BindView(R.id.lastExchangedDateLayout)
    LinearLayout mLastExchangedDateLayout;
    @BindView(R.id.visitedHistoryRootLayout)
    LinearLayout mVisitedHistoryRootLayout;

    private DatePickerController datePickerWidget;
    private RadioButton storeRadioRB;
    private RadioButton memberTypeRadioRB;
    private String memberCustomerId;

    @BindView(R.id.member_sa_code)
    TextView memberSaCode;
    @BindView(R.id.member_sa_name)
    TextView memberSaName;
    @BindView(R.id.member_store_code)
    TextView memberStoreCode;
    @BindView(R.id.member_store_name)
    TextView memberStoreName;
    @BindView(R.id.memberRegisterTime)
    TextView memberRegisterTime;
    @BindView(R.id.memberShipLayout)
    RelativeLayout memberShipLayout;
    @BindView(R.id.memberShipRG)
    RadioGroup memberShipRG;
    @BindView(R.id.push_store)
    RadioButton pushStore;
    @BindView(R.id.self_maintenance)
    RadioButton selfMaintenance;
    @BindView(R.id.that_waylayout)
    RelativeLayout thatWayLayout;
    @BindView(R.id.tv_that_way)
    TextView tvThatWay;

    /**
     * Shown in onCreate only for the special channel; its visibility then serves as the switch for
     * the ownership and source checks on submit and for navigation after the update.
     */
    @BindView(R.id.terminalLayout)
    LinearLayout sa2_layout;
    @BindView(R.id.sa_layout)
    LinearLayout sa_layout;
    private final String defaultMaintenanceType="0";
    private final String selfMaintenanceType="1";
    @BindView(R.id.memberWayLayout)
    LinearLayout memberWayLayout;
    /**
     * Shared date holder: set to the end of the current month at start, reset to now or written
     * with each picked date by the pickers.
     */
    private Calendar calendar = null;

    private int hiddenVisibility = View.GONE;
    private int defaultIndex = 1;
    /**
     * Function ids that tie each request to its branch in doRequest and handleResponse; they must
     * stay distinct.
     */
    private final int FUNCTION_UPDATE =1 ;
    private final int FUNCTION_LABEL_GROUP =2 ;
    private final int FUNCTION_SEARCH_MEMBER =3 ;
    private final int FUNCTION_SRC_LOC =4 ;
    private final int FUNCTION_TAGGING =5 ;
    private final int FUNCTION_DYNAMIC =6 ;
    private final int FUNCTION_HISTORY =7 ;
    /**
     * Set to "sa" for the special channel; handleUpdateResponse uses it to choose where to go
     * after a successful update.
     */
    private String sourceTag="MemberDetailActivity";

	/**
	 * Ownership choice as text: "0" none, "1" self, "2" store; parsed with Integer.parseInt on
	 * submit and after the update, so it must stay numeric.
	 */
	private String maintenanceType = "0";
	
	private final String MAINTENANCE_SELF = "1";
	private final String MAINTENANCE_STORE = "2";
	
    /**
     * Visit-record lines appended by the history response; both the inline list and the see-more
     * dialog show this same list.
     */
    private List<String> historyList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTopLabel("完善会员资料");
        super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.add_member_new_activity);
        // Fills the @BindView fields from the layout just set, so it has to come after
        // setContentView and before any of those fields is read.
        ButterKnife.bind(this);

        // Registered here and removed in onDestroy, so the notifier does not keep a finished
        // activity.
        ModuleChangeNotifier.getInstance(this).addListener(this);

        memberData = (MemberDataRes) getIntent().getSerializableExtra(EXTRA_OLD_MEMBER_DATA);
        customerId = getIntent().getStringExtra("customerId");
        // The same adapter later receives historyList when the visit-record response arrives.
        historyAdapter=new VisitedHistoryAdapter(this,true,2);
        mHistoryLv.setAdapter(historyAdapter);
		fromSource = getIntent().getStringExtra("sa_updatemember");
        // These sources reload the member from the server, so the view reflects current data and
        // not the passed extra; so does the H5 bridge, which passes only the customerId.
        if("sa".equals(fromSource) || "pointSuccess".equals(fromSource) || memberData == null && TextUtils.isEmpty(fromSource)){
        	requestMemberData();
        }

        // The special channel shows the SA, ownership and source sections, hides visit history,
        // tags and next-visit date, and fetches the source-location options that the submit check
        // needs.
        if (LoginInfoStore.getInstance(this).isSpecialChannel()) {
            sourceTag="sa";
            sa_layout.setVisibility(View.VISIBLE);
            sa2_layout.setVisibility(View.VISIBLE);
            memberShipLayout.setVisibility(View.VISIBLE);
            memberWayLayout.setVisibility(View.VISIBLE);
            mVisitedHistoryLayout.setVisibility(View.GONE);
            mRegisterTimeLayout.setVisibility(View.VISIBLE);
            mTagsLayout.setVisibility(View.GONE);
            mNextVisitDateLayout.setVisibility(View.GONE);
            requestSrcLocCodes();
        }
        // The crm source shows the history and date rows and always refetches both the member and
        // the last bought and exchanged data.
        if(!TextUtils.isEmpty(fromSource) && fromSource.equals("crm")){
            mVisitedHistoryLayout.setVisibility(View.VISIBLE);
            mRegisterTimeLayout.setVisibility(View.VISIBLE);
            mLastBoughtDateLayout.setVisibility(View.VISIBLE);
            mLastExchangedDateLayout.setVisibility(View.VISIBLE);
            // Removing and re-adding the baby section moves it to the end of mSwapLayout.
            mSwapLayout.removeView(mBabyLayout);
            mSwapLayout.addView(mBabyLayout);
            requestMemberData();
            requestDynamicData();
        }
        // fillMemberInfo and fillAddress use babyListView, addBabyButton, provinceTv and
        // streetAddressEdt, which initViews looks up, so this order must hold.
        initCalendar();
        initViews();
        requestVisitRecords();
        if(!LoginInfoStore.getInstance(this).isSpecialChannel()){
			// Tags are loaded only outside the special channel, where the tag section stays
			// visible.
			requestTaggingLabels();
		}
        // Fills from the passed extra; with no extra both fill methods return and the form waits
        // for the fetch response.
        fillMemberInfo();
        fillAddress();
    }
    
    /**
     * Opens a dialog with every visit record; its size and content are applied to the window after
     * show(), at 90% of the display width and 70% of its height.
     */
    @OnClick({R.id.seeMoreBtn})
    void seeMoreBtn(View view)
    {
        LayoutInflater inflater=UpdateMemberDetailActivity.this.getLayoutInflater();
        final AlertDialog dialog=new AlertDialog.Builder(UpdateMemberDetailActivity.this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (d.getHeight() * 0.7);
        lp.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(lp);
        window.setContentView(R.layout.layout_see_more_visited_history);
        ListView lv= (ListView) window.findViewById(R.id.visitedHistoryLv);
        // A new adapter, separate from the inline one, so the dialog lists the whole historyList.
        VisitedHistoryAdapter adapter=new VisitedHistoryAdapter(this,false,0);
        TextView closeTv= (TextView) window.findViewById(R.id.closeBtn);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        lv.setAdapter(adapter);
        adapter.setItems(historyList);
    }
    
    /**
     * Sends the customer id when one is set; doRequest does not send this request body for
     * FUNCTION_HISTORY but builds its own from the same customerId.
     */
    private void requestVisitRecords()
    {
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/mktapp/precisionmarket/marketingCrmb/getCrmbReturnVisitRecordsList.action"));
        baseRequest.setFunctionId(FUNCTION_HISTORY);
        MemberDataReq request=new MemberDataReq();
        if(TextHelper.isNotEmpty(customerId))
        {
            request.setCustomerId(customerId);
        }
        baseRequest.setRequest(request);
        RequestTask requestTask=new RequestTask(this,this);
        requestTask.execute(baseRequest);
    }

    /**
     * Fetches the member by customerId, leaving the id unset when it is empty;
     * handleMemberDataResponse then replaces memberData and refills the form.
     */
    private void requestMemberData()
    {
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/searchMemberData"));
        baseRequest.setFunctionId(FUNCTION_SEARCH_MEMBER);
        MemberDataReq request=new MemberDataReq();
        if(TextHelper.isNotEmpty(customerId))
        {
        	request.setCustomerId(customerId);
        }
        baseRequest.setRequest(request);
        RequestTask requestTask=new RequestTask(this,this);
        requestTask.showProgressDialog(R.string.doing_query,false);
        requestTask.execute(baseRequest);
    }
    
    /**
     * Fetches the last bought and last exchanged entries, shown by showDynamicData.
     */
    private void requestDynamicData()
    {
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/searchMemberDynamicData"));
        baseRequest.setFunctionId(FUNCTION_DYNAMIC);
        SearchMemberDynamicRequestBean bean=new SearchMemberDynamicRequestBean();
        if(TextHelper.isNotEmpty(customerId))
        {
            bean.setCustomerId(customerId);
        }
        baseRequest.setRequest(bean);
        RequestTask requestTask=new RequestTask(UpdateMemberDetailActivity.this,this);
        requestTask.execute(baseRequest);
    }
    
    /**
     * Each date is shown only when both its date and product name are present; otherwise the field
     * is cleared, so a partial entry shows as blank.
     */
    public void showDynamicData(SearchMemberDynamicResponseBean bean)
    {
        if(bean==null)
        {
            return;
        }
        if(bean.getLastBought()==null||TextUtils.isEmpty(bean.getLastBought().getDate())||TextUtils.isEmpty(bean.getLastBought().getProductName()))
        {
            mLastBoughtDataTv.setText("");
        }
        else
        {
            mLastBoughtDataTv.setText(bean.getLastBought().getDate());
        }
        if(bean.getLastExchanged()==null||TextUtils.isEmpty(bean.getLastExchanged().getDate())||TextUtils.isEmpty(bean.getLastExchanged().getProductName()))
        {
            mLastExchangedDateTv.setText("");
        }
        else
        {
            mLastExchangedDateTv.setText(bean.getLastExchanged().getDate());
        }
    }
    /**
     * Copies memberData into the views, restores the ownership choice and source, and rebuilds the
     * baby list; it runs again after every member fetch, so each step overwrites what an earlier
     * run set.
     */
    @SuppressLint("SimpleDateFormat")
    private void fillMemberInfo()
    {
        if(memberData==null)
        {
            return;
        }
        memberPhoneTv.setText(memberData.getMobile());
        memberNameTv.setText(memberData.getName());

        if(memberData.getLastBought()==null||TextUtils.isEmpty(memberData.getLastBought().getDate())||TextUtils.isEmpty(memberData.getLastBought().getProductName()))
        {
            mLastBoughtDataTv.setText("");
        }
        else
        {
            mLastBoughtDataTv.setText(memberData.getLastBought().getDate());
        }
        // Optional fields are written only when non-blank, so a blank value leaves whatever the
        // view showed before.
        if(!TextHelper.isNullString(memberData.getSaCode())){
            memberSaCode.setText(memberData.getSaCode());
        }
        if(!TextHelper.isNullString(memberData.getSaName())){
            memberSaName.setText(memberData.getSaName());
        }
        if(!TextHelper.isNullString(memberData.getTerminalCode())){
           memberStoreCode.setText(memberData.getTerminalCode());
        }else{
            // With no store code the push_store option is hidden, which also stops the restore
            // below from selecting store ownership.
            pushStore.setVisibility(View.GONE);
        }
        if(!TextHelper.isNullString(memberData.getTerminalName())){
            memberStoreName.setText(memberData.getTerminalName());
        }
        if(!TextHelper.isNullString(memberData.getCreatedTime())){
            memberRegisterTime.setText(memberData.getCreatedTime());
        }
        // Restores ownership: 1 selects self, 2 selects store only while push_store is visible,
        // and anything else falls back to "0", which the submit check rejects when sa2_layout is
        // visible.
        if(!TextHelper.isNullString(memberData.getMaintenanceType()+"") && memberData.getMaintenanceType()==1){
        	memberShipRG.check(R.id.self_maintenance);
			maintenanceType=MAINTENANCE_SELF;
        }else if(!TextHelper.isNullString(memberData.getMaintenanceType()+"") && memberData.getMaintenanceType()==2 && pushStore.getVisibility() == View.VISIBLE){
			memberShipRG.check(R.id.push_store);
			maintenanceType = MAINTENANCE_STORE;
        }else{
			memberShipRG.check(0);
			maintenanceType="0";
        }
        if(!TextHelper.isNullString(memberData.getSrcLocCode())){
            // When the option list is not loaded yet, the raw code is kept with no label, and
            // handleSrcLocResponse resolves it once the list arrives.
            srcLocCode = memberData.getSrcLocCode();
            if(srcLocList != null){
                List<String> srcLocCodes = new ArrayList<>();
                for (int i = 0; i < srcLocList.size(); i++){
                    SaMemberSrcLocCodeResponseBean saMemberSrcLocCodeResponse = srcLocList.get(i);
                    srcLocCodes.add(saMemberSrcLocCodeResponse.getSrcLocCode());
                    if(saMemberSrcLocCodeResponse.getSrcLocCode().equals(srcLocCode)){
                        tvThatWay.setText(saMemberSrcLocCodeResponse.getSrcLocName());
                    }
                }

                // A code that is not among the offered options is dropped, leaving both the code
                // and its label empty.
                if (srcLocCodes.contains(srcLocCode)){
                    srcLocCode = memberData.getSrcLocCode();
                }else{
                    srcLocCode = "";
                    tvThatWay.setText("");
                }
            }
        }else{
            srcLocCode = "";
            tvThatWay.setText("");
        }
        //宝宝生日信息
        kidList = memberData.getKidList();
        // A fresh list here is what lets the submit click run, since it returns while this field
        // is null.
        babyInfoList = new ArrayList<>();
        // The adapter wraps kidList directly instead of a copy, so later edits to kidList show
        // after notifyDataSetChanged.
        babyAdapter=new BabyInfoAdapter(getApplicationContext(),kidList);
        babyListView.setAdapter(babyAdapter);
        //最多只能添加3个宝宝信息
        if(kidList.size()>= 3 ){
            // At most three baby rows: the add button hides once three exist.
            addBabyButton.setVisibility(View.GONE);
        }
        // The visit fields are filled from the record without checks, so an empty value clears
        // them.
        mVisitHistoryEdt.setText(memberData.getVisitRecord());
        mNextVisitDataTv.setText(memberData.getNextVisitTime());
    }

    /**
     * Restores the region and street address from memberData and prepares the region dialog with
     * the current selection.
     */
    private void fillAddress() {
        if(memberData == null){
            return;
        }
        memberCustomerId = memberData.getCustomerId();

        provinceCode = memberData.getProvinceCode();
        cityCode = memberData.getCityCode();
        districtCode = memberData.getDistrictCode();
        // Names come from the local province table by code; the concatenated names also serve to
        // strip the region out of the stored address below.
        String provinceName = ProvinceDao.getInstance(this).getNameByValue(provinceCode);
        String cityName = ProvinceDao.getInstance(this).getNameByValue(cityCode);
        String districtName = ProvinceDao.getInstance(this).getNameByValue(districtCode);
        // These locals shadow the province, city and district fields, which stay as they were; an
        // empty code gives a null entry, so the dialog starts with nothing selected at that level.
        ProvinceTable provinceTable = TextUtils.isEmpty(provinceCode) ? null : new ProvinceTable(provinceName, provinceCode);
        ProvinceTable cityTable = TextUtils.isEmpty(cityCode) ? null : new ProvinceTable(cityName, cityCode);
        ProvinceTable districtTable = TextUtils.isEmpty(districtCode) ? null : new ProvinceTable(districtName, districtCode);
        // Created only once; a later member fetch keeps the existing dialog and its selection but
        // still re-registers the listener.
        if (areaDialog == null) {
            areaDialog = new RegionSelectDialog(provinceTv, this, provinceTable, cityTable, districtTable);
        }
        //注册选择区域后回调接口
        areaDialog.setListener(this);

        // Closed here; the province row click shows it again.
        areaDialog.dismiss();
        provinceTv.setText(provinceName + cityName + districtName);
        if (TextHelper.isNotEmpty(provinceName)){
            // Removes the region prefix from the stored address: with names "P", "C", "D" and
            // address "PCDRoad 5", the field shows "Road 5".
            streetAddressEdt.setText(memberData.getAddress().replace(provinceName + cityName + districtName, ""));
        }
    }

    /**
     * Shows selectedLabels in the flow layout followed by an add entry; tapping that entry starts
     * the label-group request, which opens the label picker.
     */
    private void setupLabelTags() {
        //添加标签
        LabelBean addMemberLabelBean = new LabelBean();
        addMemberLabelBean.setName("+添加标签");
        addMemberLabelBean.setGroupCode("");
        addMemberLabelBean.setId(0L);
        // The code recognizes the add entry by isMark -8 when it is tapped, and by id 0 when
        // checking for duplicates.
        addMemberLabelBean.setIsMark(-8);
        if (selectedLabels == null) {
            selectedLabels = new ArrayList<>();
        }

        //防止重复添加按钮
        boolean isExits = false;
        // This method runs after each tag load and each picker result, so without this check the
        // add entry would be appended again every time.
        for (LabelBean bean:selectedLabels) {
            if (bean.getId() == 0L) {
                isExits = true;
                break;
            }
        }
        if (!isExits) {
            selectedLabels.add(addMemberLabelBean);
        }
        // A new adapter each call, filled from the same selectedLabels list.
        LabelTagAdapter mAdapter = new LabelTagAdapter(this, true);
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        mTagLayout.setAdapter(mAdapter);
        mAdapter.addLabels(selectedLabels);
        mTagLayout.setOnTagSelectListener(new TagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent,List<Integer> selectedPosList) {
                // Only a tap on the add entry acts; taps on real labels change nothing here.
                for(int pos : selectedPosList){
                    if (-8 == ((LabelBean)parent.getAdapter().getItem(pos)).getIsMark()) {
                        //点击了+添加标签
                        //跳转到添加标签页面
                        requestLabelGroups();
                        // Rebuilding the adapter drops the checked state the tap left on the add
                        // entry, so the layout shows the same list again.
                        LabelTagAdapter adapter = new LabelTagAdapter(UpdateMemberDetailActivity.this, true);
                        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
                        mTagLayout.setAdapter(adapter);
                        adapter.addLabels(selectedLabels);
                    }
                }
            }

        });
    }

    /**
     * Does nothing while no network is available; memberData must be loaded because its customer
     * id goes into the request.
     */
    public void requestLabelGroups(){
    	if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
    		BaseRequest baseRequest = new BaseRequest<>();
    		baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/queryLabelGroupList"));
            baseRequest.setFunctionId(FUNCTION_LABEL_GROUP);
            QueryLabelReq requestBean = new QueryLabelReq();
            if (!TextUtils.isEmpty(memberData.getCustomerId())){
                requestBean.setCustomerId(TextHelper.safeParseLong(memberData.getCustomerId()));
            }
            baseRequest.setRequest(requestBean);
            RequestTask requestTask = new RequestTask(this, this);
            requestTask.showProgressDialog(R.string.doing_req_message, false);
            requestTask.execute(baseRequest);
		}
    }
    
    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, mirroring the registration in onCreate.
        ModuleChangeNotifier.getInstance(this).removeListener(this);
        super.onDestroy();
        // Only the update task is cancelled; the other requests run on local tasks that are not
        // kept.
        if(requestTask != null && ! requestTask.isCancelled()) {
            requestTask.cancel(true);
        }
    }
    
    /**
     * 获取本月时间
     */
    private void initCalendar() {
         // Starts the shared calendar at the end of the current month; the date pickers overwrite
         // it later.
         Date endLastDate = DateUtils.currentMonthRange().getEnd();
        calendar = Calendar.getInstance();
        calendar.setTime(endLastDate);
    }
    private void initViews() {

        ScrollView scrollView = (ScrollView)findViewById(R.id.add_member_info_scrollview);
        // Letting the scroll view take focus ahead of its children and requesting focus on every
        // touch takes focus off any field being edited; returning false lets scrolling go on.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        
        /*地址区域*/
        provinceTv = (TextView) findViewById(R.id.tv_province);
        streetAddressEdt = (EditText) findViewById(R.id.jiedao_address);
        // These views go to onClick through setOnClickListener, while the four ids in its @OnClick
        // annotation arrive through binding.
        provinceTv.setOnClickListener(this);
        Button mSubmitBT = (Button) findViewById(R.id.bt_submit);//提交
        
        mSubmitBT.setOnClickListener(this);
        /*宝宝基本信息*/
        babyListView = (SerialListView) findViewById(R.id.add_baby_info_listview);
        addBabyButton = (Button) findViewById(R.id.add_baby_info_button);
        addBabyButton.setOnClickListener(this);
        findViewById(R.id.provincelayout).setOnClickListener(this);
    }

    /**
     * One handler for every clickable view; the switch on the view id picks the action, and ids it
     * does not list fall through with nothing done.
     */
    @Override
    @OnClick({R.id.nextVisitDateTv,R.id.push_store,R.id.self_maintenance,R.id.that_waylayout})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //地址
            case R.id.provincelayout:
                // The first click builds the dialog from the province, city and district fields,
                // which are still null here because fillAddress uses locals; normally fillAddress
                // has already created it, so the click just shows it again.
                if (areaDialog == null) {
                    areaDialog = (RegionSelectDialog) DialogFactory.createProvinceDialog(provinceTv, this, provinceTable, cityTable, districtTable);
                    areaDialog.setListener(this);
                } else {
                    areaDialog.show();
                }
                break;
            case R.id.add_baby_info_button:
                // Saves what is typed in the rows into kidList first, because notifyDataSetChanged
                // below redraws every row from kidList and would otherwise drop unsaved input.
                collectBabyInfo();
                if (kidList != null && kidList.size() < 3) {
                    MemberChildItemsYxt kidBean = new MemberChildItemsYxt();
                    // Gender -2 matches none of the adapter's cases, so the new row starts with no
                    // sex option checked.
                    kidBean.setGender(-2);
                    kidBean.setAge("");
                    kidBean.setName("");
                    kidBean.setFeedingMode("");
                    kidBean.setBabyMilkYield("");
                    kidList.add(kidBean);
                    babyAdapter.notifyDataSetChanged();

                    //最多只能添加3个宝宝信息
                    if (kidList.size() >= 3) {
                        addBabyButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.bt_submit:
            	// Before member data has been filled there is no list to collect into, so the
            	// click is ignored.
            	if(babyInfoList == null){
            		return;
            	}
                babyInfoList.clear();
            	// One slot per visible row view; validateBabyInfo later checks this array.
            	babyBirthdays = new String[babyListView.getChildCount()];
            	
                if (babyListView.getChildCount() != 0) {
                    for (int index = 0; index < babyListView.getChildCount(); index++) {
                    	AddBabyInfobean babyInfo = new AddBabyInfobean();
                    	// The id comes from the adapter item at the same index, pairing each row
                    	// view with its stored baby record.
                    	babyInfo.setId(((MemberChildItemsYxt)babyListView.getItemAtPosition(index)).getId()+"");
                        LinearLayout childItem = (LinearLayout) babyListView.getChildAt(index);
                        EditText babyNameEdt = (EditText) childItem.findViewById(R.id.babyNameEdt);
                        TextView babyBirthdayTv = (TextView) childItem.findViewById(R.id.babyBirthdayTv);
                        RadioGroup sexGroup = (RadioGroup) childItem.findViewById(R.id.sexGroup);
                        RadioButton boy = (RadioButton) childItem.findViewById(R.id.boy);
                        RadioButton girl = (RadioButton) childItem.findViewById(R.id.girl);
                        RadioButton unknown = (RadioButton) childItem.findViewById(R.id.unknown);
                        EditText babyMilkEdt= (EditText) childItem.findViewById(R.id.milkTv);
                        RadioButton babyMilkBtn= (RadioButton) childItem.findViewById(R.id.milkBtn);
                        RadioButton babyMixedBtn= (RadioButton) childItem.findViewById(R.id.mixedFeedingBtn);
                        RadioButton babyBottleBtn= (RadioButton) childItem.findViewById(R.id.breastBtn);
                                        
                        babyInfo.setBabyName(babyNameEdt.getText().toString());
                        babyInfo.setBabyMilkCount(babyMilkEdt.getText().toString());
                        babyBirthdays[index] = babyBirthdayTv.getText().toString();
                        babyInfo.setBabyBirth(babyBirthdayTv.getText().toString());
                        // With no sex option checked this path uses -2, unlike collectBabyInfo,
                        // which uses -1 for the same case.
                        if (!(boy.isChecked() || girl.isChecked() || unknown.isChecked())) {
                            babySex = -2;
                        } else {
	                        //获取选中的sex
	                        checkedSexButton = (RadioButton) childItem.findViewById(sexGroup.getCheckedRadioButtonId());
	                        // The sex code is chosen by the checked button's label: the girl label
	                        // gives 1, the boy label 0 and any other label -1.
	                        if (checkedSexButton.getText().toString().equals("女")) {
	                            babySex = 1;
	                        } else if (checkedSexButton.getText().toString().equals("男")) {
	                            babySex = 0;
	                        } else {
	                            babySex = -1;
	                        }
                        }
                        // Feeding way 1, 2 or 3 for the milk, mixed and breast buttons; with none
                        // checked it stays unset and is sent as "null".
                        if (babyMilkBtn.isChecked()) {
                            babyInfo.setBabyFeedingWay("1");
                        } else if (babyMixedBtn.isChecked()) {
                            babyInfo.setBabyFeedingWay("2");
                        } else if (babyBottleBtn.isChecked()) {
                            babyInfo.setBabyFeedingWay("3");
                        }
                        babyInfo.setBabySex(babySex+"");
                        babyInfoList.add(babyInfo);
                    }
                }
                //校验会员是否选了归属
            	if(sa2_layout.getVisibility() == View.VISIBLE && !maintenanceType.equals(MAINTENANCE_SELF) && !maintenanceType.equals(MAINTENANCE_STORE)){
            		makeText("请选择会员归属");
            		return;
            	}
                //校验会员是否选了得悉途径
                if(sa2_layout.getVisibility() == View.VISIBLE && TextHelper.isNullString(srcLocCode)){
                    makeText("请选择得悉途径");
                    return;
                }
                // Birthdays are checked last, so the ownership and source messages take priority.
                if (validateBabyInfo()){
                    submitMemberUpdate();
                }
            	break;
            case R.id.nextVisitDateTv:
                // Position -1 routes the result to the next-visit field, and showBirthdayPicker
                // replaces the minimum passed here with tomorrow.
                showBirthdayPicker(calendar , -1 , "" , "" , "" ,System.currentTimeMillis()+ 24 * 60 * 60,-1);
                break;
            case R.id.push_store:
                // The field is set here as well as the radio check, because submit reads
                // maintenanceType rather than the group.
                maintenanceType = MAINTENANCE_STORE;
                memberShipRG.check(R.id.push_store);
                break;
            case R.id.self_maintenance:
                memberShipRG.check(R.id.self_maintenance);
                maintenanceType = MAINTENANCE_SELF;
                break;
            case R.id.that_waylayout:
                // Does nothing until the option list has arrived.
                if(srcLocList == null){
                    return;
                }
                // With no current label the dialog preselects the first option; with one, the last
                // option whose name matches it.
                int checkItem = 0;
                final String[] srcLocNames = new String[srcLocList.size()];
                for (int i = 0; i < srcLocList.size(); i++) {
                    srcLocNames[i] = srcLocList.get(i).getSrcLocName();
                }
                if(!TextHelper.isNullString(tvThatWay.getText().toString())){
                    String srcName = tvThatWay.getText().toString();
                    for (int i = 0; i < srcLocList.size(); i++) {
                        SaMemberSrcLocCodeResponseBean saMemberSrcLocCodeResponse = srcLocList.get(i);
                        if(saMemberSrcLocCodeResponse.getSrcLocName().equals(srcName)){
                            checkItem = i;
                        }
                    }
                }
                new AlertDialog.Builder(this).setTitle("请选择得悉途径")
                        .setSingleChoiceItems(srcLocNames,checkItem,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the chosen name back to its code; if names repeat, the last
                                // matching option's code wins.
                                tvThatWay.setText(srcLocNames[which]);
                                for (SaMemberSrcLocCodeResponseBean saMemberSrcLocCodeResponse:srcLocList) {
                                    if(saMemberSrcLocCodeResponse.getSrcLocName().equals(srcLocNames[which])){
                                        srcLocCode = saMemberSrcLocCodeResponse.getSrcLocCode();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * The response fills srcLocList through handleSrcLocResponse.
     */
    private void requestSrcLocCodes(){
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/querySaMemberSrcLocCodeList"));
        baseRequest.setFunctionId(FUNCTION_SRC_LOC);
        RequestTask requestTask = new RequestTask(this, this);
        requestTask.execute(baseRequest);
    }

    /**
     * 功能：获取初始化宝宝信息
     */
    private void collectBabyInfo() {

        // Rebuilds kidList from the row views: ids carry over by index from the previous contents,
        // so row n keeps the id of kid n and rows past the old size get none.
        List<MemberChildItemsYxt> previousKids = new ArrayList<>();
        if(kidList != null){
            previousKids.addAll(kidList);
            kidList.clear();
        }

        // Sized to the current row views, so its length follows the number of rows shown.
        babyBirthdays = new String[babyListView.getChildCount()];

        if (babyListView.getChildCount() != 0) {
            for (int index = 0; index < babyListView.getChildCount(); index++) {
                MemberChildItemsYxt babyInfo = new MemberChildItemsYxt();
                if (index < previousKids.size()) {
                    babyInfo.setId(previousKids.get(index).getId());
                }

                LinearLayout childItem = (LinearLayout) babyListView.getChildAt(index);
                EditText babyNameEdt = (EditText) childItem.findViewById(R.id.babyNameEdt);
                TextView babyBirthdayTv = (TextView) childItem.findViewById(R.id.babyBirthdayTv);
                RadioGroup sexGroup = (RadioGroup) childItem.findViewById(R.id.sexGroup);
                RadioButton boy = (RadioButton) childItem.findViewById(R.id.boy);
                RadioButton girl = (RadioButton) childItem.findViewById(R.id.girl);
                RadioButton unknown = (RadioButton) childItem.findViewById(R.id.unknown);
                EditText babyMilkEdt= (EditText) childItem.findViewById(R.id.milkTv);
                RadioButton babyMilkBtn= (RadioButton) childItem.findViewById(R.id.milkBtn);
                RadioButton babyMixedBtn= (RadioButton) childItem.findViewById(R.id.mixedFeedingBtn);
                RadioButton babyBottleBtn= (RadioButton) childItem.findViewById(R.id.breastBtn);

                babyInfo.setBabyMilkYield(babyMilkEdt.getText().toString());
                babyInfo.setName(babyNameEdt.getText().toString());
                babyBirthdays[index] = babyBirthdayTv.getText().toString();
                // The adapter treats a value of 0 as no birthday and shows the hint instead.
                babyInfo.setBirthDate(DateUtils.toMillisOrZero(babyBirthdayTv.getText().toString()));

                // Unlike the submit path, no checked sex option stores -1 here, which the adapter
                // then shows as the unknown option checked.
                if (!(boy.isChecked() || girl.isChecked() || unknown.isChecked())) {
                    babySex = -1;
                } else {
                    //获取选中的sex
                    checkedSexButton = (RadioButton) childItem.findViewById(sexGroup.getCheckedRadioButtonId());

                    if (checkedSexButton.getText().toString().equals("女")) {
                        babySex = 1;
                    } else if (checkedSexButton.getText().toString().equals("男")) {
                        babySex = 0;
                    } else {
                          babySex = -1;
                    }
                }
                babyInfo.setGender(babySex);

                if (babyMilkBtn.isChecked()) {
                    babyInfo.setFeedingMode("1");
                } else if (babyMixedBtn.isChecked()) {
                    babyInfo.setFeedingMode("2");
                } else if (babyBottleBtn.isChecked()) {
                    babyInfo.setFeedingMode("3");
                }

                // kidList ends with one entry per row view, in row order.
                kidList.add(babyInfo);
            }
        }

    }
    
    /**
     * 功能：用于验证宝宝生日是否填写(宝宝姓名非必填项)
     */
    private boolean validateBabyInfo() {
    	// Zero rows fail as well: at least one baby row with a birthday is required.
    	if(babyBirthdays.length == 0 ){
    		Toast.makeText(this,getString(R.string.complete_member_info_5),Toast.LENGTH_SHORT).show();
    		return false;
    	}
        if(containsEmpty(babyBirthdays)){
            Toast.makeText(this,getString(R.string.complete_member_info_5),Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * True as soon as one birthday is null or empty.
     */
    private boolean containsEmpty(String[] babyBirthdays) {
        for (String item : babyBirthdays) {
            if(TextUtils.isEmpty(item)){
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the edited profile when a network is available, otherwise shows a message; either way
     * syncLocalMemberData then writes the edits into memberData in memory.
     */
    private void submitMemberUpdate() {
        if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {

           
            //设置BaseRequest
            BaseRequest baseRequest = new BaseRequest<>();
            baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(
                    "/merchant-server/merchant/member/updateMemberData"));
            baseRequest.setFunctionId(FUNCTION_UPDATE);

            //Request内容
            UpdateMemberDataReq requestBean = new UpdateMemberDataReq();

            //客户号
            if(!TextUtils.isEmpty(memberCustomerId)){
                // The id from the loaded record, not the intent's customerId.
                requestBean.setCustomerId(memberCustomerId);
            }

            //地址信息

            //街道地址
            if(!TextUtils.isEmpty(streetAddressEdt.getText().toString())){
                requestBean.setAddress(streetAddressEdt.getText().toString());
            }

            //省代码
            if (!TextUtils.isEmpty(provinceCode)){
                requestBean.setProvinceCode(provinceCode);
            }
            //市代码
            if (!TextUtils.isEmpty(cityCode)){
                requestBean.setCityCode(cityCode);
            }
            //区代码
            if (!TextUtils.isEmpty(districtCode)){
                requestBean.setDistrictCode(districtCode);
            }
            // Name and phone come from the displayed text, so they resend the loaded values.
            if(!TextUtils.isEmpty(memberPhoneTv.getText().toString())){
                requestBean.setMobile(memberPhoneTv.getText().toString());
            }
            if(!TextUtils.isEmpty(memberNameTv.getText().toString())){
                requestBean.setName(memberNameTv.getText().toString());
            }
            if(sa2_layout.getVisibility() == View.VISIBLE && !TextHelper.isNullString(maintenanceType)){
                // Integer.parseInt on "0", "1" or "2"; "0" can be sent only when the validation in
                // onClick did not apply.
                requestBean.setMaintenanceType(Integer.parseInt(maintenanceType));
            }
            if(sa2_layout.getVisibility() == View.VISIBLE && !TextHelper.isNullString(srcLocCode)){
                requestBean.setSrcLocCode(srcLocCode);
            }
            //宝宝信息
            List<String> kidStringList = new ArrayList<>();
            // Each baby becomes id, birthday, sex, name, milk count and feeding way joined with
            // @IS@, and empty milk count or feeding way becomes the literal "null".
            for (AddBabyInfobean item : babyInfoList){
                String babyMilkCount = "";
                String babyFeedingWay = "";

                if (TextUtils.isEmpty(item.getBabyMilkCount())) {
                    babyMilkCount = "null";
                }
                else {
                    babyMilkCount = item.getBabyMilkCount();
                }

                if (TextUtils.isEmpty(item.getBabyFeedingWay())) {
                    babyFeedingWay = "null";
                }
                else {
                    babyFeedingWay = item.getBabyFeedingWay();
                }

                // Example: id 12, boy, empty name, no milk count and no feeding way give
                // "12@IS@<birthday>@IS@0@IS@@IS@null@IS@null".
                String string = item.getId()+("@IS@")
                        +(item.getBabyBirth()+"@IS@"
                        +(item.getBabySex()+"@IS@"
                        +(item.getBabyName()+"@IS@"
                        +(babyMilkCount+"@IS@"
                        +(babyFeedingWay)))));
                kidStringList.add(string);
            }
            // Babies are joined with @RS@, so "@IS@" and "@RS@" must not occur inside a name.
            requestBean.setKidArrStr(TextHelper.joinCollection(kidStringList, "@RS@"));
            if(TextHelper.isNotEmpty(gender)) {
    			requestBean.setGender(gender);
    		}else{
    			requestBean.setGender("");
    		}
            List<String> tagIdsList=new ArrayList<>();
            // Ids are joined with @IS@; with labels 5 and 7 plus the add entry this sends
            // "5@IS@7@IS@0".
            if (null != selectedLabels && selectedLabels.size() > 0) {
            	for (LabelBean bean:selectedLabels) {
            		String id = "" + bean.getId();
            		tagIdsList.add(TextUtils.isEmpty(id) ? "null" : id);
				}
            	requestBean.setTagArrStr(TextHelper.joinCollection(tagIdsList, "@IS@"));
			}
            // Both visit fields are sent even when empty, unlike the optional fields above.
            requestBean.setNextVisitTime(mNextVisitDataTv.getText().toString());
            requestBean.setVisitRecord(mVisitHistoryEdt.getText().toString());
            //request放入BaseRequest对象
            baseRequest.setRequest(requestBean);
            //发送请求
            requestTask = new RequestTask(this, this);
            requestTask.showProgressDialog(R.string.doing_req_message, false);
            requestTask.execute(baseRequest);

        } else {
            makeText(getString(R.string.checkNetwork));
        }
        // Runs even when the request was not sent, so memberData can hold edits the server never
        // received.
        syncLocalMemberData();
    }

    /**
     * Copies the edited name, region, street text, labels and next visit time into memberData;
     * memberData must be non-null here.
     */
    private void syncLocalMemberData(){
        memberData.setName(memberNameTv.getText().toString());
        memberData.setProvinceCode(provinceCode);
        memberData.setCityCode(cityCode);
        memberData.setDistrictCode(districtCode);
        memberData.setAddress(streetAddressEdt.getText().toString());
        memberData.setTagList(selectedLabels);
        memberData.setNextVisitTime(mNextVisitDataTv.getText().toString());
    }
    
    /**
     * Opens a system date dialog for a baby row or, with position -1, for the next visit; year,
     * month and day are text with a 1-based month, and -1 for minTime or maxTime means no limit.
     */
    private void showBirthdayPicker(Calendar babyBirth, final int position ,String year ,String month , String day ,long minTime,long maxTime)
    {
        datePickIndex=position;
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker start, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar datePicked = Calendar.getInstance();
                datePicked.set(Calendar.YEAR,year);
                datePicked.set(Calendar.MONTH,monthOfYear);
                datePicked.set(Calendar.DATE,dayOfMonth);
                // This calendar is the field, not the local declared further down, so the picked
                // date stays in the shared calendar.
                calendar.set(year, monthOfYear, dayOfMonth);
                if(datePickIndex == -1)
                {
                    mNextVisitDataTv.setText(DateUtils.formatDate(calendar.getTime()));
                    return;
                }
                // Only the row at datePickIndex gets the new date text.
                for (int i = 0; i < babyListView.getChildCount(); i++) {
                    if(i == datePickIndex){
                        LinearLayout child = (LinearLayout) babyListView.getChildAt(i);
                        TextView babyBirthdayTv = (TextView) child.findViewById(R.id.babyBirthdayTv);
                        babyBirthdayTv.setText(DateUtils.formatDate(calendar.getTime()));
                    }
                }
                // The date is written into the row view first, then collected into kidList, so the
                // redraw keeps the new birthday and any other typed values.
                collectBabyInfo();
                babyAdapter.notifyDataSetChanged();
            }
        };
        // A local calendar, used only to choose the dialog's starting date.
        Calendar calendar = Calendar.getInstance();
        if (TextHelper.isNotEmpty(year)) {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            // Month text is 1-based and Calendar months 0-based: "05" becomes 4.
            calendar.set(Calendar.MONTH, Integer.parseInt(month)- 1);
            calendar.set(Calendar.DATE, Integer.parseInt(day));
        }else {
            // With no stored date the shared calendar is reset to now, while the local one already
            // starts at now.
            babyBirth.setTime(new Date());
        }
        // For the next-visit date the dialog starts tomorrow and tomorrow becomes the earliest
        // selectable day, replacing the minTime passed in.
        if(datePickIndex == -1){
            calendar.add(Calendar.DAY_OF_YEAR,1);
            minTime = calendar.getTimeInMillis();
        }
        int year_picker = calendar.get(Calendar.YEAR);
        int month_picker = calendar.get(Calendar.MONTH);
        int day_picker = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog exitingDlg = new DatePickerDialog(this, listener,
                year_picker, month_picker, day_picker);
        DatePicker datePicker = exitingDlg.getDatePicker();
        if(minTime != -1){
            datePicker.setMinDate(minTime);
        }
        if(maxTime != -1 ){
            datePicker.setMaxDate(maxTime);
        }

        exitingDlg.show();

    }

    /**
     * Same handling as the dialog listener in showBirthdayPicker, for dates chosen through the
     * DatePickerController widget; it relies on datePickIndex from the last showBirthdayPicker
     * call.
     */
    @Override
    public void onDateSet(BiosDatePicker view, int year, int month, int day) {
        calendar.set(year, month, day);
        if(datePickIndex == -1)
        {
            mNextVisitDataTv.setText(DateUtils.formatDate(calendar.getTime()));
            return;
        }
        for (int i = 0; i < babyListView.getChildCount(); i++) {
            if(i == datePickIndex){
                LinearLayout child = (LinearLayout) babyListView.getChildAt(i);
                TextView babyBirthdayTv = (TextView) child.findViewById(R.id.babyBirthdayTv);
                babyBirthdayTv.setText(DateUtils.formatDate(calendar.getTime()));
            }
        }
        collectBabyInfo();
        babyAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the response class from the request's function id and posts the request through
     * RequestService; an id not listed returns null.
     */
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse baseResponse = null;

        switch (request.getFunctionId()){
            case FUNCTION_UPDATE:
                baseResponse = RequestService.getInstance(this).postRequest(request
                        , PerfactMemberDataRes.class);
                break;
            case FUNCTION_LABEL_GROUP:
                baseResponse = RequestService.getInstance(this).postRequest(request
                        , QueryLabelGroupListRes.class);
                break;
            case FUNCTION_SEARCH_MEMBER:
                baseResponse = RequestService.getInstance(this).postRequest(request
                        , MemberDataRes.class);
                break;
            case FUNCTION_SRC_LOC:
                baseResponse = RequestService.getInstance(this).postRequest(request
                        , SaMemberSrcLocCodeRes.class);
                break;
            case FUNCTION_TAGGING:
                baseResponse = RequestService.getInstance(this).postRequest(request
                        , QueryMemberTaggingLabelRes.class);
                break;
            case FUNCTION_DYNAMIC:
                baseResponse=RequestService.getInstance(this).postRequest(request,SearchMemberDynamicResponseBean.class);
                break;
            // Visit history goes through TerminalService with a new request built from customerId,
            // so the body set in requestVisitRecords is not used.
            case FUNCTION_HISTORY:
                MemberDataReq bean=new MemberDataReq();
                bean.setCustomerId(customerId);
                bean.setFuntionId(FUNCTION_HISTORY);
                baseResponse= TerminalService.getInstance(this).queryCrmbReturnVisitRecords(bean);
                break;
        }

        return baseResponse;
    }
    

    /**
     * Routes each result by its function id; the dialog dismissed first belongs to the update task
     * only.
     */
    @Override
    public void handleResponse(BaseResponse response) {
        if(requestTask != null){
            requestTask.dismissProgressDialog();
        }

        switch (response.getFunctionId()) {
            case FUNCTION_UPDATE:
                handleUpdateResponse(response);
                break;
            case FUNCTION_LABEL_GROUP:
                handleLabelGroupResponse(response);
                break;
            case FUNCTION_SEARCH_MEMBER:
                handleMemberDataResponse(response);
                break;
            case FUNCTION_SRC_LOC:
                handleSrcLocResponse(response);
                break;
            case FUNCTION_TAGGING:
                // Code "100" takes the result path; any other code shows the server description
                // when there is one.
                if ("100".equals(response.getCode())) {
                    QueryMemberTaggingLabelRes responseBean = (QueryMemberTaggingLabelRes)response.getResponse();
                    if (responseBean != null && responseBean.getMemberLabelList()!=null && responseBean.getMemberLabelList().size()>0) {
                    	// The server list replaces selectedLabels only when it is non-empty;
                    	// otherwise the tag views are removed and the earlier list is kept.
                    	selectedLabels = responseBean.getMemberLabelList();
                    } else {
                    	mTagLayout.removeAllViews();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getDesc())) {
                        makeText(response.getDesc());
                    }
                }
                // Runs on success and failure alike, so the add entry always appears.
                setupLabelTags();
                break;
            case FUNCTION_DYNAMIC:
                showDynamicData((SearchMemberDynamicResponseBean)response.getResponse());
                break;
            case FUNCTION_HISTORY:
                // Each record becomes "date visitor memo"; an empty visitor or memo leaves an
                // empty part between the spaces.
                List<BoughtHistory> visitHistoryList=(List<BoughtHistory>)response.getResponse();

                if(visitHistoryList!=null&&visitHistoryList.size()>0)
                {
                    mHistoryLv.setVisibility(View.VISIBLE);
                    mSeeMoreHistoryBtn.setVisibility(View.VISIBLE);
                    mHistoryTag.setText("回访记录:");
                    for(BoughtHistory history:visitHistoryList)
                    {
                        String visitRecord=DateUtils.formatDate(history.getVisitedTime())+" "+(TextUtils.isEmpty(history.getVisitedBy())?"":history.getVisitedBy())+" "+(TextUtils.isEmpty(history.getMemo())?"":history.getMemo());
                        historyList.add(visitRecord);
                    }

                }
                else
                {
                    mHistoryLv.setVisibility(View.GONE);
                    mSeeMoreHistoryBtn.setVisibility(View.GONE);
                    mHistoryTag.setText("回访记录: 无");
                }
                // Appended lines stay in historyList, so the inline list and the see-more dialog
                // show the same entries.
                historyAdapter.setItems(historyList);
                break;
        }
    }


    /**
     * On success decides where to go next; a null response, a finishing activity or an empty body
     * does nothing, and a failure shows the server description.
     */
    private void handleUpdateResponse(BaseResponse response) {
        if (response == null || isFinishing()) {
            return;
        }

        if ("100".equals(response.getCode())) {
            PerfactMemberDataRes responseBean =
                    (PerfactMemberDataRes) response.getResponse();

            if (responseBean == null) {
                return;
            }
            // The sa and crm sources only close the screen.
            if("sa".equals(fromSource) || "crm".equals(fromSource)){
				finish();
			}else{
                if(sourceTag.equals("sa")){
                // Special channel: self ownership closes the screen; store ownership opens the
                // coupon screen for customerId and closes; any other value opens the member detail
                // with customerId and phone and keeps this screen open.
                switch (Integer.parseInt(maintenanceType)) {
					case 1:
						finish();
						break;
					case 2:
						Intent intent = new Intent(UpdateMemberDetailActivity.this, SASendCouponsActivity.class);
						if(TextHelper.isNotEmpty(customerId)){
							intent.putExtra("customerId",customerId);
						}
						intent.putExtra("goback","huiyuanchaxun");
						startActivity(intent);
						finish();
						break;
					default:
						NewMemberDetailActivity.start(UpdateMemberDetailActivity.this,customerId,memberPhoneTv.getText().toString());
						break;
				}
                }else{
                    // When the ownership section is hidden the member detail opens with phone and
                    // memberCustomerId, in that order, and this screen closes.
                    if(sa2_layout.getVisibility() != View.VISIBLE){
                        NewMemberDetailActivity.start(this,memberPhoneTv.getText().toString(),memberCustomerId);
                        finish();
                        return;
                    }
                    if(sa2_layout.getVisibility() == View.VISIBLE){
                        // Ownership section shown: self ownership opens the member detail, store
                        // ownership opens the coupon screen with phone and memberCustomerId, and
                        // in both cases this screen closes; any other value stays here.
                        switch (Integer.parseInt(maintenanceType)) {
                            case 1:
                                NewMemberDetailActivity.start(this,memberPhoneTv.getText().toString(),memberCustomerId);
                                finish();
                                break;
                            case 2:
                                Intent intent = new Intent(this, SASendCouponsActivity.class);
                                if (TextHelper.isNotEmpty(memberCustomerId)) {
                                    intent.putExtra("customerId", memberCustomerId);
                                }
                                intent.putExtra("phone", memberPhoneTv.getText().toString());
                                intent.putExtra("goback", "memberDetail");
                                startActivity(intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                }
			}
        } else {
            if (!TextUtils.isEmpty(response.getDesc())) {
                Toast.makeText(this, response.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override

    public void doClickLeftBtn() {
        // Only delegates to the base behaviour.
        super.doClickLeftBtn();
    }

    /**
     * 查询会员标签接口
     */
    public void requestTaggingLabels(){
        // Asks for the member's current labels; the answer fills selectedLabels and draws the tag
        // layout.
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/queryMemberTaggingLabel"));
        baseRequest.setFunctionId(FUNCTION_TAGGING);
        QueryLabelReq queryLabelReq = new QueryLabelReq();
        // Prefers the loaded record's customer id and falls back to the intent's; the text is
        // turned into a long by safeParseLong.
        if(memberData!=null && !TextUtils.isEmpty(memberData.getCustomerId()))
        {
            queryLabelReq.setCustomerId(TextHelper.safeParseLong(memberData.getCustomerId()));
        }
        else
        {
            queryLabelReq.setCustomerId(TextHelper.safeParseLong(customerId));
        }
        baseRequest.setRequest(queryLabelReq);
        RequestTask requestTask = new RequestTask(this, this);
        requestTask.execute(baseRequest);
    }

    /**
     * Accepts any RESULT_OK result without checking the request code; the label picker opens with
     * request code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (selectedLabels != null) {
                // The list is emptied before the result is read, so a result without the map
                // leaves it empty and returns without redrawing.
                selectedLabels.clear();
            } else {
                selectedLabels = new ArrayList<>();
            }

            selectedLabelMap = (HashMap<String, List<LabelBean>>) bundle.getSerializable("selectLabelMap");
            if (selectedLabelMap == null) {
                return;
            }

            // Flattens every group's chosen labels into one list, skipping null groups.
            for (Map.Entry<String, List<LabelBean>> entry: selectedLabelMap.entrySet()) {
                List<LabelBean> value = entry.getValue();
                if (value != null) {
                    selectedLabels.addAll(value);
                }
            }

            // Marks chosen labels in the cached groups by id, so reopening the picker shows them
            // as selected.
            if(labelGroupList != null){
                for (LabelGroupBean item :labelGroupList) {
                    List<LabelBean> labelList = item.getLabelList();
                    if (labelList != null) {
                        for (LabelBean selected:selectedLabels) {
                            for (LabelBean tag : labelList) {
                                if (tag.getId() == selected.getId()) {
                                    tag.setIsMark(1);
                                }
                            }
                        }
                    }
                }
            }
            // Redraws the tags and appends the add entry again.
            setupLabelTags();
        }
    }


    /**
     * Opens the label picker only when the server sets isNeedToShowMemberLabel to "true" and
     * returns at least one group; otherwise nothing happens.
     */
    private void handleLabelGroupResponse(BaseResponse response) {
        if (response == null || isFinishing()) {
            return;
        }

        if ("100".equals(response.getCode())) {
            QueryLabelGroupListRes responseBean = (QueryLabelGroupListRes)response.getResponse();

            if (responseBean == null) {
                return;
            }

            if (!TextHelper.isNullString(responseBean.getIsNeedToShowMemberLabel())&&responseBean.getIsNeedToShowMemberLabel().equals("true")) {
                if(responseBean.getLabelGroupList() != null && responseBean.getLabelGroupList().size() > 0){
                    labelGroupList = responseBean.getLabelGroupList();
                    //跳转页面
                    Intent intent = new Intent(UpdateMemberDetailActivity.this, AddLabelTagActivity.class);
                    intent.putExtra("labList", (Serializable)labelGroupList);
                    intent.putExtra("mapLabList",selectedLabelMap);
                    intent.putExtra("custID", memberData.getCustomerId());
                    // The picker gets a static reference to this activity before it starts.
                    AddLabelTagActivity.callerActivity = this;
                    // Request code 1; the result comes back in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        } else {
            if (!TextUtils.isEmpty(response.getDesc())) {
                makeText(response.getDesc());
            }
        }
    }
    
    private void handleMemberDataResponse(BaseResponse response) {
        if (response == null || isFinishing()) {
            return;
        }
        
        if ("100".equals(response.getCode())) {
            MemberDataRes responseBean = (MemberDataRes)response.getResponse();
            
            if (responseBean == null) {
                return;
            }

            // The fetched record replaces the passed one, and both fill methods run again on it.
            memberData = responseBean;
            fillMemberInfo();
            fillAddress();
        } else {
            if (!TextUtils.isEmpty(response.getDesc())) {
                makeText(response.getDesc());
            }
        }
    }

    /**
     * Keeps the option list and, when member data is already loaded, resolves its source code
     * against it, matching fillMemberInfo for the opposite order of arrival.
     */
    private void handleSrcLocResponse(BaseResponse response) {
        if (response == null || isFinishing()) {
            return;
        }

        if ("100".equals(response.getCode())) {
            SaMemberSrcLocCodeRes responseBean = (SaMemberSrcLocCodeRes)response.getResponse();

            if (responseBean == null) {
                return;
            }
            // A null list returns early and leaves srcLocCode as it was.
            srcLocList = responseBean.getList();

            if(srcLocList == null){
                return;
            }

            // A code that is missing or not among the options is cleared together with its label.
            if(memberData!=null && !TextHelper.isNullString(memberData.getSrcLocCode())) {
                srcLocCode = memberData.getSrcLocCode();
                List<String> srcLocCodes = new ArrayList<>();
                for (int i = 0; i < srcLocList.size(); i++) {
                    SaMemberSrcLocCodeResponseBean item = srcLocList.get(i);
                    srcLocCodes.add(item.getSrcLocCode());
                    if (item.getSrcLocCode().equals(srcLocCode)) {
                        tvThatWay.setText(item.getSrcLocName());
                    }
                }
                if (srcLocCodes.contains(srcLocCode)){
                    srcLocCode = memberData.getSrcLocCode();
                }else{
                    srcLocCode = "";
                    tvThatWay.setText("");
                }
            }else{
                srcLocCode = "";
                tvThatWay.setText("");
            }
        }  else {
            if (!TextUtils.isEmpty(response.getDesc())) {
                makeText(response.getDesc());
            }
        }
    }

    /**
     * Takes the region chosen in the dialog; a null province or district becomes an empty code and
     * name, while city is read without a null check.
     */
    @Override
    public void onRegionSelected(ProvinceTable province, ProvinceTable city, ProvinceTable district) {
        String provinceName = "";
        String districtName = "";
        if (province != null) {
            provinceName = province.getName();
            provinceCode = province.getValue();
        } else {
            provinceCode = "";
        }
        String cityName = city.getName();
        cityCode = city.getValue();
        if (district != null) {
            districtName = district.getName();
            districtCode = district.getValue();
        } else {
            districtCode = "";
        }
        // Names here are joined with spaces, unlike fillAddress, which runs them together.
        provinceTv.setText(provinceName + " " + cityName + " " + districtName);
    }
    
    /**
     * 宝宝列表视图类
     */
    public class BabyInfoAdapter  extends BaseAdapter
    {

        private LayoutInflater inflater;
        /**
         * The activity's kidList when built from fillMemberInfo; the single-argument constructor
         * leaves it unset.
         */
        List<MemberChildItemsYxt> babies;

        public BabyInfoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public BabyInfoAdapter(Context context,List<MemberChildItemsYxt> babies) {
            inflater = LayoutInflater.from(context);
            this.babies = babies;
        }

        @Override
        public int getCount() {
            // One row per baby in the shared list.
            return babies.size();
        }

        @Override
        public Object getItem(int position) {
            return babies.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }


        /**
         * Binds one baby to a row; because ListView reuses row views, every piece of state below
         * is set or cleared explicitly instead of trusting the recycled view.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            ViewHolder holder;

            if(convertView == null){
                convertView = inflater.inflate(R.layout.add_baby_info_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // The special channel hides the milk and feeding parts of every row.
            if (LoginInfoStore.getInstance(UpdateMemberDetailActivity.this).isSpecialChannel()) {
                holder.milkLayout.setVisibility(View.GONE);
                holder.mFeedingWayLayout.setVisibility(View.GONE);
            }

            final MemberChildItemsYxt baby = babies.get(position);
            // A null entry returns the row unbound, so a reused view keeps its old content.
            if(baby == null){
                return convertView;
            }
            Long birthDate = baby.getBirthDate();
            String babyName = baby.getName();
            String sexName = baby.getGender()+"";
            String year = "";
            String month = "";
            String day = "";
            String babyMilkCount = baby.getBabyMilkYield();
            String feedingWay = baby.getFeedingMode();

            holder.milkTv.setText(babyMilkCount);
            // The old listener is detached first so checking buttons below does not write a
            // feeding mode into whichever baby the recycled view showed before.
            holder.mFeedingWayGroup.setOnCheckedChangeListener(null);
            if(!TextUtils.isEmpty(feedingWay))
            {
                if (feedingWay.equals("1")) {
                    holder.milkRB.setChecked(true);
                } else if (feedingWay.equals("2")) {
                    holder.mixedFeedingRB.setChecked(true);
                } else if (feedingWay.equals("3")) {
                    holder.mBreastRB.setChecked(true);
                }
            }
            else
            {
                // Clears a checked feeding option left by a recycled row when this baby has none.
                holder.mFeedingWayGroup.clearCheck();
            }
            // Feeding changes go straight into the baby object, unlike other fields, which wait
            // for collectBabyInfo.
            holder.mFeedingWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    int checkedID = group.getCheckedRadioButtonId();
                    if(checkedID == R.id.milkBtn){
                        baby.setFeedingMode("1");
                    }else if(checkedID == R.id.mixedFeedingBtn){
                        baby.setFeedingMode("2");
                    }else if(checkedID == R.id.breastBtn){
                        baby.setFeedingMode("3");
                    }
                }
            });

            // A birth date of null or 0 counts as not set and shows the hint.
            if (birthDate != null && 0 != birthDate) {
                String birthDateString = DateUtils.formatDateOnly(birthDate);
                holder.mBabyBirthdayTv.setText(birthDateString);
                // Splits the formatted date on "-" into year, month and day, assuming
                // formatDateOnly puts them in that order.
                String[] birthday = birthDateString.split("-");
                year = birthday[0];
                month = birthday[1];
                day  = birthday[2];
            }else{
                holder.mBabyBirthdayTv.setText("");
                holder.mBabyBirthdayTv.setHint("请选择宝宝生日");
            }
            final String finalYear = year;
            final String finalMonth = month;
            final String finalDay = day;
            holder.mBabyBirthdayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar c = Calendar.getInstance();
                    // Birthdays can be picked up to one year past today, with no lower limit.
                    c.add(Calendar.YEAR, 1);
                    long maxTime = c.getTimeInMillis();
                    if(TextHelper.isNotEmpty(finalYear)){
                        showBirthdayPicker(calendar, position, finalYear, finalMonth, finalDay,-1,maxTime);
                    } else {
                        showBirthdayPicker(calendar, position, "", "", "",-1,maxTime);
                    }
                }
            });
            if(!TextHelper.isNullString(babyName)){
                holder.mBabyNameTv.setText(babyName);
            }else{
                holder.mBabyNameTv.setText("");
            }
            // Clears a sex choice left by a recycled row; a gender other than 0, 1 or -1 leaves
            // all options unchecked.
            holder.mSexRG.clearCheck();
            if(TextHelper.isNotEmpty(sexName)){
                if(sexName.equals("0")){
                    holder.mBoyRB.setChecked(true);
                }else if(sexName.equals("1")){
                    holder.mGirlRB.setChecked(true);
                }else if(sexName.equals("-1")){
                    holder.mUnknowRB.setChecked(true);
                }
            }
            // Deleting asks for confirmation in a dialog 70% of the display wide and 30% high.
            holder.mDeleteBabyBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    deleteBabyDialog=new AlertDialog.Builder(UpdateMemberDetailActivity.this).create();
                    deleteBabyDialog.show();
                    Window window = deleteBabyDialog.getWindow();
                    Display d = UpdateMemberDetailActivity.this.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.height = (int) (d.getHeight() * 0.3);
                    lp.width = (int) (d.getWidth() * 0.7);
                    window.setAttributes(lp);
                    window.setContentView(R.layout.delete_baby_info_dialog_layout);
                    TextView tv= (TextView) window.findViewById(R.id.confirm_del_baby_info);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Saves typed values into the list first, since the list is edited and
                            // redrawn next.
                            collectBabyInfo();

                            // The last remaining row is never removed: only its gender, age and
                            // name are reset, while birth date and feeding stay.
                            if (1 == babies.size()) {
                                MemberChildItemsYxt yxt = babies.get(0);
                                yxt.setGender(-2);
                                    yxt.setAge("");
                                yxt.setName("");
                            } else {
                                // Removes the entry at this row's position; position was captured
                                // when the row was bound.
                                babies.remove(babies.get(position));
                                // Below three rows the add button shows again.
                                if (babies.size() < 3) {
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
     * ListView 定义的ViewHolder类，让listView中所有的view都为此类型
     */
    public final class ViewHolder
    {
        /**
         * Binding fills these fields by id from the row view, and each id must exist in
         * add_baby_info_layout with the declared type.
         */
        @BindView(R.id.feedingWayGroup)
        RadioGroup mFeedingWayGroup;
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


        /**
         * Binds every field at construction, so getView can use them as soon as a holder exists.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
