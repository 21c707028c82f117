/*
 * Connects a MineActivity to its layout by finding the required function ListView and storing it
 * in mFunctionLv; unbind nulls it and may run only once.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Looks up from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    target.mFunctionLv = Utils.findRequiredViewAsType(source, R.id.functionLv, "field 'mFunctionLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any repeat unbind throw on the check above.
    this.target = null;

    target.mFunctionLv = null;
  }
}
