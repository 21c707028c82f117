package com.albetor.sdk.hook;

import android.app.Activity;
import android.widget.Toast;

import com.albetor.sdk.proxy.ProxyController;

public class ProxyActivityLauncher {
    /**
     * The proxy is started before the toast so that the status text reflects the start attempt.
     * The layout is set last, after the toast is shown.
     */
    public static void startProxyAndShow(Activity activity, int documentResId) {
        ProxyController.start(activity);
        Toast.makeText(activity, "Proxy.start: " + ProxyController.getStatusText(activity), Toast.LENGTH_LONG).show();
        activity.setContentView(documentResId);
    }
}
