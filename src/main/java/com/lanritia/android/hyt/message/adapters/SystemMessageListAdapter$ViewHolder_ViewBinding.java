/*
 * Connects the three TextView fields of SystemMessageListAdapter.ViewHolder to a row's child
 * views, and clears them in unbind.
 */
package com.lanritia.android.hyt.message.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class SystemMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageListAdapter.ViewHolder target;

  @UiThread
  public SystemMessageListAdapter$ViewHolder_ViewBinding(SystemMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.messageTypeTv = Utils.findRequiredViewAsType(source, R.id.messageTypeTv, "field 'messageTypeTv'", TextView.class);
    // Field names differ from ids here: tvContent comes from content_tv and tvTime from time_tv.
    // Each lookup throws if the id is missing or the view has another type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageListAdapter.ViewHolder target = this.target;
    // A binding can be released only once; a second unbind throws because the target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTypeTv = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
