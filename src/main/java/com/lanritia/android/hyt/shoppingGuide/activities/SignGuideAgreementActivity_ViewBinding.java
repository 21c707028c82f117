/*
 * Connects SignGuideAgreementActivity's annotated fields and click methods to the views in its
 * layout, in the form ButterKnife.bind uses. The one-argument constructor searches the activity's
 * decor view. The two-argument constructor resolves each id, casts it to the field's type, and
 * installs debouncing click listeners that call changeAgreeCBStatus and agree. unbind reverses all
 * of this and may run only once.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

public class SignGuideAgreementActivity_ViewBinding implements Unbinder {
  private SignGuideAgreementActivity target;

  private View checkBoxView;
  private View confirmButtonView;

  @UiThread
  public SignGuideAgreementActivity_ViewBinding(SignGuideAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignGuideAgreementActivity_ViewBinding(final SignGuideAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source; the description string names
    // the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.guide_agreement_webview, "field 'mWebView'", YxtWebView.class);
    view = Utils.findRequiredView(source, R.id.guide_agreement_checkbox, "field 'mAgreeCB' and method 'changeAgreeCBStatus'");
    target.mAgreeCB = Utils.castView(view, R.id.guide_agreement_checkbox, "field 'mAgreeCB'", CheckBox.class);
    // The raw views are kept so unbind can detach their listeners later.
    checkBoxView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too closely on one just
    // handled, so a rapid double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAgreeCBStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_agreement_confirm, "field 'mAgreeBtn' and method 'agree'");
    target.mAgreeBtn = Utils.castView(view, R.id.guide_agreement_confirm, "field 'mAgreeBtn'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignGuideAgreementActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAgreeCB = null;
    target.mAgreeBtn = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
