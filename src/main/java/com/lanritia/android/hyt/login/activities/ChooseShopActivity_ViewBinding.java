/*
 * Connects ChooseShopActivity's annotated view fields to views looked up by id, and clears them
 * again in unbind. The binding keeps a reference to the target so that unbind knows which fields
 * to clear.
 */
package com.lanritia.android.hyt.login.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

public class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target) {
    // With no source view given, the lookups run on the activity window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tvTcd = Utils.findRequiredViewAsType(source, R.id.tv_tcd, "field 'tvTcd'", TextView.class);
    target.mCurrentShopLayout = Utils.findRequiredViewAsType(source, R.id.currentShopLayout, "field 'mCurrentShopLayout'", RelativeLayout.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.shopNameTv, "field 'mShopNameTv'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.choose_shop_searchViewType1, "field 'searchView'", SearchViewType_1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseShopActivity target = this.target;
    // A second unbind throws instead of passing silently, because the target reference is dropped
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvTcd = null;
    target.mCurrentShopLayout = null;
    target.mShopNameTv = null;
    target.searchView = null;
  }
}
