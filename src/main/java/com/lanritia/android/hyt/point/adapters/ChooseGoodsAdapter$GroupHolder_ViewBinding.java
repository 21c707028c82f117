/*
 * Binds the three views of a group row in the goods-choosing list to the fields of
 * ChooseGoodsAdapter.GroupHolder, and clears them again on unbind. The constructor looks each view
 * up by id inside the inflated row. unbind can succeed only once per binding, because it nulls the
 * stored target before clearing the fields.
 */
package com.lanritia.android.hyt.point.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ChooseGoodsAdapter$GroupHolder_ViewBinding implements Unbinder {
  private ChooseGoodsAdapter.GroupHolder target;

  @UiThread
  public ChooseGoodsAdapter$GroupHolder_ViewBinding(ChooseGoodsAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class, and the quoted field name is used in that failure message.
    target.mCategoryNameTv = Utils.findRequiredViewAsType(source, R.id.categoryNameTv, "field 'mCategoryNameTv'", TextView.class);
    target.mExpandIv = Utils.findRequiredViewAsType(source, R.id.expandIv, "field 'mExpandIv'", ImageView.class);
    // The divider is stored as a plain View because only its visibility is changed.
    target.mTopDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'mTopDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGoodsAdapter.GroupHolder target = this.target;
    // The target is nulled before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryNameTv = null;
    target.mExpandIv = null;
    target.mTopDivider = null;
  }
}
