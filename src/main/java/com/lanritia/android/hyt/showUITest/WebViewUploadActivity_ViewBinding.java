/*
 * Binds WebViewUploadActivity's imageView field to the ImageView with id imageView3 using Butter
 * Knife, and clears it again on unbind. The one-argument constructor searches the activity's
 * window decor view. unbind nulls target before clearing the field, so a second call throws
 * IllegalStateException.
 */
package com.lanritia.android.hyt.showUITest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class WebViewUploadActivity_ViewBinding implements Unbinder {
  private WebViewUploadActivity target;

  @UiThread
  public WebViewUploadActivity_ViewBinding(WebViewUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewUploadActivity_ViewBinding(WebViewUploadActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
