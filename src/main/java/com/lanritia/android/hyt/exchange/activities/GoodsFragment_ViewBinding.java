/*
 * Binds GoodsFragment's product grid and empty view from the given root view. unbind nulls both
 * fields once and throws if it is called again.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.common.widgets.recyclerview.EmptyRecyclerView;
import com.lanritia.android.hyt.widget.EmptyView;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.mGoodsLv = Utils.findRequiredViewAsType(source, R.id.goodsLv, "field 'mGoodsLv'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first lets a repeat unbind be detected by the null check above.
    this.target = null;

    target.mGoodsLv = null;
    target.mEmptyView = null;
  }
}
