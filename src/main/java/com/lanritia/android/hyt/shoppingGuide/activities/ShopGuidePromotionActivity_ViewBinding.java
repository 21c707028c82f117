/*
 * Binds the activity's searchView field to the view with id chooseView. The view is looked up in
 * the window decor view unless a source view is given, and the field is cleared again on unbind.
 * Unbinding works once; a second call throws IllegalStateException because target is already null.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

public class ShopGuidePromotionActivity_ViewBinding implements Unbinder {
  private ShopGuidePromotionActivity target;

  @UiThread
  public ShopGuidePromotionActivity_ViewBinding(ShopGuidePromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGuidePromotionActivity_ViewBinding(ShopGuidePromotionActivity target, View source) {
    this.target = target;

    // ButterKnife throws if no view with this id exists or it is not of this type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.chooseView, "field 'searchView'", SearchViewType_1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGuidePromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
  }
}
