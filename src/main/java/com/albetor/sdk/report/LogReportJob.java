/*
 * Builds the HTTP POST for a batch of access log data. The URL is fixed at construction from the
 * log server config. getEntity gathers device, network, proxy and system values plus an MD5 auth
 * key into a multipart form, and appends the data as a gzip-named file part. The response hooks
 * forward the outcome to an optional listener.
 */
package com.albetor.sdk.report;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.report2.DeviceInfo;
import com.albetor.sdk.report2.DnsManager;
import com.albetor.sdk.report2.ReportInfo;
import com.albetor.sdk.utils.HashUtil;
import com.albetor.sdk.utils.SystemUtil;

/**
 *
 * http方式上报日志.
 *
 */
public class LogReportJob extends BaseHttpJob {
	private static final String TAG = LogReportJob.class.getSimpleName();

	private final byte[] data;
	private final boolean reportFirstTime;
	private final String url;
	/**
	 * May stay null; both response hooks check it, so a job without a listener reports nothing
	 * back.
	 */
	private LogReporter.Listener callback;

	public final void setCallback(LogReporter.Listener callback) {
		this.callback = callback;
	}

	public LogReportJob(byte[] data, boolean reportFirstTime) {
		super(LogReportJob.class.getSimpleName());
		this.data = data;
		this.reportFirstTime = reportFirstTime;
		this.url = ProxyProvider.getConfig().getLogServer().getUrl();
	}

	@Override
	protected final void onSuccess(String response) {
		if (this.callback != null) {
			this.callback.onReportSuccess();
		}
	}

	@Override
	protected final void onFailure(String response) {
		if (this.callback != null) {
			this.callback.onReportFailure(response);
		}
	}

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final HttpEntity getEntity() {
		try {
			DeviceInfo deviceInfo = ProxyProvider.getDeviceInfo();
			ReportInfo reportInfo = ProxyProvider.getReportInfo();
			String imei = deviceInfo.getImei();
			String imsi = deviceInfo.getImsi();
			String packageName = reportInfo.getDeviceId();
			String networkType = ProxyProvider.getNetworkInfo().getType();
			String carrier = ProxyProvider.getCarrier();
			String timestamp = SystemUtil.currentDateString();
			// The key is the MD5 hex of timestamp, a constant string and packageName, concatenated
			// in that order. The same timestamp string is also sent as the timestamp field, so
			// both come from one reading of the clock.
			String authKey = HashUtil.md5Hex((timestamp
					+ "AUTH_SECRET_PLACEHOLDER" + packageName)
					.getBytes());
			Map<String, String> params = new HashMap<String, String>();
			params.put("imei", imei);
			params.put("packageName", packageName);
			params.put("networkType", networkType);
			params.put("carrier", carrier);
			params.put("viaProxy", String.valueOf(ProxyProvider.isViaProxy()));
			params.put("serviceType", String.valueOf(ProxyProvider.getConfig().getServiceType()));
			params.put("timestamp", timestamp);
			params.put("authKey", authKey);
			params.put("platform", deviceInfo.getPlatform());
			params.put("appVersion", reportInfo.getAppVersion());
			params.put("cpu", String.valueOf(SystemUtil.getCpuMaxFreq()));
			params.put("memory", String.valueOf(SystemUtil.readMemoryMb()));
			params.put("resolution", deviceInfo.getResolution());
			params.put("sdkVersion", ProxyProvider.getSdkVersion());
			params.put("reportFirstTime", String.valueOf(reportFirstTime));
			params.put("model", Build.MANUFACTURER + " " + Build.MODEL);
			params.put("type", "wspx-client");
			params.put("codec", "gzip");
			params.put("imsi", imsi);
			// The returned manager is discarded; the DNS list itself comes from the static
			// DnsManager.getDnsList.
			ProxyProvider.getDnsManager();
			params.put("dnsList",
					toJsonArray(DnsManager.getDnsList())
							.toString());
			String msg = "Log report content: " + params.toString();
			MultipartFormEntity form = new MultipartFormEntity();
			// HashMap gives no fixed iteration order, so the order of the form fields can differ
			// between reports.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.addField(entry.getKey(), entry.getValue());
			}
			form.addBytesPart("filename", "accesslog.gzip", data, true);
			return form;
		} catch (Exception e) {
		}
		// Reached only when something in the try block threw, for example a null field value
		// passed to addField; callers then get no entity.
		return null;
	}
}
