/*
 * Binds the manual-input activity's edit field and enter button to their layout views and routes
 * button clicks to the activity's enter method. The constructor finds each view by id and keeps
 * the button view so unbind can detach its listener. unbind works once; a second call throws
 * because target is already null.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.ClearEditText;

public class ExchangeCaptureByMyselfActivity_ViewBinding implements Unbinder {
  private ExchangeCaptureByMyselfActivity target;

  private View enterButtonView;

  @UiThread
  public ExchangeCaptureByMyselfActivity_ViewBinding(ExchangeCaptureByMyselfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCaptureByMyselfActivity_ViewBinding(final ExchangeCaptureByMyselfActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw when the id is absent from source, so a layout without
    // these views fails at bind time rather than on first use.
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.change_editText, "field 'codeEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.enter_button, "field 'enterBtn' and method 'enter'");
    target.enterBtn = Utils.castView(view, R.id.enter_button, "field 'enterBtn'", Button.class);
    enterButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCaptureByMyselfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEditText = null;
    target.enterBtn = null;

    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
