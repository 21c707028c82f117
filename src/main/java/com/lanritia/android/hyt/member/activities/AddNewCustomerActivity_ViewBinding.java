package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.FlowTagLayout;

/**
 * Wires the views and the onClick handler of AddNewCustomerActivity from add_member_new_activity,
 * and clears them on unbind. Each findRequired call throws if the layout lacks the id or the view
 * type does not match.
 */
public class AddNewCustomerActivity_ViewBinding implements Unbinder {
  private AddNewCustomerActivity target;
  private View nextVisitDateTvView;
  private View pushStoreView;
  private View selfMaintenanceView;
  private View thatWaylayoutView;

  @UiThread
  public AddNewCustomerActivity_ViewBinding(AddNewCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCustomerActivity_ViewBinding(final AddNewCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.mBabyLayout = Utils.findRequiredViewAsType(source, R.id.babyLayout, "field 'mBabyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nextVisitDateTv, "field 'mNextVisitDataTv' and method 'onClick'");
    target.mNextVisitDataTv = Utils.castView(view, R.id.nextVisitDateTv, "field 'mNextVisitDataTv'", TextView.class);
    nextVisitDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNextVisitDateLayout = Utils.findRequiredViewAsType(source, R.id.nextVisitDateLayout, "field 'mNextVisitDateLayout'", LinearLayout.class);
    target.mLastBoughtDataTv = Utils.findRequiredViewAsType(source, R.id.lastBoughtDateTv, "field 'mLastBoughtDataTv'", TextView.class);
    target.mLastExchangedDateLayout = Utils.findRequiredViewAsType(source, R.id.lastExchangedDateLayout, "field 'mLastExchangedDateLayout'", LinearLayout.class);
    target.mLastExchangedDateTv = Utils.findRequiredViewAsType(source, R.id.lastExchangedDateTv, "field 'mLastExchangedDateTv'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.member_label_tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.mVisitHistoryEdt = Utils.findRequiredViewAsType(source, R.id.visitHistoryEdt, "field 'mVisitHistoryEdt'", EditText.class);
    target.mVisitedHistoryLayout = Utils.findRequiredViewAsType(source, R.id.visitedHistoryLayout, "field 'mVisitedHistoryLayout'", LinearLayout.class);
    target.mLastBoughtDateLayout = Utils.findRequiredViewAsType(source, R.id.lastBoughtDateLayout, "field 'mLastBoughtDateLayout'", LinearLayout.class);
    target.mSeeMoreHistoryBtn = Utils.findRequiredViewAsType(source, R.id.seeMoreBtn, "field 'mSeeMoreHistoryBtn'", TextView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'mHistoryLayout'", RelativeLayout.class);
    target.mHistoryLv = Utils.findRequiredViewAsType(source, R.id.historyLv, "field 'mHistoryLv'", ListView.class);
    target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagsLayout'", LinearLayout.class);
    target.memberRegisterTime = Utils.findRequiredViewAsType(source, R.id.memberRegisterTime, "field 'memberRegisterTime'", TextView.class);
    target.memberPhoneTv = Utils.findRequiredViewAsType(source, R.id.memberPhoneTv, "field 'memberPhoneTv'", TextView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.memberNameTv, "field 'memberNameTv'", TextView.class);
    target.mVisitedHistoryTv = Utils.findRequiredViewAsType(source, R.id.visitHistoryTv, "field 'mVisitedHistoryTv'", TextView.class);
    target.memberShipLayout = Utils.findRequiredViewAsType(source, R.id.memberShipLayout, "field 'memberShipLayout'", RelativeLayout.class);
    target.memberSaCode = Utils.findRequiredViewAsType(source, R.id.member_sa_code, "field 'memberSaCode'", TextView.class);
    target.memberSaName = Utils.findRequiredViewAsType(source, R.id.member_sa_name, "field 'memberSaName'", TextView.class);
    target.memberStoreCode = Utils.findRequiredViewAsType(source, R.id.member_store_code, "field 'memberStoreCode'", TextView.class);
    target.memberStoreName = Utils.findRequiredViewAsType(source, R.id.member_store_name, "field 'memberStoreName'", TextView.class);
    target.memberWayLayout = Utils.findRequiredViewAsType(source, R.id.memberWayLayout, "field 'memberWayLayout'", LinearLayout.class);
    target.mRegisterTimeLayout = Utils.findRequiredViewAsType(source, R.id.registerTimeLayout, "field 'mRegisterTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.push_store, "field 'pushStore' and method 'onClick'");
    target.pushStore = Utils.castView(view, R.id.push_store, "field 'pushStore'", RadioButton.class);
    pushStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sa2_layout = Utils.findRequiredViewAsType(source, R.id.terminalLayout, "field 'sa2_layout'", LinearLayout.class);
    target.sa_layout = Utils.findRequiredViewAsType(source, R.id.sa_layout, "field 'sa_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.self_maintenance, "field 'selfMaintenance' and method 'onClick'");
    target.selfMaintenance = Utils.castView(view, R.id.self_maintenance, "field 'selfMaintenance'", RadioButton.class);
    selfMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.that_waylayout, "field 'thatWayLayout' and method 'onClick'");
    target.thatWayLayout = Utils.castView(view, R.id.that_waylayout, "field 'thatWayLayout'", RelativeLayout.class);
    thatWaylayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvThatWay = Utils.findRequiredViewAsType(source, R.id.tv_that_way, "field 'tvThatWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewCustomerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBabyLayout = null;
    target.mNextVisitDataTv = null;
    target.mNextVisitDateLayout = null;
    target.mLastBoughtDataTv = null;
    target.mLastExchangedDateLayout = null;
    target.mLastExchangedDateTv = null;
    target.mTagLayout = null;
    target.mVisitHistoryEdt = null;
    target.mVisitedHistoryLayout = null;
    target.mLastBoughtDateLayout = null;
    target.mSeeMoreHistoryBtn = null;
    target.mHistoryLayout = null;
    target.mHistoryLv = null;
    target.mTagsLayout = null;
    target.memberRegisterTime = null;
    target.memberPhoneTv = null;
    target.memberNameTv = null;
    target.mVisitedHistoryTv = null;
    target.memberShipLayout = null;
    target.memberSaCode = null;
    target.memberSaName = null;
    target.memberStoreCode = null;
    target.memberStoreName = null;
    target.memberWayLayout = null;
    target.mRegisterTimeLayout = null;
    target.pushStore = null;
    target.sa2_layout = null;
    target.sa_layout = null;
    target.selfMaintenance = null;
    target.thatWayLayout = null;
    target.tvThatWay = null;

    nextVisitDateTvView.setOnClickListener(null);
    nextVisitDateTvView = null;
    pushStoreView.setOnClickListener(null);
    pushStoreView = null;
    selfMaintenanceView.setOnClickListener(null);
    selfMaintenanceView = null;
    thatWaylayoutView.setOnClickListener(null);
    thatWaylayoutView = null;
  }
}
