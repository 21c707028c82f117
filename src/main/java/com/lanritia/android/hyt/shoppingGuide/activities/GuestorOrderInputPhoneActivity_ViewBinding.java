/*
 * ButterKnife view binding for GuestorOrderInputPhoneActivity. It finds the required TextView
 * R.id.textView under the given root view and assigns it to the activity's mTipTextView field.
 * unbind clears that field and drops the target reference.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class GuestorOrderInputPhoneActivity_ViewBinding implements Unbinder {
  private GuestorOrderInputPhoneActivity target;

  @UiThread
  public GuestorOrderInputPhoneActivity_ViewBinding(GuestorOrderInputPhoneActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestorOrderInputPhoneActivity_ViewBinding(GuestorOrderInputPhoneActivity target,
      View source) {
    this.target = target;

    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTipTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestorOrderInputPhoneActivity target = this.target;
    // Because target is set to null below, a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTextView = null;
  }
}
