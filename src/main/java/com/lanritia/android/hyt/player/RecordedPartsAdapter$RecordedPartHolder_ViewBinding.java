/*
 * Binds the name text view of one recorded-part row holder; unbind sets the field back to null and
 * throws if called a second time, since the holder reference is cleared on the first call.
 */
package com.lanritia.android.hyt.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class RecordedPartsAdapter$RecordedPartHolder_ViewBinding implements Unbinder {
  private RecordedPartsAdapter.RecordedPartHolder holder;

  @UiThread
  public RecordedPartsAdapter$RecordedPartHolder_ViewBinding(RecordedPartsAdapter.RecordedPartHolder holder,
      View source) {
    this.holder = holder;

    holder.mVideoNameTv = Utils.findRequiredViewAsType(source, R.id.videoNameTv, "field 'mVideoNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordedPartsAdapter.RecordedPartHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mVideoNameTv = null;
  }
}
