/*
 * ButterKnife binding for ExchangeCaptureByMyselfActivity. It fills the activity's codeEditText
 * and enterBtn fields from a root view and routes clicks on the enter button to the activity's
 * enter method. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the fields and the listener and can be called only once.
 */
package com.lanritia.android.hyt.exchange.acitivities;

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
    // Looks up the views from the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCaptureByMyselfActivity_ViewBinding(final ExchangeCaptureByMyselfActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the view is missing from the layout.
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.change_editText, "field 'codeEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.enter_button, "field 'enterBtn' and method 'enter'");
    target.enterBtn = Utils.castView(view, R.id.enter_button, "field 'enterBtn'", Button.class);
    enterButtonView = view;
    // The debouncing listener ignores quick repeat taps, so enter is not run twice for one double
    // tap.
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
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEditText = null;
    target.enterBtn = null;

    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
