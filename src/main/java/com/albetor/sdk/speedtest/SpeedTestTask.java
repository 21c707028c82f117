/*
 * AsyncTask that, off the main thread, probes the given hosts with each request a subclass builds,
 * using one NioSpeedTester per request, and then submits the combined results as a NodeReportJob.
 * A target host name can be resolved first; its address is added to the probed hosts and its
 * results are flagged fromDns. start checks the subclass condition before executing. The callback
 * set beforehand receives both a condition failure and the report's outcome.
 */
package com.albetor.sdk.speedtest;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.utils.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SpeedTestTask extends AsyncTask {

	private static final String TAG = "SpeedTestor";

	protected abstract List<String> buildRequests();

	protected abstract boolean checkCondition();

	private String dnsIp;
	private final List<String> hosts;

	private NodeReportJob.ReportCallback callback;

	private String targetHost;

	public SpeedTestTask(List<String> hosts) {
		this.hosts = hosts;
	}

	public final void setCallback(NodeReportJob.ReportCallback callback) {
		this.callback = callback;
	}

	public final void setTargetHost(String targetHost) {
		this.targetHost = targetHost;
	}

	/**
	 * callback must be set before calling this, because the unmet-condition branch calls it
	 * directly.
	 */
	public final void start() {
		if (checkCondition()) {
			String hs = "";
			for (String h : hosts) {
				hs += h;
			}			
			execute();
		} else {
			callback.onFailure("condition is not met");
		}
	}

	private List<SpeedResult> runProbes() {
		if (targetHost != null) {
			dnsIp = SystemUtil.resolveHost(targetHost);
			if (dnsIp != null) {
				// hosts is changed in place, so it must be mutable, and the caller's list also
				// gains the resolved address.
				hosts.add(dnsIp);
			}
			String destHostDebug = "destHost: " + targetHost;
			String fromDnsIp = ", fromDnsIp: " + dnsIp;
		}
		List<String> reqs = buildRequests();
		List<SpeedResult> finalResults = new ArrayList<SpeedResult>();
		// Each request runs against all hosts, so there is one result per host per request, e.g. 3
		// hosts and 2 requests give 6. A tester whose selector cannot be opened contributes
		// nothing.
		for (String req : reqs) {
			try {
				NioSpeedTester speedTester = new NioSpeedTester(hosts, req);
				finalResults.addAll(speedTester.measure());
			} catch (IOException ingored) {
			}
		}
		return finalResults;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runProbes();
	}

	private void markDnsHost(List<SpeedResult> results) {
		if (TextUtils.isEmpty(dnsIp)) {
			return;
		}
		for (SpeedResult r : results) {
			if (r.getHost().equals(dnsIp)) {
				r.setFromDns(true);
			}
		}
	}

	private void reportResults(List<SpeedResult> results) {
		// No report is sent for an empty result list, so the callback receives no call in that
		// case.
		if (results.isEmpty()) {
			return;
		}

		if (!TextUtils.isEmpty(dnsIp)) {
			for (SpeedResult r : results) {
				// Flags every result whose host equals the resolved address, across all requests.
				if (r.getHost().equals(dnsIp)) {
					r.setFromDns(true);
				}
			}
		}

		NodeReportJob job = new NodeReportJob(callback, results);
		// The job runs on the shared job executor, and its outcome goes to the same callback.
		ProxyProvider.getJobExecutor().submit(job);
	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground always returns a list of SpeedResult, so this unchecked cast holds.
		List<SpeedResult> results = (List<SpeedResult>) result;

		// report to server
		reportResults(results);
	}

}
