package com.albetor.sdk.hook;

import com.albetor.sdk.utils.ProxyHelper;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Hook class to intercept calls to org.apache x http client.
 */
public final class ApacheHttpClientHooks {
    /**
     * Each overload applies the proxy to the client first and then delegates to the matching
     * HttpClient.execute with identical arguments. The return value and exceptions are the same as
     * the direct call.
     */
    public static <T> T execute(
            HttpClient httpClient, HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler)
            throws IOException, ClientProtocolException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpHost, httpRequest, responseHandler);
    }

    public static <T> T execute(
            HttpClient httpClient, HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext context)
            throws IOException, ClientProtocolException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpHost, httpRequest, responseHandler, context);
    }

    public static <T> T execute(HttpClient httpClient, HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler)
            throws IOException, ClientProtocolException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpUriRequest, responseHandler);
    }

    public static <T> T execute(
            HttpClient httpClient, HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler, HttpContext context)
            throws IOException, ClientProtocolException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpUriRequest, responseHandler, context);
    }

    /**
     * This uses the proxy when one is available and otherwise falls back to a direct connection.
     */
    public static URLConnection openConnection(URL url)
            throws IOException {
        Proxy proxy = ProxyHelper.getProxy();
        return (proxy != null) ? url.openConnection(proxy) : url.openConnection();
    }

    public static HttpResponse execute(HttpClient httpClient, HttpHost httpHost, HttpRequest httpRequest)
            throws IOException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpHost, httpRequest);
    }

    public static HttpResponse execute(HttpClient httpClient, HttpHost httpHost, HttpRequest httpRequest, HttpContext context)
            throws IOException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpHost, httpRequest, context);
    }

    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest httpUriRequest)
            throws IOException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpUriRequest);
    }

    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest httpUriRequest, HttpContext context)
            throws IOException {
        ProxyHelper.applyHttpProxy(httpClient);
        return httpClient.execute(httpUriRequest, context);
    }
}
