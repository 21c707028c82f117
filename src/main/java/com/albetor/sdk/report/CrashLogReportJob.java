/*
 * Builds the HTTP POST for one crash report. The target URL is read from the log server config
 * when the job is created. getEntity assembles a multipart form of app, device and crash fields,
 * followed by the crash data as a gzip-named file part.
 */
package com.albetor.sdk.report;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

import com.google.a.a_2;
import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.report2.CrashLog;
import com.albetor.sdk.report2.DeviceInfo;
import com.albetor.sdk.report2.ReportInfo;

/**
 *
 * crash日志上报job.
 *
 */
public class CrashLogReportJob extends BaseHttpJob {
	private static final String TAG = CrashLogReportJob.class.getSimpleName();
	private final CrashLog crashInfo;
	private final String url;
	private a_2 callback;

	private void setCallback(a_2 callback) {
		this.callback = callback;
	}

	public CrashLogReportJob(CrashLog crashInfo) {
		super(CrashLogReportJob.class.getSimpleName());
		this.crashInfo = crashInfo;
		// Read once here, so a later change to the log server config does not affect a job that
		// already exists.
		this.url = ProxyProvider.getConfig().getLogServer().getUrl();
	}

	@Override
	protected final void onSuccess(String response) {
		if (this.callback != null) {
		}
	}

	@Override
	protected final void onFailure(String response) {
		if (this.callback != null) {
		}
		String msg = "report failture: " + response;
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
			ReportInfo reportInfo = ProxyProvider.getReportInfo();
			DeviceInfo deviceInfo = ProxyProvider.getDeviceInfo();
			Map<String, String> params = new HashMap<String, String>();
			params.put("packageName", reportInfo.getDeviceId());
			// Milliseconds since the epoch at the moment the entity is built.
			params.put("timestamp", String.valueOf(new Date().getTime()));
			params.put("platform", deviceInfo.getPlatform());
			params.put("model", deviceInfo.getManufacturer() + "_" + deviceInfo.getModel());
			params.put("type", "wspx-crash");
			params.put("fromSDK", this.crashInfo.getFromSdk() + "");
			params.put("codec", "gzip");
			params.put("summary", this.crashInfo.getSummary());
			params.put("appVersion", reportInfo.getAppVersion());
			params.put("sdkVersion", ProxyProvider.getSdkVersion());
			String msg = "crash report: " + params.toString();
			MultipartFormEntity form = new MultipartFormEntity();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.addField(entry.getKey(), entry.getValue());
			}
			// Added last, so the closing boundary that MultipartFormEntity appends when its
			// content length is first read ends this part directly.
			form.addBytesPart("filename", "crashlog.gzip", this.crashInfo.getData(), true);
			return form;
		} catch (Exception e) {
			return null;
		}
	}
}
