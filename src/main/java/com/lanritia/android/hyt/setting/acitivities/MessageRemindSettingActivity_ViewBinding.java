/*
 * Connects a MessageRemindSettingActivity to its layout by finding the required hint TextView and
 * checkbox and storing them in the activity's fields; unbind nulls them again. No listener is set
 * here, because the activity attaches its own click listener.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MessageRemindSettingActivity_ViewBinding implements Unbinder {
  private MessageRemindSettingActivity target;

  @UiThread
  public MessageRemindSettingActivity_ViewBinding(MessageRemindSettingActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageRemindSettingActivity_ViewBinding(MessageRemindSettingActivity target,
      View source) {
    this.target = target;

    target.mMsghint = Utils.findRequiredViewAsType(source, R.id.msghint, "field 'mMsghint'", TextView.class);
    target.newMsgCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'newMsgCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRemindSettingActivity target = this.target;
    // A repeat unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsghint = null;
    target.newMsgCheckBox = null;
  }
}
