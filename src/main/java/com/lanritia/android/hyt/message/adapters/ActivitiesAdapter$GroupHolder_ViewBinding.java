/*
 * Fills the group row holder's six view fields from a row view and clears them again on unbind.
 * The constructor looks up each field by its id and expected type, and fails with an exception if
 * a view is missing or of another type. unbind may run only once per binding.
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

public class ActivitiesAdapter$GroupHolder_ViewBinding implements Unbinder {
  private ActivitiesAdapter.GroupHolder target;

  @UiThread
  public ActivitiesAdapter$GroupHolder_ViewBinding(ActivitiesAdapter.GroupHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mNewMsgIv = Utils.findRequiredViewAsType(source, R.id.newMsgIv, "field 'mNewMsgIv'", ImageView.class);
    target.mExpandIv = Utils.findRequiredViewAsType(source, R.id.expandIv, "field 'mExpandIv'", ImageView.class);
    target.mDividerLine = Utils.findRequiredViewAsType(source, R.id.dividerLine, "field 'mDividerLine'", TextView.class);
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.bottomLine, "field 'mBottomLine'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'mBottomView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesAdapter.GroupHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mTitleTv = null;
    target.mNewMsgIv = null;
    target.mExpandIv = null;
    target.mDividerLine = null;
    target.mBottomLine = null;
    target.mBottomView = null;
  }
}
