/*
 * Wires ChangePwdActivity to its layout. It finds the three password fields, attaches the
 * show-password checkbox to onCheckedChanged and the submit button to submit, and loads the title
 * string. It keeps the two listener views so unbind can detach their listeners and release every
 * view reference.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the checkbox listener.
   */
  private View showPwdView;

  private View submitView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'mOldPwdEdt'", EditText.class);
    target.mNewPwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mNewPwdEdt'", EditText.class);
    target.mRepeatNewPwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd2, "field 'mRepeatNewPwdEdt'", EditText.class);
    // The checkbox is looked up as a plain View and then cast, so an element that is not a
    // CompoundButton fails here with a ClassCastException.
    view = Utils.findRequiredView(source, R.id.cBox_showpwd, "method 'onCheckedChanged'");
    showPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // The debouncing listener drops a click that arrives right after another one, which keeps a
    // double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.CHANGE_PWD = source.getContext().getResources().getString(R.string.changePwd);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field views are nulled and both listeners detached; CHANGE_PWD keeps its loaded string.
    target.mOldPwdEdt = null;
    target.mNewPwdEdt = null;
    target.mRepeatNewPwdEdt = null;

    ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
    showPwdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
