/*
 * Binds an edit-menu row's group name label and child grid to EditMenuAdapter.Holder by id. unbind
 * nulls both fields so the holder no longer refers to the row's views.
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

public class EditMenuAdapter$Holder_ViewBinding implements Unbinder {
  private EditMenuAdapter.Holder target;

  @UiThread
  public EditMenuAdapter$Holder_ViewBinding(EditMenuAdapter.Holder target, View source) {
    this.target = target;

    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.menuNameTv, "field 'menuNameTv'", TextView.class);
    target.menuGv = Utils.findRequiredViewAsType(source, R.id.menuGv, "field 'menuGv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMenuAdapter.Holder target = this.target;
    // A repeated unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameTv = null;
    target.menuGv = null;
  }
}
