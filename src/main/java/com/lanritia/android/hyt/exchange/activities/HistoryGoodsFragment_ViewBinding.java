/*
 * Binds the history tag layout into HistoryGoodsFragment and routes clicks on the delete-all
 * button to its package-private deleteAllHistory, which is why this class shares its package.
 * unbind clears the field, detaches the button listener and throws on a second call.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.FlowTagLayout;

public class HistoryGoodsFragment_ViewBinding implements Unbinder {
  private HistoryGoodsFragment target;

  /**
   * Held only so unbind can remove the button's listener.
   */
  private View deleteAllView;

  @UiThread
  public HistoryGoodsFragment_ViewBinding(final HistoryGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.mHistoryTagLayout = Utils.findRequiredViewAsType(source, R.id.historyTag, "field 'mHistoryTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.deleteAllBtn, "method 'deleteAllHistory'");
    deleteAllView = view;
    // Debounced, so a quick double tap opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deleteAllHistory();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HistoryGoodsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mHistoryTagLayout = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
