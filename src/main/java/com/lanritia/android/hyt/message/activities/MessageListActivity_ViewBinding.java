/*
 * ButterKnife binding for MessageListActivity: it finds the listview in the given root and assigns
 * it to messageLv, and unbind clears both that field and its own target.
 */
package com.lanritia.android.hyt.message.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;
    
    // Throws if the view is missing or is not a PullToRefreshListView, so the layout must define
    // it.
    target.messageLv = Utils.findRequiredViewAsType(source, R.id.listview, "field 'messageLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.messageLv = null;
  }
}
