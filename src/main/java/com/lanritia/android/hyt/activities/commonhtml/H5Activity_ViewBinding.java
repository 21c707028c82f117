/*
 * Looks up the page's web view, video container and layout by id and stores them in H5Activity's
 * fields, and unbind clears those fields again.
 */
package com.lanritia.android.hyt.activities.commonhtml;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(H5Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view found is not of the given
    // class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.h5_webview, "field 'webView'", YxtWebView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoview'", FrameLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    // Only one unbind is allowed, because the second one finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.videoview = null;
    target.layout = null;
  }
}
