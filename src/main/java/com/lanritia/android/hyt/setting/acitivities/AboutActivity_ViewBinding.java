/*
 * Connects AboutActivity to its layout: it finds the version TextView and loads the two title
 * strings from resources. On unbind it drops the view reference.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks version_name or if that view is not a TextView.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tvVersionName'", TextView.class);
    Resources res = source.getContext().getResources();
    target.ABOUT_US = res.getString(R.string.aboutUs);
    target.CURRENT_VERSION = res.getString(R.string.currentVersion);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is nulled; the loaded strings stay on the activity.
    target.tvVersionName = null;
  }
}
