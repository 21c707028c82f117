/*
 * Binds a sub-menu grid cell's views to BusinessSubGridViewAdapter.Holder. The constructor finds
 * the icon, name label, message count, top marker image, lock overlay and red-point label by id,
 * casting each to its widget type. unbind then clears all six fields so the holder no longer
 * refers to the cell's views.
 */
package com.lanritia.android.hyt.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class BusinessSubGridViewAdapter$Holder_ViewBinding implements Unbinder {
  private BusinessSubGridViewAdapter.Holder target;

  @UiThread
  public BusinessSubGridViewAdapter$Holder_ViewBinding(BusinessSubGridViewAdapter.Holder target,
      View source) {
    this.target = target;

    target.menuIconIv = Utils.findRequiredViewAsType(source, R.id.menuIcon, "field 'menuIconIv'", ImageView.class);
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.menuName, "field 'menuNameTv'", TextView.class);
    target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.msgNumTextView, "field 'msgNumTextView'", TextView.class);
    target.mIsTopIv = Utils.findRequiredViewAsType(source, R.id.isTopIv, "field 'mIsTopIv'", ImageView.class);
    // The lock overlay is looked up as a plain View, so no widget cast is applied to it.
    target.mLockView = Utils.findRequiredView(source, R.id.invisibilityView, "field 'mLockView'");
    target.redPointTv = Utils.findRequiredViewAsType(source, R.id.redPointTv, "field 'redPointTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSubGridViewAdapter.Holder target = this.target;
    // Unbinding twice throws. The target reference is cleared before the fields, so a repeated
    // call fails at once instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIconIv = null;
    target.menuNameTv = null;
    target.msgNumTextView = null;
    target.mIsTopIv = null;
    target.mLockView = null;
    target.redPointTv = null;
  }
}
