/*
 * Binds each annotated field of an AddNewCustomerActivity.ViewHolder to its widget inside one
 * inflated baby row, and clears those references again. The constructor looks up each id under the
 * given source view through the library's Utils helpers and casts it to the field's type. unbind
 * nulls the same seventeen fields and may run only once, because a second call finds no target and
 * throws.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public final class AddNewCustomerActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private AddNewCustomerActivity.ViewHolder target;

  @UiThread
  public AddNewCustomerActivity$ViewHolder_ViewBinding(AddNewCustomerActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches under source, so source must be the inflated row; the quoted field name
    // only labels the error raised when an id is absent or has another type.
    target.mDeleteBabyBtn = Utils.findRequiredViewAsType(source, R.id.deleteBabyBtn, "field 'mDeleteBabyBtn'", TextView.class);
    target.mDeleteBabyLayout = Utils.findRequiredViewAsType(source, R.id.headView, "field 'mDeleteBabyLayout'", RelativeLayout.class);
    target.mBabyBirthdayTv = Utils.findRequiredViewAsType(source, R.id.babyBirthdayTv, "field 'mBabyBirthdayTv'", TextView.class);
    // The name field is found by the babyNameEdt id but typed as TextView, which also accepts the
    // EditText the activity casts it to.
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.babyNameEdt, "field 'mBabyNameTv'", TextView.class);
    target.mGenderLayout = Utils.findRequiredViewAsType(source, R.id.genderLayout, "field 'mGenderLayout'", RelativeLayout.class);
    target.milkLayout = Utils.findRequiredViewAsType(source, R.id.milkLayout, "field 'milkLayout'", LinearLayout.class);
    target.milkTv = Utils.findRequiredViewAsType(source, R.id.milkTv, "field 'milkTv'", EditText.class);
    target.mFeedingWayLayout = Utils.findRequiredViewAsType(source, R.id.feedingWayLayout, "field 'mFeedingWayLayout'", LinearLayout.class);
    target.mGenderLayoutLineView = Utils.findRequiredView(source, R.id.genderLayoutLineView, "field 'mGenderLayoutLineView'");
    target.mSexRG = Utils.findRequiredViewAsType(source, R.id.sexGroup, "field 'mSexRG'", RadioGroup.class);
    target.mBoyRB = Utils.findRequiredViewAsType(source, R.id.boy, "field 'mBoyRB'", RadioButton.class);
    target.mGirlRB = Utils.findRequiredViewAsType(source, R.id.girl, "field 'mGirlRB'", RadioButton.class);
    target.mUnknowRB = Utils.findRequiredViewAsType(source, R.id.unknown, "field 'mUnknowRB'", RadioButton.class);
    target.milkRB = Utils.findRequiredViewAsType(source, R.id.milkBtn, "field 'milkRB'", RadioButton.class);
    target.mixedFeedingRB = Utils.findRequiredViewAsType(source, R.id.mixedFeedingBtn, "field 'mixedFeedingRB'", RadioButton.class);
    target.mBreastRB = Utils.findRequiredViewAsType(source, R.id.breastBtn, "field 'mBreastRB'", RadioButton.class);
    target.mFeedingWayGroup = Utils.findRequiredViewAsType(source, R.id.feedingWayGroup, "field 'mFeedingWayGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AddNewCustomerActivity.ViewHolder target = this.target;
    // Reading the field and then nulling it makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteBabyBtn = null;
    target.mDeleteBabyLayout = null;
    target.mBabyBirthdayTv = null;
    target.mBabyNameTv = null;
    target.mGenderLayout = null;
    target.milkLayout = null;
    target.milkTv = null;
    target.mFeedingWayLayout = null;
    target.mGenderLayoutLineView = null;
    target.mSexRG = null;
    target.mBoyRB = null;
    target.mGirlRB = null;
    target.mUnknowRB = null;
    target.milkRB = null;
    target.mixedFeedingRB = null;
    target.mBreastRB = null;
    target.mFeedingWayGroup = null;
  }
}
