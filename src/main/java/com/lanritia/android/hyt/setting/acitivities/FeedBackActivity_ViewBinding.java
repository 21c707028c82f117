/*
 * Connects a FeedBackActivity to its layout. The constructor finds the required EditText and
 * confirm button, routes clicks on the button to submitContent, and copies four string resources
 * into the activity's fields. unbind clears the view field and the click listener, and it may run
 * only once per binding.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Held so unbind can remove the click listener that was set on it.
   */
  private View confirmButton;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'submitContent'");
    confirmButton = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not call
    // submitContent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitContent();
      }
    });

    Resources res = source.getContext().getResources();
    target.FEED_BACK = res.getString(R.string.feedBack);
    target.FEED_BACK_SUCCESSFUL = res.getString(R.string.feedBackSuccess);
    target.SURE = res.getString(R.string.confirm);
    target.FEED_BACK_NONE_TIPS = res.getString(R.string.feedBackNoneTips);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
