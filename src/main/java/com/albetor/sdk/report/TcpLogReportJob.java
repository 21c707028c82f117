/*
 * Builds the HTTP POST for a batch of TCP log data. The URL comes from the log server config at
 * construction. getEntity sends package, timestamp, MD5 auth key, device and version fields as a
 * multipart form, with the data as the final gzip-named file part.
 */
package com.albetor.sdk.report;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

import com.google.a.a_2;
import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.report2.DeviceInfo;
import com.albetor.sdk.report2.ReportInfo;
import com.albetor.sdk.utils.HashUtil;

/**
 *
 * http方式上报日志.
 *
 */
public class TcpLogReportJob extends BaseHttpJob {
	private static final String TAG = TcpLogReportJob.class.getSimpleName();

	private final a_2 callback;
	private final byte[] data;
	private final String url;

	public TcpLogReportJob(a_2 callback, byte[] data) {
		super(TcpLogReportJob.class.getSimpleName());
		this.callback = callback;
		this.data = data;
		this.url = ProxyProvider.getConfig().getLogServer().getUrl();
	}

	@Override
	protected final void onSuccess(String response) {
		try {
			// A null response throws here and is absorbed by the Throwable catch.
			if (response.equals("success")) {
				if (this.callback != null) {
				}
			} else {
				if (this.callback != null) {
				}
			}
		} catch (Throwable th) {
		}
	}

	@Override
	protected final String getUrl() {
		return url;
	}

	@Override
	protected final void onFailure(String response) {
		if (this.callback != null) {
		}
	}

	@Override
	protected final String getMethod() {
		return "POST";
	}

	@Override
	protected final HttpEntity getEntity() {
		// These lookups and the auth key run outside the try, so a failure here propagates to the
		// caller instead of producing a null entity.
		ReportInfo reportInfo = ProxyProvider.getReportInfo();
		DeviceInfo deviceInfo = ProxyProvider.getDeviceInfo();
		String packageName = reportInfo.getDeviceId();
		String timestamp = String.valueOf(new Date().getTime());
		// MD5 hex of the millisecond timestamp, a constant string and packageName, in that order;
		// the same timestamp string goes into the timestamp field.
		String authKey = HashUtil.md5Hex((timestamp
				+ "AUTH_SECRET_PLACEHOLDER" + packageName).getBytes());
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("packageName", packageName);
			params.put("timestamp", timestamp);
			params.put("authKey", authKey);
			params.put("codec", "gzip");
			params.put("imei", deviceInfo.getImei());
			params.put("appVersion", reportInfo.getAppVersion());
			params.put("sdkVersion", ProxyProvider.getSdkVersion());
			params.put("type", "wspx-tcp");
			String msg = "report content: " + params.toString();
			MultipartFormEntity form = new MultipartFormEntity();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.addField(entry.getKey(), entry.getValue());
			}
			form.addBytesPart("filename", "tcplog.gzip", data, true);
			return form;
		} catch (Exception e) {
		}
		return null;
	}
}
