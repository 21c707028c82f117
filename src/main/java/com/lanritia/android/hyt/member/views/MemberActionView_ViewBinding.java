/*
 * Connects a MemberActionView to the child views of a source view and routes their clicks to the
 * target's handler methods, then undoes both in unbind. The constructor does the lookups. Each one
 * is a required lookup by resource id, and the description string names the field or method for
 * the error message. Views that carry a click handler are also kept in this object's own fields.
 * unbind clears the target's view fields, detaches those listeners, and may run only once per
 * binding.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class MemberActionView_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to detect a second
   * call.
   */
  private MemberActionView target;

  /**
   * This and the nine view fields below it exist only so unbind can detach the click listeners it
   * installed, including those on views the target keeps no field for.
   */
  private View memberShipRGView;

  private View shopMaintenanceRBView;

  private View knowWayTvView;

  private View saveSaInfoBtnView;

  private View nextVisitDateEdtView;

  private View memberExchangeableGoodsView;

  private View memberRecordTvView;

  private View sendCouponBtnView;

  private View selfMaintenanceRBView;

  private View seeMoreBtnView;

  /**
   * The target itself is passed as the source view, so lookups search the MemberActionView's own
   * view tree; this only compiles because MemberActionView is a View.
   */
  @UiThread
  public MemberActionView_ViewBinding(MemberActionView target) {
    this(target, target);
  }

  @UiThread
  public MemberActionView_ViewBinding(final MemberActionView target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, so the view is
    // looked up once and then cast, stored and wired.
    View view;
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in a single
    // step.
    target.mSaLayout = Utils.findRequiredViewAsType(source, R.id.saLayout, "field 'mSaLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.memberShipRG, "field 'memberShipRG' and method 'editSALayout'");
    target.memberShipRG = Utils.castView(view, R.id.memberShipRG, "field 'memberShipRG'", RadioGroup.class);
    memberShipRGView = view;
    // The listener captures the final target parameter rather than this.target, so a click still
    // reaches the target even after unbind nulls the field; that is why unbind must also remove
    // the listeners. DebouncingOnClickListener ignores rapid repeat clicks and hands the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSALayout();
      }
    });
    // The radio group and both radio buttons (this one and selfMaintenanceRB below) all call
    // editSALayout, so a click on any of the three runs the same handler.
    view = Utils.findRequiredView(source, R.id.shopMaintenanceRB, "field 'mShopMaintenanceRB' and method 'editSALayout'");
    target.mShopMaintenanceRB = Utils.castView(view, R.id.shopMaintenanceRB, "field 'mShopMaintenanceRB'", RadioButton.class);
    shopMaintenanceRBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSALayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.knowWayTv, "field 'mKonwWayTv' and method 'setKnowWay'");
    target.mKonwWayTv = Utils.castView(view, R.id.knowWayTv, "field 'mKonwWayTv'", TextView.class);
    knowWayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setKnowWay();
      }
    });
    // These four lookups have no handler, so nothing about them is kept here beyond the target's
    // fields.
    target.mSaWayLayout = Utils.findRequiredViewAsType(source, R.id.saWayLayout, "field 'mSaWayLayout'", LinearLayout.class);
    target.mSaWayTv = Utils.findRequiredViewAsType(source, R.id.saWayTv, "field 'mSaWayTv'", TextView.class);
    target.mSaShipTerminalLayout = Utils.findRequiredViewAsType(source, R.id.saShipTerminalLayout, "field 'mSaShipTerminalLayout'", LinearLayout.class);
    target.mSaShipTerminalTv = Utils.findRequiredViewAsType(source, R.id.saShipTerminalTv, "field 'mSaShipTerminalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveSaInfoBtn, "field 'mSaveSaInfoBtn' and method 'saveSaInfo'");
    target.mSaveSaInfoBtn = Utils.castView(view, R.id.saveSaInfoBtn, "field 'mSaveSaInfoBtn'", Button.class);
    saveSaInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSaInfo();
      }
    });
    target.memberPointsTv = Utils.findRequiredViewAsType(source, R.id.memberPointsTv, "field 'memberPointsTv'", TextView.class);
    target.memberLevelTv = Utils.findRequiredViewAsType(source, R.id.memberLevelTv, "field 'memberLevelTv'", TextView.class);
    target.mFirstBuyLayout = Utils.findRequiredViewAsType(source, R.id.firstBuyLayout, "field 'mFirstBuyLayout'", LinearLayout.class);
    target.mFirstBuyTv = Utils.findRequiredViewAsType(source, R.id.firstBuyTv, "field 'mFirstBuyTv'", TextView.class);
    target.mLastBuyLayout = Utils.findRequiredViewAsType(source, R.id.lastBuyLayout, "field 'mLastBuyLayout'", LinearLayout.class);
    target.mLastBuyTv = Utils.findRequiredViewAsType(source, R.id.lastBuyTv, "field 'mLastBuyTv'", TextView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'mHistoryLayout'", RelativeLayout.class);
    target.mVisitedHistoryNoneTv = Utils.findRequiredViewAsType(source, R.id.visitedHistoryNoneTv, "field 'mVisitedHistoryNoneTv'", TextView.class);
    // The history list uses the ListViewForScrollView widget type, so the view at historyLv must
    // be that type for the cast to succeed.
    target.mHistoryLv = Utils.findRequiredViewAsType(source, R.id.historyLv, "field 'mHistoryLv'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.nextVisitDateEdt, "field 'mNextVisitDateEdt' and method 'chooseDate'");
    target.mNextVisitDateEdt = Utils.castView(view, R.id.nextVisitDateEdt, "field 'mNextVisitDateEdt'", EditText.class);
    nextVisitDateEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDate();
      }
    });
    target.mNextVisitDateLayout = Utils.findRequiredViewAsType(source, R.id.nextVisitDateLayout, "field 'mNextVisitDateLayout'", RelativeLayout.class);
    target.memberTagsTv = Utils.findRequiredViewAsType(source, R.id.memberTagsTv, "field 'memberTagsTv'", TextView.class);
    // The id is memberExchangeableGoods, but the field it fills is memberExchangeableGood; the
    // description string names the field.
    view = Utils.findRequiredView(source, R.id.memberExchangeableGoods, "field 'memberExchangeableGood' and method 'enterMemberExchangeActivity'");
    target.memberExchangeableGood = Utils.castView(view, R.id.memberExchangeableGoods, "field 'memberExchangeableGood'", TextView.class);
    memberExchangeableGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMemberExchangeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.memberRecordTv, "field 'memberRecordTv' and method 'enterMemberRecordActivity'");
    target.memberRecordTv = Utils.castView(view, R.id.memberRecordTv, "field 'memberRecordTv'", TextView.class);
    memberRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMemberRecordActivity();
      }
    });
    // sendCouponBtn, selfMaintenanceRB and seeMoreBtn only get a click handler and no target
    // field, so the saved view reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.sendCouponBtn, "method 'sendCoupon'");
    sendCouponBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.selfMaintenanceRB, "method 'editSALayout'");
    selfMaintenanceRBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSALayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeMoreBtn, "method 'seeMoreVisitedHistory'");
    seeMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeMoreVisitedHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second call fails at
    // the null check instead of clearing twice.
    MemberActionView target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set lets the target stop referring to views it no longer
    // owns; code in the target that reads these fields after unbind sees null.
    target.mSaLayout = null;
    target.memberShipRG = null;
    target.mShopMaintenanceRB = null;
    target.mKonwWayTv = null;
    target.mSaWayLayout = null;
    target.mSaWayTv = null;
    target.mSaShipTerminalLayout = null;
    target.mSaShipTerminalTv = null;
    target.mSaveSaInfoBtn = null;
    target.memberPointsTv = null;
    target.memberLevelTv = null;
    target.mFirstBuyLayout = null;
    target.mFirstBuyTv = null;
    target.mLastBuyLayout = null;
    target.mLastBuyTv = null;
    target.mHistoryLayout = null;
    target.mVisitedHistoryNoneTv = null;
    target.mHistoryLv = null;
    target.mNextVisitDateEdt = null;
    target.mNextVisitDateLayout = null;
    target.memberTagsTv = null;
    target.memberExchangeableGood = null;
    target.memberRecordTv = null;

    // Each listener holds the target, so detaching them stops later clicks from reaching an
    // unbound target and stops the views from keeping it reachable. The view fields are then
    // nulled as well.
    memberShipRGView.setOnClickListener(null);
    memberShipRGView = null;
    shopMaintenanceRBView.setOnClickListener(null);
    shopMaintenanceRBView = null;
    knowWayTvView.setOnClickListener(null);
    knowWayTvView = null;
    saveSaInfoBtnView.setOnClickListener(null);
    saveSaInfoBtnView = null;
    nextVisitDateEdtView.setOnClickListener(null);
    nextVisitDateEdtView = null;
    memberExchangeableGoodsView.setOnClickListener(null);
    memberExchangeableGoodsView = null;
    memberRecordTvView.setOnClickListener(null);
    memberRecordTvView = null;
    sendCouponBtnView.setOnClickListener(null);
    sendCouponBtnView = null;
    selfMaintenanceRBView.setOnClickListener(null);
    selfMaintenanceRBView = null;
    seeMoreBtnView.setOnClickListener(null);
    seeMoreBtnView = null;
  }
}
