/*
 * ButterKnife view binding for LoginVerificationCodeActivity. The constructor looks up the four
 * text views, wires the getCodeBtn and nextBtn buttons to getCode and login, and loads three
 * strings into the activity's fields. unbind reverses the view and listener part. The two button
 * views are kept in fields only so that unbind can detach their listeners.
 */
package com.lanritia.android.hyt.login.activities;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class LoginVerificationCodeActivity_ViewBinding implements Unbinder {
  private LoginVerificationCodeActivity target;

  private View getCodeBtn;
  private View nextBtn;

  @UiThread
  public LoginVerificationCodeActivity_ViewBinding(LoginVerificationCodeActivity target) {
    // The one-argument form searches the whole window decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationCodeActivity_ViewBinding(final LoginVerificationCodeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type.
    target.mNotBiostimeEmploy = Utils.findRequiredViewAsType(source, R.id.notBiostimeEmploy, "field 'mNotBiostimeEmploy'", TextView.class);
    target.mBiostimeEmploy = Utils.findRequiredViewAsType(source, R.id.biostimeEmploy, "field 'mBiostimeEmploy'", TextView.class);
    target.mPhoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phoneNumberEdt, "field 'mPhoneNumberEdt'", EditText.class);
    target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.codeEdt, "field 'mCodeEdt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "method 'getCode'");
    getCodeBtn = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'login'");
    nextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });

    // Strings are read from the source view's context; unbind leaves these String fields set.
    Resources res = source.getContext().getResources();
    target.biostimeEmploy = res.getString(R.string.biostimeEmploy);
    target.notBiostimeEmploy = res.getString(R.string.notBiostimeEmploy);
    target.inputValidPhone = res.getString(R.string.inputValidPhone);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerificationCodeActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotBiostimeEmploy = null;
    target.mBiostimeEmploy = null;
    target.mPhoneNumberEdt = null;
    target.mCodeEdt = null;

    getCodeBtn.setOnClickListener(null);
    getCodeBtn = null;
    nextBtn.setOnClickListener(null);
    nextBtn = null;
  }
}
