/*
 * Wires ShareAppActivity's share button to its shareAppBtn method through a debouncing click
 * listener. The button is kept so that unbind can detach the listener and drop both references. A
 * second unbind throws.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  private View shareAppBtnView;

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppActivity_ViewBinding(final ShareAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shareAppBtn, "method 'shareAppBtn'");
    shareAppBtnView = view;
    // The debouncing listener drops clicks that arrive right after an accepted click, so a double
    // tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareAppBtn(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareAppBtnView.setOnClickListener(null);
    shareAppBtnView = null;
  }
}
