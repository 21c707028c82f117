/*
 * Fills the label-text and checkbox fields of MemberBoughtCategoryAdapter.Holder from one inflated
 * row. unbind clears them and throws if called a second time.
 */
package com.lanritia.android.hyt.member.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MemberBoughtCategoryAdapter$Holder_ViewBinding implements Unbinder {
  private MemberBoughtCategoryAdapter.Holder target;

  @UiThread
  public MemberBoughtCategoryAdapter$Holder_ViewBinding(MemberBoughtCategoryAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class.
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.tagName, "field 'mTagName'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.boughtTagCB, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberBoughtCategoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing is what makes a repeated unbind throw.
    this.target = null;

    target.mTagName = null;
    target.mCheckBox = null;
  }
}
