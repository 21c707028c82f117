/*
 * Holds one non-blocking socket to a tested host and the SpeedResult it fills in. Each send stamps
 * the send time. onResponse turns the gap up to the first bytes into elapsedMillis and sets the
 * status code parsed from the first line. Once the limit passes, isTimedOut records the timeout
 * and -1 instead. finished and the timeout check together tell the select loop when this host is
 * done.
 */
package com.albetor.sdk.speedtest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SocketChannel;

public final class SpeedTestConnection {
	private final SocketChannel channel;
	/**
	 * Stays zero until a send. Before any send, isTimedOut therefore measures from the epoch and
	 * reports true.
	 */
	private long sendTimeMillis = 0L;
	private boolean finished = false;

	private int timeoutMillis;
	private final SpeedResult result;

	private com.google.a.a_2 callback;

	public SpeedTestConnection(SocketChannel channel, String hostName) {
		this.channel = channel;
		result = new SpeedResult();
		result.setHost(hostName);
	}

	private void setCallback(com.google.a.a_2 callback) {
		this.callback = callback;
	}

	/**
	 * Takes the text up to the first CRLF and returns the second space-separated token when at
	 * least three tokens exist, e.g. "HTTP/1.1 200 OK" gives 200. A missing CRLF, or a line such
	 * as "HTTP/1.1 200", gives -1, and a non-numeric token throws NumberFormatException.
	 */
	private static int parseStatusCode(byte[] data) {
		String line = new String(data);
		int idx = line.indexOf("\r\n");
		if (idx == -1) {
			return -1;
		}
		String statusLine = line.substring(0, idx);
		String[] parts = statusLine.split(" ");
		if (parts.length > 2) {
			return Integer.parseInt(parts[1]);
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private void closeChannel() throws IOException {
		channel.close();
	}

	@SuppressWarnings("unused")
	private SelectableChannel getChannel() {
		return channel;
	}

	@SuppressWarnings("unused")
	private InetSocketAddress getRemoteAddress() {
		if (!channel.isConnected()) {
			return null;
		}
		SocketChannel trueChannel = (SocketChannel) channel;
		return (InetSocketAddress) trueChannel.socket().getRemoteSocketAddress();
	}

	@SuppressWarnings("unused")
	private boolean isConnected() {
		SocketChannel trueChannel = (SocketChannel) channel;
		return trueChannel.isConnected();
	}

	public final int sendRequest(String request) throws IOException {
		byte[] headerBytes = request.getBytes();

		sendTimeMillis = System.currentTimeMillis();
		if (!isConnected()) {
			return 0;
		}
		return ((SocketChannel) channel).write(ByteBuffer.wrap(headerBytes));
	}

	public final SpeedResult getResult() {
		return result;
	}

	public final void setTimeoutMillis(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public final void onResponse(byte[] data) {
		finished = true;
		// Elapsed time runs from the last send until this chunk is handled, so it includes time
		// spent on other keys in the same select round.
		long elapsedMillis = System.currentTimeMillis() - sendTimeMillis;
		result.setElapsedMillis((int) elapsedMillis);
		int statusCode = parseStatusCode(data);
		result.setStatusCode(statusCode);
		if (callback != null) {
			com.google.a.a_2 listener = callback;
		}
	}

	public final int sendBytes(byte[] data) throws IOException {
		// The time is stamped before the connection check, so even a send that writes nothing
		// starts the timeout clock.
		sendTimeMillis = System.currentTimeMillis();
		if (!isConnected()) {
			return 0;
		}
		// A non-blocking write may accept fewer bytes than given; the return value is the count
		// actually written.
		return ((SocketChannel) channel).write(ByteBuffer.wrap(data));
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean isTimedOut() {
		// Once past the limit, this overwrites the result with the timeout and -1. allDone calls
		// it only for unfinished connections, so a recorded response is not overwritten there.
		boolean timeout = (System.currentTimeMillis() - sendTimeMillis) >= timeoutMillis;
		if (timeout) {
			result.setElapsedMillis(timeoutMillis);
			result.setStatusCode(-1);
		}
		return timeout;
	}
}
