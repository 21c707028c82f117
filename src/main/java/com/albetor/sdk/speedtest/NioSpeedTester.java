/*
 * Measures how quickly each host answers one request. For every host it opens a connection to port
 * 80, switches the channel to non-blocking, and registers it for reads with one shared Selector.
 * It then sends the same request on all connections and polls the selector until each one has a
 * response or has timed out. measure drives the whole sequence; one instance serves a single
 * measurement, because run closes the selector and its channels at the end. Hosts whose connection
 * could not be opened are reported with status -1 and the full timeout as their elapsed time.
 */
package com.albetor.sdk.speedtest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class NioSpeedTester implements Runnable {
	private final static String TAG = "NioSpeedTestImpl";

	private static final int HTTP_PORT = 80;

	/**
	 * Per-connection limit in milliseconds. Past it, a connection counts as done with status -1,
	 * and the same value is recorded as the elapsed time for unreachable hosts.
	 */
	private static final int TIMEOUT_MS = 20000;

	/**
	 * Bounds each select wait, so allDone is rechecked at least once a second and timeouts are
	 * noticed even when no data arrives.
	 */
	private static final int SELECT_TIMEOUT_MS = 1000;

	private final List<String> hosts;
	private final String request;

	private final Selector selector;

	private List<SpeedTestConnection> connections;
	/**
	 * Hosts whose connection attempt threw; they never reach the selector and are added to the
	 * results separately.
	 */
	private final List<String> failedHosts;

	public NioSpeedTester(List<String> hosts, String request) throws IOException {
		this.hosts = hosts;
		this.request = request;
		selector = Selector.open();
		failedHosts = new ArrayList<String>();
	}

	public final List<SpeedResult> measure() {
		connections = new ArrayList<SpeedTestConnection>();
		for (String hostName : hosts) {
			try {
				// Opening with an address connects in blocking mode before the channel becomes
				// non-blocking, so connect time is not part of the measured elapsed time.
				SocketChannel sc = SocketChannel.open(new InetSocketAddress(hostName, HTTP_PORT));
				sc.configureBlocking(false);
				// Registering requires non-blocking mode, which is why configureBlocking comes
				// first. The attached connection lets the select loop and allDone recover its
				// state from the key.
				SelectionKey selectionKey = sc.register(selector, SelectionKey.OP_READ);
				SpeedTestConnection connection = new SpeedTestConnection(sc, hostName);
				connection.setTimeoutMillis(TIMEOUT_MS);
				selectionKey.attach(connection);
				connections.add(connection);
			} catch (Throwable e) {
				String error = "create testor error: " + e.getMessage();
				failedHosts.add(hostName);
			}
		}
		// run sends the request and blocks until every connection has finished or timed out.
		run();
		return collectResults();
	}

	private SpeedTestConnection openConnection(String host, int port) throws IOException {
		SocketChannel sc = SocketChannel.open(new InetSocketAddress(host, HTTP_PORT));
		sc.configureBlocking(false);
		SelectionKey selectionKey = sc.register(selector, SelectionKey.OP_READ);
		SpeedTestConnection connection = new SpeedTestConnection(sc, host);
		connection.setTimeoutMillis(TIMEOUT_MS);
		selectionKey.attach(connection);
		return connection;
	}

	private void createConnections() {
		connections = new ArrayList<SpeedTestConnection>();
		for (String hostName : hosts) {
			try {
				SocketChannel sc = SocketChannel.open(new InetSocketAddress(hostName, HTTP_PORT));
				sc.configureBlocking(false);
				SelectionKey selectionKey = sc.register(selector, SelectionKey.OP_READ);
				SpeedTestConnection connection = new SpeedTestConnection(sc, hostName);
				connection.setTimeoutMillis(TIMEOUT_MS);
				selectionKey.attach(connection);
				connections.add(connection);
			} catch (Throwable e) {
				String error = "create testor error: " + e.getMessage();
				failedHosts.add(hostName);
			}
		}
	}

	private void sendRequests() {
		for (SpeedTestConnection conn : connections) {
			try {
				conn.sendBytes(request.getBytes());
			} catch (IOException e) {
				String error = "send request error: " + e.getMessage();
			}
		}
	}

	/**
	 * Reads at most 1024 bytes, once. Any positive count is taken as the response's arrival, so
	 * only this first chunk, which holds the status line, reaches onResponse. A read of 0 or end
	 * of stream (-1) records nothing, so that connection can only end by timing out.
	 */
	private static void readResponse(SelectionKey key) throws IOException {
		SpeedTestConnection connection = (SpeedTestConnection) key.attachment();
		if (connection == null) {
			return;
		}

		SocketChannel sc = (SocketChannel) key.channel();

		ByteBuffer buf = ByteBuffer.allocate(1024);
		int count = sc.read(buf);
		if (count > 0) {
			buf.flip();
			// Copies just the bytes read, because the 1024-byte backing array may be only partly
			// filled.
			byte[] data = new byte[count];
			System.arraycopy(buf.array(), 0, data, 0, count);
			connection.onResponse(data);
			// Cancelling the key stops further read events for this channel once its response is
			// recorded.
			key.cancel();
		}
	}

	/**
	 * Send errors are swallowed. The send time is already stamped by then, so such a connection
	 * later ends by timeout.
	 */
	@Override
	public final void run() {
		try {
			for (SpeedTestConnection conn : connections) {
				try {
					conn.sendBytes(request.getBytes());
				} catch (IOException e) {
					String error = "send request error: " + e.getMessage();
				}
			}

			do {
				// A select that returns 0 after waiting simply falls through to the allDone check.
				if (selector.select(SELECT_TIMEOUT_MS) > 0) {
					Set<SelectionKey> keys = selector.selectedKeys();
					Iterator<SelectionKey> iterator = keys.iterator();
					while (iterator.hasNext()) {
						SelectionKey key = (SelectionKey) iterator.next();
						// Selected keys must be removed by hand, or the next select would report
						// them again.
						iterator.remove();

						// isValid skips keys that were cancelled after being selected.
						if (key.isValid() && key.isReadable()) {
							readResponse(key);
						}
					}
				}
			} while (!allDone());
			// Closing the channels and the selector here means this instance cannot measure again.
			closeAll();
		} catch (IOException e) {
			String error = "test error: " + e.getMessage();
		}
	}

	/**
	 * Results from connected hosts come first, in connection order, followed by one result per
	 * failed host. Each connected result is the connection's own SpeedResult, so a timeout has
	 * already set status -1 there.
	 */
	private final List<SpeedResult> collectResults() {
		List<SpeedResult> results = new ArrayList<SpeedResult>();
		for (SpeedTestConnection connection : connections) {
			results.add(connection.getResult());
		}

		for (String hostName : failedHosts) {
			SpeedResult result = new SpeedResult();
			result.setHost(hostName);
			result.setElapsedMillis(TIMEOUT_MS);
			result.setStatusCode(-1);
			results.add(result);
		}
		return results;
	}

	private void closeAll() {
		// Closes every registered channel that is still open and ignores close errors, then closes
		// the selector itself.
		for (Iterator<SelectionKey> i = selector.keys().iterator(); i.hasNext();) {
			SelectionKey key = (SelectionKey) i.next();
			if (!key.channel().isOpen()) {
				continue;
			}
			try {
				key.channel().close();
			} catch (IOException ignored) {
				// nothing to do when closing channels
			}
		}
		if (selector.isOpen()) {
			try {
				selector.close();
			} catch (IOException e) {
				String message = "selector close failed: " + e.getMessage();
			}
		}
	}

	/**
	 * A connection counts as done once it has finished or is past its timeout. With no registered
	 * keys, e.g. when every host failed to connect, this returns true at once, after a single
	 * select that waited the full second.
	 */
	private boolean allDone() {
		Set<SelectionKey> keys = selector.keys();
		for (SelectionKey key : keys) {
			SpeedTestConnection connection = (SpeedTestConnection) key.attachment();
			if (connection != null && !connection.isFinished() && !connection.isTimedOut()) {
				return false;
			}
		}
		return true;
	}
}
