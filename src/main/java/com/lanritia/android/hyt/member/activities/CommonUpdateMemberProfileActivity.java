/*
 * Base screen for editing a member profile. onCreate inflates add_member_new_activity and binds
 * the annotated views through ButterKnife. When the stored login info reports a special channel,
 * it shows the SA and terminal sections, hides the next-visit and last-bought date rows, and
 * starts an asynchronous request for SA member source location codes. Subclasses fill the form in
 * initContent, which runs last, so every bound field and the final section visibility are already
 * in place.
 */
package com.lanritia.android.hyt.member.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.widget.FlowTagLayout;
import com.lanritia.android.hyt.widget.SerialListView;

public abstract class CommonUpdateMemberProfileActivity extends BaseActivity implements RequestHandler {
    /**
     * Function id 4 tags the request built in requestSaMemberSrcLocCodes, so the RequestHandler
     * callbacks can tell its response apart from others.
     */
    private final int functionId = 4;
    @BindView(R.id.bt_submit)
    Button mSubmitBtn;
    @BindView(R.id.member_phone)
    TextView memberPhoneTv;
    @BindView(R.id.sa_layout)
    LinearLayout mSAInfoLayout;
    @BindView(R.id.member_sa_code)
    TextView mSACodeTv;
    @BindView(R.id.member_sa_name)
    TextView mSANameTv;
    @BindView(R.id.member_store_code)
    TextView mTerminalCodeTv;
    @BindView(R.id.member_store_name)
    TextView mTerminalNameTv;
    @BindView(R.id.memberRegisterTime)
    TextView mRegisterTimeTv;
    @BindView(R.id.add_baby_info_listview)
    SerialListView mBabyLv;
    @BindView(R.id.add_baby_info_button)
    Button mAddBabyBtn;
    @BindView(R.id.member_name)
    EditText memberNameEdt;
    @BindView(R.id.tv_province)
    TextView mProvinceTv;
    @BindView(R.id.jiedao_address)
    EditText mAddressTv;
    @BindView(R.id.lastBoughtDateLayout)
    LinearLayout mLastBoughtDateLayout;
    @BindView(R.id.lastBoughtDateTv)
    TextView mlastBoughtDateTv;
    /**
     * Bound to the terminalLayout id, not sa_layout; showSaLayout makes this and mSAInfoLayout
     * visible together.
     */
    @BindView(R.id.terminalLayout)
    LinearLayout mSALayout;
    @BindView(R.id.self_maintenance)
    RadioButton mSelfMaintenance;
    @BindView(R.id.push_store)
    RadioButton mPushShop;
    @BindView(R.id.tv_that_way)
    TextView mWayTv;
    @BindView(R.id.member_label_tag_flow_layout)
    FlowTagLayout mTagLayout;
    @BindView(R.id.nextVisitDateLayout)
    LinearLayout mNextVisitDateLayout;
    @BindView(R.id.nextVisitDateTv)
    TextView mNextVisitDateTv;
    @BindView(R.id.visitHistoryTv)
    TextView mVisitHistoryTv;
    @BindView(R.id.visitHistoryEdt)
    EditText mVisitHistoryEdt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_member_new_activity);
        // Must follow setContentView, because the lookups search the inflated window; until this
        // call every @BindView field is null.
        ButterKnife.bind(this);
        // Only special-channel logins get the SA sections and the source-location request; other
        // logins keep the layout's default visibility.
        if (LoginInfoStore.getInstance(this).isSpecialChannel()) {
            showSaLayout();
            requestSaMemberSrcLocCodes();
        }
        // Runs after binding and any layout switching, so subclass setup sees the final section
        // visibility.
        initContent();
    }

    /**
     * Sends only the URL and functionId with no request body, and registers this activity as both
     * context and handler of the task.
     */
    private void requestSaMemberSrcLocCodes() {
        BaseRequest baseRequest = new BaseRequest();
        String url = ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/querySaMemberSrcLocCodeList");
        baseRequest.setUrl(url);
        baseRequest.setFunctionId(functionId);
        new RequestTask(this, this).execute(baseRequest);
    }

    /**
     * The SA and terminal blocks replace the next-visit and last-bought date rows; the two pairs
     * are never shown together by this method.
     */
    private void showSaLayout() {
        mSALayout.setVisibility(View.VISIBLE);
        mSAInfoLayout.setVisibility(View.VISIBLE);
        mNextVisitDateLayout.setVisibility(View.GONE);
        mLastBoughtDateLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the label and field visible before requestFocus, because a view that is gone cannot
     * take focus.
     */
    private void showVisitHistory() {
        mVisitHistoryTv.setVisibility(View.VISIBLE);
        mVisitHistoryEdt.setVisibility(View.VISIBLE);
        mVisitHistoryEdt.requestFocus();
    }
    /**
     * Called once from onCreate after binding; implementations fill the bound views.
     */
    protected abstract void initContent();

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        return null;
    }

    @Override
    public void handleResponse(BaseResponse response) {

    }
}
