/*
 * Speed test that builds one HTTP/1.1 GET for each entry of hosts2, tags each with an id looked up
 * through HostIdResolver, and sends every request to all hosts given to the base class. It runs
 * only when hosts2 is non-null and non-empty.
 */
package com.albetor.sdk.speedtest;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class HttpGetSpeedTest extends SpeedTestTask {

	@SuppressWarnings("unused")
	private static final String TAG = "GlobalSpeedTestor";

	private final List<String> hosts2;
	private final HostIdResolver resolver;

	public interface HostIdResolver {

		String resolveId(String host);
	}

	public HttpGetSpeedTest(List<String> hosts, List<String> hosts2, HostIdResolver resolver) {
		super(hosts);
		this.hosts2 = hosts2;
		this.resolver = resolver;
	}

	/**
	 * Builds one GET request for each entry of hosts2.
	 */
	@Override
	protected final List<String> buildRequests() {
		List<String> reqs = new ArrayList<String>();
		for (int i = 0; i < hosts2.size(); i++) {
			String host = hosts2.get(i);
			String id = resolver.resolveId(host);
			StringBuffer sb = new StringBuffer();
			// The hosts2 entry becomes the request target, e.g. "/a" gives "GET /a HTTP/1.1".
			sb.append(MessageFormat.format("GET {0} HTTP/1.1\r\n", host));
			// When the resolver returns null, the header is sent with an empty value rather than
			// the text "null".
			sb.append(MessageFormat.format("MATO-ID: {0}\r\n", (id != null ? id : "")));
			// no-cache asks any cache on the path to revalidate, so a cached copy does not shorten
			// the measured time.
			sb.append("Cache-Control: no-cache\r\n").append("Accept: */*\r\n");
			sb.append("\r\n");
			reqs.add(sb.toString());
		}
		return reqs;
	}

	@Override
	protected final boolean checkCondition() {
		return hosts2 != null && !hosts2.isEmpty();
	}
}
