package com.albetor.sdk.hook;

import com.albetor.android.matoid.service.mtunnel.HttpHandler;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyController;
import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.utils.ProxyHelper;
import com.albetor.sdk.reflection.ReflectionUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hook class to intercept non-http socket connections and use a proxy if specified.
 */
public final class SocketHooks {
    private static final String TAG = "f";

    /**
     * This reflectively builds a socket of the named class through its (String, int) constructor.
     * It returns null when that class or constructor is unavailable or construction fails. When a
     * proxy exists, it first tries to connect to the proxy and falls back to the real target.
     */
    public static Object createProxiedSocket(String host, int port, String sselfactoryclass)
            throws IOException, UnknownHostException {
        Class selfactoryclass = null;
        Constructor<Socket> sc = null; // socket constructor

        try {
            selfactoryclass = Class.forName(sselfactoryclass);

            // will use the String and int constructor
            sc = selfactoryclass.getConstructor(new Class[]{String.class, int.class});

        } catch (Exception e) {
            // the class or its (String, int) constructor is not available
            return null;
        }

        final Address address = ProxyProvider.getAddress();

        if (address == null) {
            try {
                return sc.newInstance(new Object[]{host, port});
            } catch (Exception e) {
                return null;
            }
        }

        final Socket socket;
        try {
            socket = sc.newInstance(new Object[]{address.getHost(), address.getPort()});
        } catch (Exception e) {
            try {
                return sc.newInstance(new Object[]{host, port});
            } catch (Exception e2) {
                return null;
            }
        }

        // A local port of -1 means the socket is unbound. Binding it to an ephemeral port gives a
        // real port number to register.
        int localPort = socket.getLocalPort();
        if (localPort == -1) {
            socket.bind(null);
            localPort = socket.getLocalPort();
        }

        // The local port is registered against the real host and port before the magic bytes are
        // sent, so the handler can map this connection to its true destination.
        HttpHandler.register(host, port, localPort);
        ProxyHelper.sendMagic(socket);

        return socket;
    }

    /**
     * If the controller yields no socket, this falls back to a direct socket to the target.
     */
    public static Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        final Socket socket = ProxyController.createSocket(host, port, 0);
        return (socket == null) ? new Socket(host, port) : socket;
    }

    /**
     * A null address skips the proxy and goes straight to the standard constructor.
     */
    public static Socket createSocket(InetAddress address, int port) throws IOException {
        if (address == null) {
            return new Socket(address, port);
        }

        final Socket socket = ProxyController.createSocket(address.getHostName(), port, 0);

        return (socket == null) ? new Socket(address, port) : socket;
    }

    /**
     * The pattern is the same as the reflective variant: connect to the proxy, register the real
     * target by local port, then send the magic. If there is no proxy or the factory returns null,
     * the socket goes directly to the target.
     */
    public static Socket createSocket(SocketFactory factory, String host, int port) throws IOException, UnknownHostException {
        final Address address = ProxyProvider.getAddress();

        if (address == null) {
            return factory.createSocket(host, port);
        }

        final Socket socket = factory.createSocket(address.getHost(), address.getPort());

        if (socket == null) {
            return factory.createSocket(host, port);
        }

        int localPort = socket.getLocalPort();
        if (localPort == -1) {
            socket.bind(null);
            localPort = socket.getLocalPort();
        }

        HttpHandler.register(host, port, localPort);
        ProxyHelper.sendMagic(socket);

        return socket;
    }

    /**
     * The caller's local port is registered as given, with no bind step.
     */
    public static Socket createSocket(SocketFactory factory, String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        final Address address = ProxyProvider.getAddress();

        if (address == null) {
            return factory.createSocket(host, port, localAddress, localPort);
        }

        final Socket socket = factory.createSocket(address.getHost(), address.getPort(), localAddress, localPort);

        if (socket == null) {
            return factory.createSocket(host, port, localAddress, localPort);
        }

        HttpHandler.register(host, port, localPort);
        ProxyHelper.sendMagic(socket);

        return socket;
    }

    public static Socket createSocket(SocketFactory factory, InetAddress address, int port)
            throws IOException {
        final Address proxyAddress = ProxyProvider.getAddress();

        if (proxyAddress == null) {
            return factory.createSocket(address, port);
        }

        final Socket socket = factory.createSocket(proxyAddress.getHost(), proxyAddress.getPort());

        if (socket == null) {
            return factory.createSocket(address, port);
        }

        int localPort = socket.getLocalPort();
        if (localPort == -1) {
            socket.bind(null);
            localPort = socket.getLocalPort();
        }

        // The registration key is the host name derived from the InetAddress.
        HttpHandler.register(address.getHostName(), port, localPort);
        ProxyHelper.sendMagic(socket);

        return socket;
    }

    public static Socket createSocket(SocketFactory factory, InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        final Address proxyAddress = ProxyProvider.getAddress();

        if (proxyAddress == null) {
            return factory.createSocket(address, port, localAddress, localPort);
        }

        // The proxy host is resolved here because this factory overload takes InetAddress
        // arguments.
        final Socket socket = factory.createSocket(
                InetAddress.getByName(proxyAddress.getHost()),
                proxyAddress.getPort(),
                localAddress,
                localPort);

        if (socket == null) {
            return factory.createSocket(address, port, localAddress, localPort);
        }

        HttpHandler.register(address.getHostName(), port, localPort);
        ProxyHelper.sendMagic(socket);

        return socket;
    }

    /**
     * The existing socket is wrapped with the proxy's host and port instead of the target's. The
     * target is still registered under the local port.
     */
    public static Socket createSslSocket(SSLSocketFactory factory, Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        final Address address = ProxyProvider.getAddress();

        if (address == null) {
            return factory.createSocket(socket, host, port, autoClose);
        }

        final Socket wrappedSocket = factory.createSocket(socket, address.getHost(), address.getPort(), autoClose);

        if (wrappedSocket == null) {
            return factory.createSocket(socket, host, port, autoClose);
        }

        int localPort = wrappedSocket.getLocalPort();
        if (localPort == -1) {
            socket.bind(null);
            localPort = wrappedSocket.getLocalPort();
        }

        HttpHandler.register(host, port, localPort);
        ProxyHelper.sendMagic(wrappedSocket);

        return wrappedSocket;
    }

    public static SocketChannel openChannel(SocketAddress address)
            throws IOException {
        SocketChannel socketChannel = SocketChannel.open();

        if (socketChannel != null) {
            connectChannel(socketChannel, address);
        }

        return socketChannel;
    }

    /**
     * The local-port registration is released before closing, while getLocalPort still reports the
     * bound port.
     */
    public static void closeSocket(Socket socket) throws IOException {
        HttpHandler.release(socket.getLocalPort());
        socket.close();
    }

    public static void connect (Socket socket, SocketAddress address)
            throws IOException {
        socket.connect(address, 0);
    }

    /**
     * Sockets already using SOCKS connect normally. All others go through the proxy helper with
     * the same timeout.
     */
    public static void connectWithTimeout (Socket socket, SocketAddress address, int timeout)
            throws IOException {
        // The reflective call is expected to return a Boolean. Unboxing it throws if the result is
        // null.
        final boolean usingSocks = (Boolean) ReflectionUtils.invoke(socket, "usingSocks", new Class[0], new Object[0]);

        if (usingSocks) {
            socket.connect(address, timeout);
            return;
        }

        ProxyHelper.connectThroughProxy(socket, address, timeout);
    }

    /**
     * The registration is released through the channel's socket before the channel is closed.
     */
    public static void closeChannel(SocketChannel chan) throws IOException {
        HttpHandler.release(chan.socket().getLocalPort());
        chan.close();
    }

    public static boolean connectChannel(SocketChannel socketChannel, SocketAddress address)
            throws IOException {
        return ProxyHelper.connectChannel(socketChannel, address);
    }
}
