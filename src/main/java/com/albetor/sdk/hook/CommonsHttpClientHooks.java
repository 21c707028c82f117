package com.albetor.sdk.hook;

import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyController;

import java.io.IOException;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.http.HttpException;

/**
 * Hook class to intercept calls to org.apache commons httpclient.
 */
public class CommonsHttpClientHooks {
    private static final String TAG = "CommonsHttpClientInstrumentation";

    /**
     * This hook will be called instead of the executeMethod(HostConfiguration, HttpMethod, HttpState).
     * It is used to set the proxy information to the HostConfiguration.
     *
     * @param httpClient VM this reference.
     * @param initialConfig the original HostConfiguration used for the executeMethod(HostConfiguration, HttpMethod, HttpState) call.
     * @param method the original HttpMethod used for the executeMethod(HostConfiguration, HttpMethod, HttpState) call.
     * @param initialState the original HttpState used for the executeMethod(HostConfiguration, HttpMethod, HttpState) call.
     *
     * @return the HTTP method status code, the same as the original call.
     *
     * @throws IOException
     * @throws HttpException
     * */
    public static int executeWithProxy(HttpClient httpClient,
                                       HostConfiguration initialConfig,
                                       HttpMethod method,
                                       HttpState initialState)
            throws IOException, HttpException {
        // An explicit configuration takes priority. The client's own configuration is only changed
        // when none was passed.
        if (initialConfig != null) {
            applyProxy(initialConfig);
        } else if (httpClient != null) {
            applyProxy(httpClient.getHostConfiguration());
        }

        // The original arguments are passed through unchanged, so a null configuration still makes
        // the client use its own, which may have just received the proxy.
        return httpClient.executeMethod(initialConfig, method, initialState);
    }

    /**
     * This leaves the configuration untouched if it is null, already has both a proxy host and a
     * port other than -1, or no proxy address is available.
     */
    private static void applyProxy(HostConfiguration hostConfiguration) {
        if (hostConfiguration == null) {
            return;
        }

        // A proxy host with port -1 counts as unset, so it gets overwritten.
        if (hostConfiguration.getProxyHost() != null &&
                (hostConfiguration.getProxyPort() != -1)) {
            return;
        }

        final Address address = ProxyController.getAddress();

        // If no proxy address is set, we don't need to change the HostConfiguration.
        if (address == null) {
            return;
        }

        hostConfiguration.setProxy(address.getHost(), address.getPort());
    }
}
