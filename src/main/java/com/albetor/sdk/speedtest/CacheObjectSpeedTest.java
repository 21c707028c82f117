/*
 * Speed test that sends a single HTTP/1.0 GET for a cache_object URL to every host, and whose
 * precondition always passes.
 */
package com.albetor.sdk.speedtest;

import java.util.ArrayList;
import java.util.List;

public final class CacheObjectSpeedTest extends SpeedTestTask {

	public CacheObjectSpeedTest(List<String> hosts) {
		super(hosts);
	}

	/**
	 * only one request for each test
	 */
	@Override
	protected final List<String> buildRequests() {
		StringBuffer sb = new StringBuffer();
		sb.append("GET cache_object://localhost/test HTTP/1.0\r\n").append("Accept: */*\r\n");
		// The empty line ends the header block, so the server can answer without waiting for more
		// input.
		sb.append("\r\n");
		List<String> reqs = new ArrayList<String>();
		reqs.add(sb.toString());
		return reqs;
	}

	@Override
	protected final boolean checkCondition() {
		return true;
	}

}
