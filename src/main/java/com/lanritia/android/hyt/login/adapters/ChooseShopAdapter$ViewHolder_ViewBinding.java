/*
 * Binds the two text views of a shop-row ViewHolder to the views with ids item1 and item2, and
 * releases them again on unbind. findRequiredViewAsType throws if either view is absent or is not
 * a TextView.
 */
package com.lanritia.android.hyt.login.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ChooseShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseShopAdapter.ViewHolder target;

  @UiThread
  public ChooseShopAdapter$ViewHolder_ViewBinding(ChooseShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item1, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseShopAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tv2 = null;
  }
}
