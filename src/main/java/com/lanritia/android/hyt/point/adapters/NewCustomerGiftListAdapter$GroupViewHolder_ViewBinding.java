/*
 * Binds the name text and the split view of a gift group row to
 * NewCustomerGiftListAdapter.GroupViewHolder, and nulls them on unbind. Each view is looked up by
 * id in the row view. Unbinding twice throws, because the stored target is nulled at the first
 * call.
 */
package com.lanritia.android.hyt.point.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class NewCustomerGiftListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private NewCustomerGiftListAdapter.GroupViewHolder target;

  @UiThread
  public NewCustomerGiftListAdapter$GroupViewHolder_ViewBinding(
      NewCustomerGiftListAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'mGroupNameTv'", TextView.class);
    // findRequiredView returns an uncast View, which is all the adapter needs to toggle its
    // visibility.
    target.groupSplitView = Utils.findRequiredView(source, R.id.groupSplitView, "field 'groupSplitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCustomerGiftListAdapter.GroupViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupNameTv = null;
    target.groupSplitView = null;
  }
}
