/*
 * Fills the task row holder's five view fields from a row view and clears them on unbind. Each
 * lookup needs a view with that id and type or throws. A second unbind throws because target is
 * already null.
 */
package com.lanritia.android.hyt.message.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ActivitiesAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ActivitiesAdapter.ItemHolder target;

  @UiThread
  public ActivitiesAdapter$ItemHolder_ViewBinding(ActivitiesAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'mLevelTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    // ActivitiesAdapter shows the topView and bottomView spacers only for the first and last task
    // of a group.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'mTopView'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'mBottomView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelTv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mTopView = null;
    target.mBottomView = null;
  }
}
