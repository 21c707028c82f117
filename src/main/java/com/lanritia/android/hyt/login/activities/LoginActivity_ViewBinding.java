/*
 * Binds LoginActivity's five annotated view fields to their views by id and clears them again on
 * unbind. The one-argument constructor binds against the activity's decor view. unbind may be
 * called only once.
 */
package com.lanritia.android.hyt.login.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's view tree, so every id must be present after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type; the string names the
    // field in that error.
    target.mAccountEdt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccountEdt'", ClearEditText.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPwdEdt'", ClearEditText.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mLoginBtn'", Button.class);
    target.mLookforPwdBtn = Utils.findRequiredViewAsType(source, R.id.lookfor_pwd, "field 'mLookforPwdBtn'", TextView.class);
    target.mShowPwdBtn = Utils.findRequiredViewAsType(source, R.id.showPwdBtn, "field 'mShowPwdBtn'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEdt = null;
    target.mPwdEdt = null;
    target.mLoginBtn = null;
    target.mLookforPwdBtn = null;
    target.mShowPwdBtn = null;
  }
}
