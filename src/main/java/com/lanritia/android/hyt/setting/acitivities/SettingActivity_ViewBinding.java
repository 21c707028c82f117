/*
 * Connects SettingActivity's annotated view fields to views in its layout. The constructor looks
 * up each id under the source view and assigns it to its field, and unbind sets every field back
 * to null. Each lookup is required, so an id missing from the layout throws with the field named
 * in the message.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The default source is the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.new_ver_check_layout, "field 'layout'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.bindingsWechatIv = Utils.findRequiredViewAsType(source, R.id.bindingsWechatIv, "field 'bindingsWechatIv'", ImageView.class);
    target.bindWechatTv = Utils.findRequiredViewAsType(source, R.id.bindWechatTv, "field 'bindWechatTv'", TextView.class);
    target.testTv = Utils.findRequiredViewAsType(source, R.id.testTv, "field 'testTv'", TextView.class);
    target.msgSettingLayout = Utils.findRequiredViewAsType(source, R.id.new_msg_settings_layout, "field 'msgSettingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvVersion = null;
    target.bindingsWechatIv = null;
    target.bindWechatTv = null;
    target.testTv = null;
    target.msgSettingLayout = null;
  }
}
