package com.albetor.sdk.hook;

import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyController;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.proxy.ProxyInfo;
import org.jivesoftware.smack.util.DNSUtil;

/**
 * Hook class to intercept calls to smack client.
 */
public class SmackHooks {
    private static final String TAG = "SmackInstrumentation";

    /**
     * This hook will be called instead of the ConnectionConfiguration(String).
     *
     * @param serviceName the xmpp service server domain name.
     *
     * @return the new instance of the ConnectionConfiguration with proxy information, if proxy information exists.
     * */
    public static ConnectionConfiguration createConfiguration(String serviceName) {
        // The service name is resolved to a host and port first, and then the full three-argument
        // variant applies the proxy.
        DNSUtil.HostAddress hostAddress = org.jivesoftware.smack.util.f.resolveXMPPDomain(serviceName);
        return createConfiguration(hostAddress.getHost(), hostAddress.getPort(), serviceName);
    }

    /**
     * This hook will be called instead of the ConnectionConfiguration(String, int).
     * It is used to set the proxy information to the ConnectionConfiguration.
     *
     * @param host the xmpp fully qualified domain connection host.
     * @param port the port.
     *
     * @return the new instance of the ConnectionConfiguration with proxy information, if proxy information exists.
     * */
    public static ConnectionConfiguration createConfiguration(String host, int port) {
        // The host doubles as the service name, matching a two-argument configuration.
        return createConfiguration(host, port, host);
    }

    /**
     * This hook will be called instead of the ConnectionConfiguration(String, int, String).
     * It is used to set the proxy information to the ConnectionConfiguration.
     *
     * @param host the xmpp fully qualified domain connection host.
     * @param port the port.
     *
     * @return the new instance of the ConnectionConfiguration with proxy information, if proxy information exists.
     * */
    public static ConnectionConfiguration createConfiguration(String host, int port, String serviceName) {
        final Address address = ProxyController.getAddress();

        // If no proxy address is set, the ConnectionConfiguration is created without proxy information.
        if (address == null) {
            return new ConnectionConfiguration(host, port, serviceName);
        }

        // The proxy is attached with no user name or password.
        return new ConnectionConfiguration(host, port, serviceName, ProxyInfo.a(address.getHost(), address.getPort(), null, null));
    }
}
