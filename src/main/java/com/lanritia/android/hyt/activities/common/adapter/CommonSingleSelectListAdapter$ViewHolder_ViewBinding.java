/*
 * Binds the list row's views into a CommonSingleSelectListAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id under the row's root view and stores it in the
 * holder's field, and unbind nulls those fields and the held reference.
 */
package com.lanritia.android.hyt.activities.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class CommonSingleSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonSingleSelectListAdapter.ViewHolder target;

  @UiThread
  public CommonSingleSelectListAdapter$ViewHolder_ViewBinding(
      CommonSingleSelectListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout, and the quoted text names the
    // field in that error.
    target.outerLayout = Utils.findRequiredView(source, R.id.outerlayout, "field 'outerLayout'");
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.labelTv, "field 'labelTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerline, "field 'dividerLine'");
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checked_img, "field 'checkedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSingleSelectListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outerLayout = null;
    target.labelTv = null;
    target.valueTv = null;
    target.dividerLine = null;
    target.checkedIv = null;
  }
}
