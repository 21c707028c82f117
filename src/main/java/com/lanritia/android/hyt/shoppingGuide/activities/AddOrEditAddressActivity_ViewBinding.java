/*
 * Connects the activity's @BindView fields to views found by id inside a source view, where each
 * lookup fails if the view is missing or has the wrong type. The one-argument constructor uses the
 * window's decor view as that source. unbind nulls every field and clears the stored activity, so
 * a second call throws IllegalStateException.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class AddOrEditAddressActivity_ViewBinding implements Unbinder {
  private AddOrEditAddressActivity activity;

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity activity) {
    // The decor view holds the whole content tree, so every id can be found once setContentView
    // has run.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity activity, View source) {
    this.activity = activity;

    activity.mReceiverNameET = Utils.findRequiredViewAsType(source, R.id.receiverName, "field 'mReceiverNameET'", EditText.class);
    activity.mReceiverPhoneET = Utils.findRequiredViewAsType(source, R.id.receiverPhone, "field 'mReceiverPhoneET'", EditText.class);
    activity.mReceiverDetailAddress = Utils.findRequiredViewAsType(source, R.id.receiverDetailAddress, "field 'mReceiverDetailAddress'", EditText.class);
    activity.mProvinceLayout = Utils.findRequiredViewAsType(source, R.id.provincelayout, "field 'mProvinceLayout'", RelativeLayout.class);
    activity.mProvinceTV = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mProvinceTV'", TextView.class);
    activity.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'mDeleteBtn'", Button.class);
    activity.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'mSaveBtn'", Button.class);
    activity.mIsDefaultAddressCB = Utils.findRequiredViewAsType(source, R.id.isDefaultAddress, "field 'mIsDefaultAddressCB'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditAddressActivity target = this.activity;
    // The activity reference is cleared just below, so a second call on the same binding finds
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mReceiverNameET = null;
    target.mReceiverPhoneET = null;
    target.mReceiverDetailAddress = null;
    target.mProvinceLayout = null;
    target.mProvinceTV = null;
    target.mDeleteBtn = null;
    target.mSaveBtn = null;
    target.mIsDefaultAddressCB = null;
  }
}
