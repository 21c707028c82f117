/*
 * Assigns the message row holder's five views, found by id and expected type, when the binding is
 * built, and sets them back to null on unbind. A missing view, or one of another type, makes the
 * constructor throw. Calling unbind twice throws because the first call clears target.
 */
package com.lanritia.android.hyt.message.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MessageHomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageHomeListAdapter.ViewHolder target;

  @UiThread
  public MessageHomeListAdapter$ViewHolder_ViewBinding(MessageHomeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titalNameTextView = Utils.findRequiredViewAsType(source, R.id.titalNameTextView, "field 'titalNameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
    // msgNumTextView is the unread badge that MessageHomeListAdapter shows or hides based on each
    // message's seen flag.
    target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.msgNumTextView, "field 'msgNumTextView'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHomeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titalNameTextView = null;
    target.timeTextView = null;
    target.detailTv = null;
    target.msgNumTextView = null;
    target.imgView = null;
  }
}
