/*
 * Looks up the six TextViews of an order row and assigns them to
 * OrderDetailListAdapter.ViewHolder, then nulls them all on unbind. It runs when the holder's
 * constructor calls ButterKnife.bind on a newly inflated row.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class OrderDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailListAdapter.ViewHolder target;

  @UiThread
  public OrderDetailListAdapter$ViewHolder_ViewBinding(OrderDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView, so a layout
    // change that drops one of these ids fails as soon as the first row is created.
    target.orderSourceTv =
        Utils.findRequiredViewAsType(source, R.id.orderSourceTv, "field 'orderSourceTv'", TextView.class);
    target.orderStatusTv =
        Utils.findRequiredViewAsType(source, R.id.orderStatusTv, "field 'orderStatusTv'", TextView.class);
    target.nameTv =
        Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.orderTotalMoneyTv =
        Utils.findRequiredViewAsType(source, R.id.orderTotalMoneyTv, "field 'orderTotalMoneyTv'", TextView.class);
    target.tips =
        Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.orderPayStatusTv =
        Utils.findRequiredViewAsType(source, R.id.orderPayStatusTv, "field 'orderPayStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailListAdapter.ViewHolder target = this.target;
    // Unbind is single-use: target is nulled first, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released field by field, so the holder no longer references the row after
    // unbind.
    target.orderSourceTv = null;
    target.orderStatusTv = null;
    target.nameTv = null;
    target.orderTotalMoneyTv = null;
    target.tips = null;
    target.orderPayStatusTv = null;
  }
}
