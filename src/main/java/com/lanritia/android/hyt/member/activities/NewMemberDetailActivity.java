/*
 * Shows a member's detail screen, driven by a phone number and a customer id passed as string
 * extras. start launches it with CLEAR_TOP and SINGLE_TOP, so a running instance gets onNewIntent
 * and reloads from the new extras. onCreate and onRestart also request the detail through
 * memberDetailBaseView, passing this activity as the listener. The result comes back in
 * onBaseInfoLoaded, which fills memberInfoView and memberDetailMenuView, and nickname edits in
 * memberInfoView flow back to memberDetailBaseView. needsInfoRefresh carries the fact of a restart
 * from onRestart into the next onBaseInfoLoaded.
 */
package com.lanritia.android.hyt.member.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.member.beans.MemberDetailBaseInfo;
import com.lanritia.android.hyt.member.views.MemberDetailBaseView;
import com.lanritia.android.hyt.member.views.MemberDetailMenuView;
import com.lanritia.android.hyt.member.views.MemberInfoView;
import com.lanritia.android.hyt.point.PointScanController;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartManager;

/**
* Description: 新会员详情页
*/
public class NewMemberDetailActivity extends BaseActivity implements MemberDetailBaseView.BaseInfoListener,
        MemberInfoView.NicknameListener {
    @BindView(R.id.memberDetailBaseView)
    MemberDetailBaseView memberDetailBaseView;

    @BindView(R.id.memberDetailMenuView)
    MemberDetailMenuView memberDetailMenuView;
    /**
     * Extra keys read by loadIntentData. Both values are stored as strings, including the customer
     * id.
     */
    public static String phoneExtraKey = "phone";
    public static String customerIdExtraKey = "customerId";
    /** Set by ShowBindWechatCodeActivity once the member has bound WeChat. */
    public static boolean isBindWeixin;

    private Unbinder unbinder;
    /**
     * Set from the latest intent. When the intent's customerId extra is empty, customerId keeps
     * its previous value, which is 0 on first creation.
     */
    private String phoneNumber;
    private long customerId;
    @BindView(R.id.memberInfoView)
    MemberInfoView memberInfoView;
    private boolean needsInfoRefresh;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only when the flags equal exactly CLEAR_TOP | SINGLE_TOP, which is what start
        // sets. An intent carrying any further flag is delivered but does not trigger a reload.
        if ((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP) == intent.getFlags() && null != intent) {
            // loadIntentData reads getIntent(), so the new intent is stored first and the reload
            // uses its values.
            setIntent(intent);
            loadIntentData();
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, activities above an existing instance are finished and that
     * instance receives the intent in onNewIntent instead of a new one being created.
     */
    public static void start(Activity context, String phone, String customerId) {
        Intent intent = new Intent(context, NewMemberDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(phoneExtraKey, phone);
        intent.putExtra(customerIdExtraKey, customerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail_new);
        unbinder = ButterKnife.bind(this);
        setTopLabel(getString(R.string.memberDetail));
        loadIntentData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks that the next onBaseInfoLoaded follows a return to this screen, then reloads with
        // the ids already held, since onCreate does not run again.
        needsInfoRefresh = true;
        memberDetailBaseView.loadMemberDetail(customerId, phoneNumber, this);
    }

    /**
     * Description: 请求数据
     */
    private void loadIntentData() {
        phoneNumber = getIntent().getStringExtra(phoneExtraKey);
        String customerIdStr = getIntent().getStringExtra(customerIdExtraKey);
        if (!TextUtils.isEmpty(customerIdStr)) {
            // Long.valueOf throws NumberFormatException for a non-numeric id; for example, "1024"
            // becomes 1024L.
            customerId = Long.valueOf(customerIdStr);
        }
        // The load is skipped when there is no customer id, so an intent with only a phone number
        // requests nothing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(customerIdExtraKey))){
            memberDetailBaseView.loadMemberDetail(customerId, phoneNumber, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null only if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Releases shared state on leaving; the cart items' check descriptions are reset to an
        // empty string.
        PointScanController.release();
        ShoppingCartManager.getInstance().clearDescriptions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (memberDetailBaseView != null) {
            // Runs on every pause so the bind popup is not left showing while the screen is
            // hidden.
            memberDetailBaseView.dismissBindPopup();
        }
    }

    @Override
    public void onBaseInfoLoaded(MemberDetailBaseInfo baseInfo) {
        // A null result hides memberInfoView and leaves the menu view as it was.
        if (null != baseInfo) {
            memberInfoView.setVisibility(View.VISIBLE);
            // Only the first load after a restart passes true for both flags. The flag is then
            // cleared, so later loads pass false.
            if (needsInfoRefresh) {
                memberInfoView.showAccount(baseInfo, customerId, true, true,this);
                needsInfoRefresh = false;
            } else {
                memberInfoView.showAccount(baseInfo, customerId, false, false,this);
            }
            memberDetailMenuView.setMemberDetail(baseInfo, customerId);
        } else {
            memberInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK reloads the account shown in memberInfoView;
        // other results change nothing.
        if (Activity.RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            memberInfoView.reloadCurrentAccount();
        }
    }

    /**
     * Both queries delegate to memberInfoView, so they reflect its state at the moment of the
     * call.
     */
    public boolean isInfoEditing() {
        return memberInfoView.hasUnsavedChanges();
    }

    public boolean isInfoDirty() {
        return memberInfoView.hasUnsavedDetailChanges();
    }

    @Override
    public void onNicknameChanged(String newNickname){
        // Keeps the header's nickname in step with an edit made in memberInfoView.
        memberDetailBaseView.setNickName(newNickname);
    }
}
