/*
 * Binds the web view of HomeDialogActivity in the ButterKnife style: the parent binding runs
 * first, then the view with id h5_webview is looked up under the source view and stored in the
 * activity's webView field. unbind clears that field before passing on to the parent's unbind.
 */
package com.lanritia.android.hyt.activities.common;

import android.support.annotation.UiThread;
import android.view.View;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity_ViewBinding;

public class HomeDialogActivity_ViewBinding extends H5Activity_ViewBinding {
    private HomeDialogActivity activity;

    @UiThread
    public HomeDialogActivity_ViewBinding(HomeDialogActivity activity) {
        // The window's decor view is used as the root, so the lookup searches the whole activity
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HomeDialogActivity_ViewBinding(HomeDialogActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.webView = Utils.findRequiredViewAsType(source, R.id.h5_webview, "field 'webView'", YxtWebView.class);
    }

    @Override
    public void unbind() {
        HomeDialogActivity activity = this.activity;
        // A null activity reference means unbind already ran, so a second call fails instead of
        // clearing the fields twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.webView = null;

            super.unbind();
        }
    }
}
