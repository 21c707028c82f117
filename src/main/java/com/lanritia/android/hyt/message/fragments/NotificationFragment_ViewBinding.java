package com.lanritia.android.hyt.message.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View topMessageLayoutView;

  private View messageLvView;

  @UiThread
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topMessageLayout, "field 'mTopMessageLayout' and method 'enterSystemMessagePage'");
    target.mTopMessageLayout = Utils.castView(view, R.id.topMessageLayout, "field 'mTopMessageLayout'", LinearLayout.class);
    topMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterSystemMessagePage();
      }
    });
    target.newMessageTv = Utils.findRequiredViewAsType(source, R.id.newMessageTv, "field 'newMessageTv'", TextView.class);
    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.messageTitleTv, "field 'messageTitleTv'", TextView.class);
    target.messageTimeTv = Utils.findRequiredViewAsType(source, R.id.messageTimeTv, "field 'messageTimeTv'", TextView.class);
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.messageContentTv, "field 'messageContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messageLv, "field 'messageLv' and method 'onItemClick'");
    target.messageLv = Utils.castView(view, R.id.messageLv, "field 'messageLv'", PullToRefreshListView.class);
    messageLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopMessageLayout = null;
    target.newMessageTv = null;
    target.messageTitleTv = null;
    target.messageTimeTv = null;
    target.messageContentTv = null;
    target.messageLv = null;

    topMessageLayoutView.setOnClickListener(null);
    topMessageLayoutView = null;
    ((AdapterView<?>) messageLvView).setOnItemClickListener(null);
    messageLvView = null;
  }
}
