package com.albetor.sdk.hook;

import com.albetor.sdk.utils.ProxyHelper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Hook class to intercept calls to OkHttp.
 */
public class OkHttpHooks {
    private static final String TAG = "OkHttpInstrumentation";

    /**
     * This hook will be called instead of the newCall(Request).
     * It is used to set the proxy information to the OkHttpClient.
     *
     * @param okHttpClient VM this reference.
     * @param request the original Request used for the newCall(Request) call.
     *
     * @return the same result as the original newCall(Request) call.
     * */
    public static Call newCall(OkHttpClient okHttpClient, Request request) {
        // The proxy must be applied before the call is created so that the new call picks it up.
        applyProxy(okHttpClient);

        return okHttpClient.newCall(request);
    }

    /**
     * This hook will be called instead of the OkHttpClient default constructor.
     *
     * @return the new instance of the OkHttpClient, the same instance would be the one from the original constructor call.
     * @throws java.io.IOException
     * @throws java.net.UnknownHostException */
    public static OkHttpClient createClient() throws IOException, UnknownHostException {
        // The proxy is set unconditionally here because a freshly built client has no proxy of its
        // own to preserve.
        OkHttpClient okHttpClient = new OkHttpClient();
        Proxy proxy = ProxyHelper.getProxy();

        if (proxy != null) {
            okHttpClient.setProxy(proxy);
        }

        return okHttpClient;
    }

    /**
     * This hook will be called instead of the open(URL).
     * It is used to set the proxy information to the OkHttpClient.
     *
     * @param factory VM this reference.
     * @param url the original URL used for the open(URL) call.
     *
     * @return the same result as the original open(URL) call.
     * */
    public static HttpURLConnection open(OkUrlFactory factory, URL url) {
        if (factory != null) {
            applyProxy(factory.client());
        }

        // The URL is opened through the factory after its shared client has been given the proxy.
        return factory.open(url);
    }

    private static void applyProxy(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            return;
        }

        // If either the proxy or the proxy selector of the original OkHttpClient
        // is set, we will not replace.
        Proxy proxy = okHttpClient.getProxy();
        ProxySelector proxySelector = okHttpClient.getProxySelector();
        // A selector counts as configured too, so either one blocks the replacement.
        if (proxy != null
                || proxySelector != null) {
            return;
        }

        proxy = ProxyHelper.getProxy();

        if (proxy != null) {
            okHttpClient.setProxy(proxy);
        }
    }
}
