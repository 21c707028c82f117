/*
 * Binds the six views of one list row to the fields of the adapter's row holder, and releases them
 * again on unbind. Each lookup is by layout id through a required-view helper, and the quoted
 * field name is used in the error raised when the view is missing. The typed variant also casts
 * the view to the given class. The binding must be created on the UI thread, and unbind may be
 * called only once.
 */
package com.lanritia.android.hyt.setting.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineListAdapter.ViewHolder target;

  @UiThread
  public MineListAdapter$ViewHolder_ViewBinding(MineListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.topLineView = Utils.findRequiredView(source, R.id.top_lineView, "field 'topLineView'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_lineView, "field 'bottomLineView'");
    target.marginView = Utils.findRequiredView(source, R.id.marginView, "field 'marginView'");
    target.lableTextView = Utils.findRequiredViewAsType(source, R.id.lable_TextView, "field 'lableTextView'", TextView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_textView, "field 'tipsTextView'", TextView.class);
    target.mFunctionLayout = Utils.findRequiredViewAsType(source, R.id.mFunctionLayout, "field 'mFunctionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call fails here with
    // IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLineView = null;
    target.bottomLineView = null;
    target.marginView = null;
    target.lableTextView = null;
    target.tipsTextView = null;
    target.mFunctionLayout = null;
  }
}
