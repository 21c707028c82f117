/*
 * Binds a business-list row's views to BusinessListViewAdapter.Holder and releases them again. The
 * constructor looks up the sub-menu grid, the module name label and the bottom divider in the row
 * view by id, and unbind clears those fields.
 */
package com.lanritia.android.hyt.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.NoScrollGridView;

public class BusinessListViewAdapter$Holder_ViewBinding implements Unbinder {
  private BusinessListViewAdapter.Holder target;

  @UiThread
  public BusinessListViewAdapter$Holder_ViewBinding(BusinessListViewAdapter.Holder target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.subGv, "field 'gridView'", NoScrollGridView.class);
    target.moduleNameTv = Utils.findRequiredViewAsType(source, R.id.moduleNameTv, "field 'moduleNameTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessListViewAdapter.Holder target = this.target;
    // A second unbind is rejected, because target is set to null on the first call and any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.moduleNameTv = null;
    target.bottomLine = null;
  }
}
