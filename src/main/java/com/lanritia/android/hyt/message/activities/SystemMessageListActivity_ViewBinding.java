/*
 * ButterKnife binding for SystemMessageListActivity. The constructor finds the required list view
 * by id, failing if it is absent, and loads the systemNotify string into the activity. unbind
 * clears the view reference and drops the target.
 */
package com.lanritia.android.hyt.message.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
  private SystemMessageListActivity target;

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
    // Searches the window's decor view, so the content view must be set before binding, as
    // initViews does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mSystemNotify = res.getString(R.string.systemNotify);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view is cleared; the string field keeps its value.
    target.listView = null;
  }
}
