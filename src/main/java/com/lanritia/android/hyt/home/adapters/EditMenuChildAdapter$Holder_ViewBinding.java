/*
 * Binds the three views of an edit-menu row holder from an inflated row view and clears them again
 * on unbind. The constructor looks up each view by id and casts it to the field's type, and it
 * fails if the layout lacks one. unbind nulls the holder's fields and may run only once per
 * binding.
 */
package com.lanritia.android.hyt.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class EditMenuChildAdapter$Holder_ViewBinding implements Unbinder {
  private EditMenuChildAdapter.Holder target;

  @UiThread
  public EditMenuChildAdapter$Holder_ViewBinding(EditMenuChildAdapter.Holder target, View source) {
    this.target = target;

    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", RelativeLayout.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", TextView.class);
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.menuNameTv, "field 'menuNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMenuChildAdapter.Holder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;
    target.checkedIv = null;
    target.menuNameTv = null;
  }
}
