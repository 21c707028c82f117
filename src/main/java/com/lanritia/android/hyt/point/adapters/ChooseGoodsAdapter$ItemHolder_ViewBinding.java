/*
 * Binds the four views of a product row in the goods-choosing list to the fields of
 * ChooseGoodsAdapter.ItemHolder, and nulls those fields on unbind. Each view is found by id in the
 * row view and cast to its declared type. The stored target doubles as the already-unbound marker.
 */
package com.lanritia.android.hyt.point.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ChooseGoodsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ChooseGoodsAdapter.ItemHolder target;

  @UiThread
  public ChooseGoodsAdapter$ItemHolder_ViewBinding(ChooseGoodsAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mProductNameTv = Utils.findRequiredViewAsType(source, R.id.productNameTv, "field 'mProductNameTv'", TextView.class);
    target.mProductCountTv = Utils.findRequiredViewAsType(source, R.id.productCountTv, "field 'mProductCountTv'", TextView.class);
    // The layout id is selectableCB while the holder field is mSelectedProductCB, so renaming
    // either side means changing this line as well.
    target.mSelectedProductCB = Utils.findRequiredViewAsType(source, R.id.selectableCB, "field 'mSelectedProductCB'", CheckBox.class);
    // itemLayout is the row container whose background the adapter switches by stock.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGoodsAdapter.ItemHolder target = this.target;
    // After the first unbind the target is null, so calling unbind again throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductNameTv = null;
    target.mProductCountTv = null;
    target.mSelectedProductCB = null;
    target.itemLayout = null;
  }
}
