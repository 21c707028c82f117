/*
 * Connects ImagePagerActivity's exitPage view to its exitActivity method and undoes that link on
 * unbind. The one-argument constructor searches from the window's decor view. The two-argument one
 * finds the view, failing if it is missing, and installs a debouncing click listener that calls
 * the target.
 */
package com.lanritia.android.hyt.widget.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  private View exitPageView;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exitPage, "method 'exitActivity'");
    exitPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the activity along with the view.
    exitPageView.setOnClickListener(null);
    exitPageView = null;
  }
}
