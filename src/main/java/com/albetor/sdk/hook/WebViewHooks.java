package com.albetor.sdk.hook;

import android.webkit.WebView;

import com.albetor.sdk.utils.ProxyHelper;

import java.util.Map;

public class WebViewHooks {
    /**
     * Each loader makes sure the proxy is started before the page load begins, so the request can
     * use it.
     */
    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            ProxyHelper.ensureStarted();
        }

        webView.loadUrl(url);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        if (webView != null) {
            ProxyHelper.ensureStarted();
        }

        webView.loadData(data, mimeType, encoding);
    }

    public static void loadDataWithBaseUrl(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            ProxyHelper.ensureStarted();
        }

        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        if (webView != null) {
            ProxyHelper.ensureStarted();
        }

        webView.loadUrl(url, additionalHttpHeaders);
    }
}
