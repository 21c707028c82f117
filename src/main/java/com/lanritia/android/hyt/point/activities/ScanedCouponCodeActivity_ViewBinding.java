/*
 * Binds ScanedCouponCodeActivity's views by resource id and wires three of its layouts to its
 * click methods with Butter Knife helpers. The constructor finds each required view in the source
 * view, which defaults to the window's decor view, and assigns it to the target's field. For the
 * choose-present, had-address and no-address layouts it also installs a DebouncingOnClickListener
 * that calls enterChoosePresent, chooseOneAddress or addOneAddress. Those three views are kept
 * here so unbind can detach their listeners. unbind also nulls every bound field and may run only
 * once.
 */
package com.lanritia.android.hyt.point.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ScanedCouponCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private ScanedCouponCodeActivity target;

  private View choosePresentView;

  private View hadAddressView;

  private View noAddressView;

  @UiThread
  public ScanedCouponCodeActivity_ViewBinding(ScanedCouponCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanedCouponCodeActivity_ViewBinding(final ScanedCouponCodeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw when the id is not found under source. The description
    // string names the field and method in that error.
    target.mDirectMailAuthorLayout = Utils.findRequiredViewAsType(source, R.id.directMailAuthorLayout, "field 'mDirectMailAuthorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.choosePresentLayout, "field 'mChoosePresentLayout' and method 'enterChoosePresent'");
    target.mChoosePresentLayout = Utils.castView(view, R.id.choosePresentLayout, "field 'mChoosePresentLayout'", LinearLayout.class);
    // Kept so unbind can remove this listener later.
    choosePresentView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // enterChoosePresent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterChoosePresent();
      }
    });
    target.mPresentNameTv = Utils.findRequiredViewAsType(source, R.id.presentNameTv, "field 'mPresentNameTv'", TextView.class);
    target.mPresentCountTv = Utils.findRequiredViewAsType(source, R.id.presentCountTv, "field 'mPresentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hadAddressLayout, "field 'mHadAddressLayout' and method 'chooseOneAddress'");
    target.mHadAddressLayout = Utils.castView(view, R.id.hadAddressLayout, "field 'mHadAddressLayout'", RelativeLayout.class);
    hadAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseOneAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.noAddressLayout, "field 'mNoAddressLayout' and method 'addOneAddress'");
    target.mNoAddressLayout = Utils.castView(view, R.id.noAddressLayout, "field 'mNoAddressLayout'", LinearLayout.class);
    noAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addOneAddress();
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'mUserNameTv'", TextView.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.userPhoneTv, "field 'mUserPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'mAddressTv'", TextView.class);
    target.mGiftErrorTv = Utils.findRequiredViewAsType(source, R.id.giftErrorTv, "field 'mGiftErrorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanedCouponCodeActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity, even while the
    // rest of unbind runs.
    this.target = null;

    target.mDirectMailAuthorLayout = null;
    target.mChoosePresentLayout = null;
    target.mPresentNameTv = null;
    target.mPresentCountTv = null;
    target.mHadAddressLayout = null;
    target.mNoAddressLayout = null;
    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mAddressTv = null;
    target.mGiftErrorTv = null;

    // Listeners are removed so these views stop calling back into the target, then the view
    // references are dropped.
    choosePresentView.setOnClickListener(null);
    choosePresentView = null;
    hadAddressView.setOnClickListener(null);
    hadAddressView = null;
    noAddressView.setOnClickListener(null);
    noAddressView = null;
  }
}
