/*
 * Connects BasicAddCustomerActivity's annotated fields to views found by id and wires four click
 * listeners to its handler methods, while unbind clears both again. Required lookups fail with an
 * exception naming the field if an id is missing, and DebouncingOnClickListener drops rapid repeat
 * clicks.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;

public class BasicAddCustomerActivity_ViewBinding implements Unbinder {
  private BasicAddCustomerActivity target;

  /**
   * Views kept so unbind can detach their click listeners.
   */
  private View fastPointBtnView;
  private View continueEditMemberInfoBtnView;
  private View addBabyInfoBtnView;
  private View createdSwisseTvView;

  @UiThread
  public BasicAddCustomerActivity_ViewBinding(BasicAddCustomerActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicAddCustomerActivity_ViewBinding(final BasicAddCustomerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the view is missing or
    // of another type.
    target.mPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'mPhoneNumberTv'", TextView.class);
    target.mBabyInofLv = Utils.findRequiredViewAsType(source, R.id.babyInfoLv, "field 'mBabyInofLv'", ListViewForScrollView.class);
    // One lookup serves both the field and its click handler, and the message names both.
    view = Utils.findRequiredView(source, R.id.fastPointBtn, "field 'mFastPointBtn' and method 'doPoint'");
    target.mFastPointBtn = Utils.castView(view, R.id.fastPointBtn, "field 'mFastPointBtn'", Button.class);
    fastPointBtnView = view;
    // The fast point button starts the add-member request through doPoint.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doPoint(v);
      }
    });
    // The continue button opens the full member form through updateMemberProfile.
    view = Utils.findRequiredView(source, R.id.continueEditMemberInfoBtn, "field 'mContinueEditMemberInfoBtn' and method 'updateMemberProfile'");
    target.mContinueEditMemberInfoBtn = Utils.castView(view, R.id.continueEditMemberInfoBtn, "field 'mContinueEditMemberInfoBtn'", Button.class);
    continueEditMemberInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateMemberProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBabyInfoBtn, "field 'mAddBabyInfoBtn' and method 'addABaby'");
    target.mAddBabyInfoBtn = Utils.castView(view, R.id.addBabyInfoBtn, "field 'mAddBabyInfoBtn'", Button.class);
    addBabyInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addABaby(v);
      }
    });
    // The account text view dispatches on its label through enterSwisseDetailActivity.
    view = Utils.findRequiredView(source, R.id.createdSwisseTv, "field 'createdSwisseTv' and method 'enterSwisseDetailActivity'");
    target.createdSwisseTv = Utils.castView(view, R.id.createdSwisseTv, "field 'createdSwisseTv'", TextView.class);
    createdSwisseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterSwisseDetailActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicAddCustomerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references.
    target.mPhoneNumberTv = null;
    target.mBabyInofLv = null;
    target.mFastPointBtn = null;
    target.mContinueEditMemberInfoBtn = null;
    target.mAddBabyInfoBtn = null;
    target.createdSwisseTv = null;

    // Listeners are removed so the views no longer call back into the activity.
    fastPointBtnView.setOnClickListener(null);
    fastPointBtnView = null;
    continueEditMemberInfoBtnView.setOnClickListener(null);
    continueEditMemberInfoBtnView = null;
    addBabyInfoBtnView.setOnClickListener(null);
    addBabyInfoBtnView = null;
    createdSwisseTvView.setOnClickListener(null);
    createdSwisseTvView = null;
  }
}
