/*
 * Binds OrderListActivity's list view and its background view by resource id, and clears both on
 * unbind. The one-argument constructor uses the window's decor view as the root to search.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without this list fails at bind time.
    target.mRefreshListView =
        Utils.findRequiredViewAsType(source, R.id.orderlist_pullToRefreshListView, "field 'mRefreshListView'", PullToRefreshListView.class);
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.bgView = null;
  }
}
