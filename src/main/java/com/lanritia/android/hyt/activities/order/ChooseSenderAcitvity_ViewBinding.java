/*
 * Binds ChooseSenderAcitvity's mListView to the view with id senderLv, searched for in the
 * activity's decor view or in a given root, and fails if that view is missing or of another type.
 * unbind clears the field and drops the target, and a second call throws IllegalStateException.
 */
package com.lanritia.android.hyt.activities.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;

public class ChooseSenderAcitvity_ViewBinding implements Unbinder {
  private ChooseSenderAcitvity target;

  @UiThread
  public ChooseSenderAcitvity_ViewBinding(ChooseSenderAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSenderAcitvity_ViewBinding(ChooseSenderAcitvity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.senderLv, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSenderAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
