/*
 * Binds the four text views of a gift child row to the fields of
 * NewCustomerGiftListAdapter.ChildViewHolder, and nulls them on unbind. The two toggle texts (show
 * more and collapse) are bound along with the name and amount, so the child layout must contain
 * all four ids. The stored target marks whether unbind has already run.
 */
package com.lanritia.android.hyt.point.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class NewCustomerGiftListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private NewCustomerGiftListAdapter.ChildViewHolder target;

  @UiThread
  public NewCustomerGiftListAdapter$ChildViewHolder_ViewBinding(
      NewCustomerGiftListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or is not a TextView, and the quoted
    // field name is used in that failure message.
    target.mGiftNameTv = Utils.findRequiredViewAsType(source, R.id.giftNameTv, "field 'mGiftNameTv'", TextView.class);
    target.mGiftAmountTv = Utils.findRequiredViewAsType(source, R.id.giftAmountTv, "field 'mGiftAmountTv'", TextView.class);
    // The show-more and collapse views are bound in every child row, although the adapter makes
    // them visible only on the last visible child of a long group.
    target.mShowMoreTv = Utils.findRequiredViewAsType(source, R.id.showMoreTv, "field 'mShowMoreTv'", TextView.class);
    target.mCollapseMoreTv = Utils.findRequiredViewAsType(source, R.id.collapseMoreTv, "field 'mCollapseMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCustomerGiftListAdapter.ChildViewHolder target = this.target;
    // Because the target is cleared first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftNameTv = null;
    target.mGiftAmountTv = null;
    target.mShowMoreTv = null;
    target.mCollapseMoreTv = null;
  }
}
