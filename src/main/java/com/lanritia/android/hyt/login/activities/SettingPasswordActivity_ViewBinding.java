/*
 * ButterKnife binding for SettingPasswordActivity that adds two text views and two strings on top
 * of ChangePwdActivity_ViewBinding. The parent constructor runs first, so inherited views such as
 * the password fields are bound before these. unbind clears this class's views and then calls the
 * parent's unbind.
 */
package com.lanritia.android.hyt.login.activities;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.setting.acitivities.ChangePwdActivity_ViewBinding;

public class SettingPasswordActivity_ViewBinding extends ChangePwdActivity_ViewBinding {
  private SettingPasswordActivity target;

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    // Uses the window decor view as the root for every lookup, including the parent's.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTipView = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTipView'", TextView.class);
    target.mSettingPwdTips = Utils.findRequiredViewAsType(source, R.id.settingPwdTips, "field 'mSettingPwdTips'", TextView.class);

    Resources res = source.getContext().getResources();
    target.mSetTips = res.getString(R.string.setPwdTips);
    target.settingPwd = res.getString(R.string.settingPwd);
  }

  @Override
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // A second call throws here, before the parent unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mSettingPwdTips = null;

    super.unbind();
  }
}
