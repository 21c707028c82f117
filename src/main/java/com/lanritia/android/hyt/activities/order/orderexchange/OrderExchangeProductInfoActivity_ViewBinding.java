/*
 * Binds the five annotated views of the product info activity to its fields. unbind sets those
 * fields back to null.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class OrderExchangeProductInfoActivity_ViewBinding implements Unbinder {
  private OrderExchangeProductInfoActivity target;

  @UiThread
  public OrderExchangeProductInfoActivity_ViewBinding(
      OrderExchangeProductInfoActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderExchangeProductInfoActivity_ViewBinding(
      OrderExchangeProductInfoActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if an id is missing from the layout, so binding fails
    // early rather than leaving a null field.
    target.listViewExchange = Utils.findRequiredViewAsType(source, R.id.listview_exchange, "field 'listViewExchange'", ListView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.ll_bt, "field 'bottomView'");
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mOrderDescTv = Utils.findRequiredViewAsType(source, R.id.orderDescTv, "field 'mOrderDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderExchangeProductInfoActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewExchange = null;
    target.bottomView = null;
    target.llMobile = null;
    target.mTvMobile = null;
    target.mOrderDescTv = null;
  }
}
