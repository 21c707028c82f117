/*
 * Connects the seven view fields of NewMessageHomeListAdapter.Holder to the child views of an
 * inflated row, and clears them again. The constructor looks up each view by resource id and casts
 * it to the field's type. unbind then nulls the same fields and works only once per binding.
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

public class NewMessageHomeListAdapter$Holder_ViewBinding implements Unbinder {
  private NewMessageHomeListAdapter.Holder target;

  @UiThread
  public NewMessageHomeListAdapter$Holder_ViewBinding(NewMessageHomeListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks one of these ids, or holds a view of
    // another type, construction fails and the error names the quoted field. The layout and the
    // Holder fields must therefore change together.
    target.newMessageTv = Utils.findRequiredViewAsType(source, R.id.newMessageTv, "field 'newMessageTv'", TextView.class);
    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.messageTitleTv, "field 'messageTitleTv'", TextView.class);
    target.messageTimeTv = Utils.findRequiredViewAsType(source, R.id.messageTimeTv, "field 'messageTimeTv'", TextView.class);
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.messageContentTv, "field 'messageContentTv'", TextView.class);
    target.systemMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.systemMsgTimeTv, "field 'systemMsgTimeTv'", TextView.class);
    target.messageImageIv = Utils.findRequiredViewAsType(source, R.id.messageImageIv, "field 'messageImageIv'", ImageView.class);
    target.largeImageIv = Utils.findRequiredViewAsType(source, R.id.largeImageIv, "field 'largeImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageHomeListAdapter.Holder target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newMessageTv = null;
    target.messageTitleTv = null;
    target.messageTimeTv = null;
    target.messageContentTv = null;
    target.systemMsgTimeTv = null;
    target.messageImageIv = null;
    target.largeImageIv = null;
  }
}
