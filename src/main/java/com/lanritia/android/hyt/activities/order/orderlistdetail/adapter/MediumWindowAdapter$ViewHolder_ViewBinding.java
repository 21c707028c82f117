/*
 * Looks up the detail TextView in a popup row and assigns it to MediumWindowAdapter.ViewHolder,
 * then nulls it on unbind. The holder's constructor starts this through ButterKnife.bind.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MediumWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediumWindowAdapter.ViewHolder target;

  @UiThread
  public MediumWindowAdapter$ViewHolder_ViewBinding(MediumWindowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the row layout has no TextView with this id.
    target.detailTextView =
        Utils.findRequiredViewAsType(source, R.id.detail_TextView, "field 'detailTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediumWindowAdapter.ViewHolder target = this.target;
    // Nulling target makes a second unbind fail, rather than silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTextView = null;
  }
}
