/*
 * Binds UpdateMemberDetailActivity's layout views to its fields and sends clicks on five of them
 * to the activity: four go to onClick and the see-more history view goes to seeMoreBtn. The
 * two-argument constructor looks each view up in source. It assigns plain views directly, and for
 * clickable ones it casts, stores and keeps a private reference for later listener removal. unbind
 * reverses this: it clears the target reference so a second call throws, nulls every bound field
 * on the activity, then removes and drops the five listeners.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.FlowTagLayout;

public class UpdateMemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private UpdateMemberDetailActivity target;

  /**
   * One reference per clickable view, set in the constructor; unbind uses them after the target's
   * own fields are already null.
   */
  private View thatWayLayoutView;

  private View pushStoreView;

  private View selfMaintenanceView;

  private View seeMoreBtnView;

  private View nextVisitDateView;

  @UiThread
  public UpdateMemberDetailActivity_ViewBinding(UpdateMemberDetailActivity target) {
    // Uses the decor view so lookups cover the whole window; the content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMemberDetailActivity_ViewBinding(final UpdateMemberDetailActivity target,
      View source) {
    this.target = target;

    // Reused scratch variable for clickable views, which need both the field assignment and a
    // listener.
    View view;
    // Each findRequiredViewAsType finds and casts in one step and throws with the quoted
    // description if the id is missing or the view is of another class.
    target.mSwapLayout = Utils.findRequiredViewAsType(source, R.id.swapLayout, "field 'mSwapLayout'", LinearLayout.class);
    target.mVisitedHistoryRootLayout = Utils.findRequiredViewAsType(source, R.id.visitedHistoryRootLayout, "field 'mVisitedHistoryRootLayout'", LinearLayout.class);
    target.sa_layout = Utils.findRequiredViewAsType(source, R.id.sa_layout, "field 'sa_layout'", LinearLayout.class);
    // The field name does not follow the id here: sa2_layout is bound to R.id.terminalLayout, and
    // the error text names the field, so a missing terminalLayout is reported as sa2_layout.
    target.sa2_layout = Utils.findRequiredViewAsType(source, R.id.terminalLayout, "field 'sa2_layout'", LinearLayout.class);
    target.memberShipLayout = Utils.findRequiredViewAsType(source, R.id.memberShipLayout, "field 'memberShipLayout'", RelativeLayout.class);
    target.memberWayLayout = Utils.findRequiredViewAsType(source, R.id.memberWayLayout, "field 'memberWayLayout'", LinearLayout.class);
    target.memberShipRG = Utils.findRequiredViewAsType(source, R.id.memberShipRG, "field 'memberShipRG'", RadioGroup.class);
    // Both radio buttons forward to the same onClick, so the activity learns which one was tapped
    // from the view argument.
    view = Utils.findRequiredView(source, R.id.self_maintenance, "field 'selfMaintenance' and method 'onClick'");
    target.selfMaintenance = Utils.castView(view, R.id.self_maintenance, "field 'selfMaintenance'", RadioButton.class);
    selfMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_store, "field 'pushStore' and method 'onClick'");
    target.pushStore = Utils.castView(view, R.id.push_store, "field 'pushStore'", RadioButton.class);
    pushStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.memberSaCode = Utils.findRequiredViewAsType(source, R.id.member_sa_code, "field 'memberSaCode'", TextView.class);
    target.memberSaName = Utils.findRequiredViewAsType(source, R.id.member_sa_name, "field 'memberSaName'", TextView.class);
    target.memberStoreCode = Utils.findRequiredViewAsType(source, R.id.member_store_code, "field 'memberStoreCode'", TextView.class);
    target.memberStoreName = Utils.findRequiredViewAsType(source, R.id.member_store_name, "field 'memberStoreName'", TextView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.memberNameTv, "field 'memberNameTv'", TextView.class);
    target.memberPhoneTv = Utils.findRequiredViewAsType(source, R.id.memberPhoneTv, "field 'memberPhoneTv'", TextView.class);
    // Unlike the other clickable views, this one calls seeMoreBtn, and the field name
    // mSeeMoreHistoryBtn matches neither the id nor the method.
    view = Utils.findRequiredView(source, R.id.seeMoreBtn, "field 'mSeeMoreHistoryBtn' and method 'seeMoreBtn'");
    target.mSeeMoreHistoryBtn = Utils.castView(view, R.id.seeMoreBtn, "field 'mSeeMoreHistoryBtn'", TextView.class);
    seeMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeMoreBtn(v);
      }
    });
    target.mHistoryTag = Utils.findRequiredViewAsType(source, R.id.historyTag, "field 'mHistoryTag'", TextView.class);
    target.mRegisterTimeLayout = Utils.findRequiredViewAsType(source, R.id.registerTimeLayout, "field 'mRegisterTimeLayout'", LinearLayout.class);
    target.memberRegisterTime = Utils.findRequiredViewAsType(source, R.id.memberRegisterTime, "field 'memberRegisterTime'", TextView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'mHistoryLayout'", RelativeLayout.class);
    // The lookup casts to ListViewForScrollView, so the layout must declare that class for
    // historyLv or binding throws.
    target.mHistoryLv = Utils.findRequiredViewAsType(source, R.id.historyLv, "field 'mHistoryLv'", ListViewForScrollView.class);
    target.mNextVisitDateLayout = Utils.findRequiredViewAsType(source, R.id.nextVisitDateLayout, "field 'mNextVisitDateLayout'", LinearLayout.class);
    target.mVisitedHistoryLayout = Utils.findRequiredViewAsType(source, R.id.visitedHistoryLayout, "field 'mVisitedHistoryLayout'", LinearLayout.class);
    // The field mNextVisitDataTv binds id nextVisitDateTv; the spellings differ, and the error
    // text uses the field name.
    view = Utils.findRequiredView(source, R.id.nextVisitDateTv, "field 'mNextVisitDataTv' and method 'onClick'");
    target.mNextVisitDataTv = Utils.castView(view, R.id.nextVisitDateTv, "field 'mNextVisitDataTv'", TextView.class);
    nextVisitDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLastExchangedDateLayout = Utils.findRequiredViewAsType(source, R.id.lastExchangedDateLayout, "field 'mLastExchangedDateLayout'", LinearLayout.class);
    target.mLastExchangedDateTv = Utils.findRequiredViewAsType(source, R.id.lastExchangedDateTv, "field 'mLastExchangedDateTv'", TextView.class);
    target.mLastBoughtDateLayout = Utils.findRequiredViewAsType(source, R.id.lastBoughtDateLayout, "field 'mLastBoughtDateLayout'", LinearLayout.class);
    target.mLastBoughtDataTv = Utils.findRequiredViewAsType(source, R.id.lastBoughtDateTv, "field 'mLastBoughtDataTv'", TextView.class);
    target.mVisitHistoryEdt = Utils.findRequiredViewAsType(source, R.id.visitHistoryEdt, "field 'mVisitHistoryEdt'", EditText.class);
    target.mVisitedHistoryTv = Utils.findRequiredViewAsType(source, R.id.visitHistoryTv, "field 'mVisitedHistoryTv'", TextView.class);
    target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagsLayout'", LinearLayout.class);
    // mTagLayout and mTagsLayout are separate fields bound to different ids,
    // member_label_tag_flow_layout and tagLayout.
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.member_label_tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.mBabyLayout = Utils.findRequiredViewAsType(source, R.id.babyLayout, "field 'mBabyLayout'", LinearLayout.class);
    // The whole RelativeLayout is clickable, so taps inside it that its children do not consume
    // reach onClick.
    view = Utils.findRequiredView(source, R.id.that_waylayout, "field 'thatWayLayout' and method 'onClick'");
    target.thatWayLayout = Utils.castView(view, R.id.that_waylayout, "field 'thatWayLayout'", RelativeLayout.class);
    thatWayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvThatWay = Utils.findRequiredViewAsType(source, R.id.tv_that_way, "field 'tvThatWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMemberDetailActivity target = this.target;
    // Throwing here makes a double unbind visible, instead of failing later on the view references
    // that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 35 fields assigned in the constructor are nulled so the activity stops referencing views
    // after unbind; adding a binding needs a matching line here.
    target.mSwapLayout = null;
    target.mVisitedHistoryRootLayout = null;
    target.sa_layout = null;
    target.sa2_layout = null;
    target.memberShipLayout = null;
    target.memberWayLayout = null;
    target.memberShipRG = null;
    target.selfMaintenance = null;
    target.pushStore = null;
    target.memberSaCode = null;
    target.memberSaName = null;
    target.memberStoreCode = null;
    target.memberStoreName = null;
    target.memberNameTv = null;
    target.memberPhoneTv = null;
    target.mSeeMoreHistoryBtn = null;
    target.mHistoryTag = null;
    target.mRegisterTimeLayout = null;
    target.memberRegisterTime = null;
    target.mHistoryLayout = null;
    target.mHistoryLv = null;
    target.mNextVisitDateLayout = null;
    target.mVisitedHistoryLayout = null;
    target.mNextVisitDataTv = null;
    target.mLastExchangedDateLayout = null;
    target.mLastExchangedDateTv = null;
    target.mLastBoughtDateLayout = null;
    target.mLastBoughtDataTv = null;
    target.mVisitHistoryEdt = null;
    target.mVisitedHistoryTv = null;
    target.mTagsLayout = null;
    target.mTagLayout = null;
    target.mBabyLayout = null;
    target.thatWayLayout = null;
    target.tvThatWay = null;

    // The five removals are independent of each other; clearing them releases the anonymous
    // listeners, which capture target.
    selfMaintenanceView.setOnClickListener(null);
    selfMaintenanceView = null;
    pushStoreView.setOnClickListener(null);
    pushStoreView = null;
    seeMoreBtnView.setOnClickListener(null);
    seeMoreBtnView = null;
    nextVisitDateView.setOnClickListener(null);
    nextVisitDateView = null;
    thatWayLayoutView.setOnClickListener(null);
    thatWayLayoutView = null;
  }
}
