/*
 * ButterKnife view binding for CommonUpdateMemberProfileActivity. The constructor looks up each
 * view by id in a source view and writes it straight into the activity's package-visible fields,
 * and unbind clears those fields again. The one-argument constructor searches the window's decor
 * view, so the activity's content must already be set. A binding can be released once; the target
 * field doubles as the flag that says whether it is still live. Each id and field here must match
 * the activity's @BindView annotations.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.FlowTagLayout;
import com.lanritia.android.hyt.widget.SerialListView;

public class CommonUpdateMemberProfileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Null afterwards marks the binding as released, which is
     * what the guard in unbind checks.
     */
    private CommonUpdateMemberProfileActivity target;

    /**
     * Uses the decor view as the search root, so lookups cover the whole content that
     * setContentView inflated; called before that, the required lookups fail.
     */
    @UiThread
    public CommonUpdateMemberProfileActivity_ViewBinding(CommonUpdateMemberProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are found in declaration order. findRequiredViewAsType throws if an id is missing from
     * the source or the view has a different class, and the quoted field description names the
     * field in that error.
     */
    @UiThread
    public CommonUpdateMemberProfileActivity_ViewBinding(CommonUpdateMemberProfileActivity target, View source) {
        this.target = target;

        // Each line casts to the field's declared type. For example, bt_submit must be a Button,
        // or binding stops here before any later field is set.
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mSubmitBtn'", Button.class);
        target.memberPhoneTv = Utils.findRequiredViewAsType(source, R.id.member_phone, "field 'memberPhoneTv'", TextView.class);
        target.mSAInfoLayout = Utils.findRequiredViewAsType(source, R.id.sa_layout, "field 'mSAInfoLayout'", LinearLayout.class);
        target.mSACodeTv = Utils.findRequiredViewAsType(source, R.id.member_sa_code, "field 'mSACodeTv'", TextView.class);
        target.mSANameTv = Utils.findRequiredViewAsType(source, R.id.member_sa_name, "field 'mSANameTv'", TextView.class);
        target.mTerminalCodeTv = Utils.findRequiredViewAsType(source, R.id.member_store_code, "field 'mTerminalCodeTv'", TextView.class);
        target.mTerminalNameTv = Utils.findRequiredViewAsType(source, R.id.member_store_name, "field 'mTerminalNameTv'", TextView.class);
        target.mRegisterTimeTv = Utils.findRequiredViewAsType(source, R.id.memberRegisterTime, "field 'mRegisterTimeTv'", TextView.class);
        target.mBabyLv = Utils.findRequiredViewAsType(source, R.id.add_baby_info_listview, "field 'mBabyLv'", SerialListView.class);
        target.mAddBabyBtn = Utils.findRequiredViewAsType(source, R.id.add_baby_info_button, "field 'mAddBabyBtn'", Button.class);
        target.memberNameEdt = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberNameEdt'", EditText.class);
        target.mProvinceTv = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mProvinceTv'", TextView.class);
        // The jiedao_address view is an EditText even though the field name ends in Tv; the cast
        // follows the declared field type.
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.jiedao_address, "field 'mAddressTv'", EditText.class);
        target.mLastBoughtDateLayout = Utils.findRequiredViewAsType(source, R.id.lastBoughtDateLayout, "field 'mLastBoughtDateLayout'", LinearLayout.class);
        target.mlastBoughtDateTv = Utils.findRequiredViewAsType(source, R.id.lastBoughtDateTv, "field 'mlastBoughtDateTv'", TextView.class);
        // The terminalLayout id feeds mSALayout, while sa_layout feeds mSAInfoLayout, so renaming
        // either id means updating the activity annotation as well.
        target.mSALayout = Utils.findRequiredViewAsType(source, R.id.terminalLayout, "field 'mSALayout'", LinearLayout.class);
        target.mSelfMaintenance = Utils.findRequiredViewAsType(source, R.id.self_maintenance, "field 'mSelfMaintenance'", RadioButton.class);
        target.mPushShop = Utils.findRequiredViewAsType(source, R.id.push_store, "field 'mPushShop'", RadioButton.class);
        target.mWayTv = Utils.findRequiredViewAsType(source, R.id.tv_that_way, "field 'mWayTv'", TextView.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.member_label_tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
        target.mNextVisitDateLayout = Utils.findRequiredViewAsType(source, R.id.nextVisitDateLayout, "field 'mNextVisitDateLayout'", LinearLayout.class);
        target.mNextVisitDateTv = Utils.findRequiredViewAsType(source, R.id.nextVisitDateTv, "field 'mNextVisitDateTv'", TextView.class);
        target.mVisitHistoryTv = Utils.findRequiredViewAsType(source, R.id.visitHistoryTv, "field 'mVisitHistoryTv'", TextView.class);
        target.mVisitHistoryEdt = Utils.findRequiredViewAsType(source, R.id.visitHistoryEdt, "field 'mVisitHistoryEdt'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonUpdateMemberProfileActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding forgets the activity first; the local copy is then used to clear the fields.
        this.target = null;

        // Nulls every view reference so the activity no longer holds the view tree; any later
        // access to these fields from the activity sees null.
        target.mSubmitBtn = null;
        target.memberPhoneTv = null;
        target.mSAInfoLayout = null;
        target.mSACodeTv = null;
        target.mSANameTv = null;
        target.mTerminalCodeTv = null;
        target.mTerminalNameTv = null;
        target.mRegisterTimeTv = null;
        target.mBabyLv = null;
        target.mAddBabyBtn = null;
        target.memberNameEdt = null;
        target.mProvinceTv = null;
        target.mAddressTv = null;
        target.mLastBoughtDateLayout = null;
        target.mlastBoughtDateTv = null;
        target.mSALayout = null;
        target.mSelfMaintenance = null;
        target.mPushShop = null;
        target.mWayTv = null;
        target.mTagLayout = null;
        target.mNextVisitDateLayout = null;
        target.mNextVisitDateTv = null;
        target.mVisitHistoryTv = null;
        target.mVisitHistoryEdt = null;
    }
}
