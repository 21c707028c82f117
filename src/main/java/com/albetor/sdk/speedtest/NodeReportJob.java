/*
 * HTTP job that posts the collected speed results, together with device, app and network details,
 * to the reportNodeList endpoint, and turns the server's reply into a callback. buildBody
 * assembles a JSON body whose node list is a JSON array encoded with PayloadCodec. parseResponse
 * decodes the reply with PayloadCodec and reports either the returned node or the server's error
 * message. Transport failures reach the same callback through onFailure.
 */
package com.albetor.sdk.speedtest;

import java.util.List;

import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.report.BaseHttpJob;
import com.albetor.sdk.report2.DeviceInfo;
import com.albetor.sdk.report2.ReportInfo;
import com.albetor.sdk.utils.Config;
import com.albetor.sdk.utils.HashUtil;
import com.albetor.sdk.utils.PayloadCodec;
import com.albetor.sdk.utils.SystemUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class NodeReportJob extends BaseHttpJob {
	private final static String TAG = "SpeedTestReportJob";

	public interface ReportCallback {

		void onSuccess(String urlStr);

		void onFailure(String error);
	}

	private final ReportCallback callback;
	private final List<SpeedResult> nodes;

	public NodeReportJob(ReportCallback callback, List<SpeedResult> nodes) {
		super(NodeReportJob.class.getSimpleName());
		this.callback = callback;
		this.nodes = nodes;
	}

	@Override
	protected final void parseResponse(String response) {
		boolean success = false;
		String res = null;
		try {
			// The reply is decoded before JSON parsing. An exception in decoding or parsing ends
			// in onFailure with a null message.
			String resParse = PayloadCodec.decode("", response);
			String readable = "human readable response:" + resParse;
			JSONObject json = new JSONObject(resParse);

			// Here and in the branches below, a reply missing the expected key returns without
			// calling either callback method.
			if (!json.has("success"))
				return;
			success = json.getBoolean("success");
			if (success) {
				if (!json.has("node"))
					return;
				// On success, the node field goes to onSuccess; otherwise errorMsg goes to
				// onFailure.
				res = json.getString("node");

				String bestNode = "the best node is: " + res;
			} else {
				if (!json.has("errorMsg"))
					return;
				res = json.getString("errorMsg");
			}
		} catch (Exception e) {
			success = false;
		}
		if (callback != null) {
			if (success) {
				callback.onSuccess(res);
			} else {
				callback.onFailure(res);
			}
		}
	}

	@Override
	protected final String getUrl() {
		return Config.authUrl + "/frontoffice/reportNodeList";
	}

	@Override
	protected final void onFailure(String error) {
		if (callback != null) {
			callback.onFailure(error);
		}
	}

	@Override
	protected final String getMethod() {
		return "POST";
	}

	@Override
	protected final HttpEntity buildBody() {
		ReportInfo reportInfo = ProxyProvider.getReportInfo();
		DeviceInfo deviceInfo = ProxyProvider.getDeviceInfo();
		String sdkVersion = ProxyProvider.getSdkVersion();
		// The value sent as packageName comes from getDeviceId, and the same value feeds the
		// signature.
		String packageName = reportInfo.getDeviceId();

		// sign param
		String timestamp = SystemUtil.currentDateString();
		// authKey is the MD5 hex digest of the timestamp string followed directly by the id. Both
		// are also sent as plain fields, so the pair that was hashed travels with the body.
		String authKey = HashUtil.md5Hex((timestamp + "" + packageName).getBytes());

		String wifi = ProxyProvider.getNetworkInfo().getNetworkType();
		String carrier = ProxyProvider.getCarrier();
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.getImei());
			json.put("packageName", packageName);
			json.put("timestamp", timestamp);
			json.put("authKey", authKey);
			json.put("sdkVersion", sdkVersion);
			json.put("platform", deviceInfo.getPlatform());
			json.put("appVersion", reportInfo.getAppVersion());
			json.put("networkType", wifi);
			json.put("carrier", carrier);
			json.put("imsi", deviceInfo.getImsi());
			// With null nodes the nodeInfoList field is left out entirely, while an empty list
			// still sends an encoded "[]".
			if (nodes != null) {
				JSONArray array = new JSONArray();
				for (SpeedResult node : nodes) {
					array.put(node.toJson());
				}
				String nodeInfoList = array.toString();
				String nodeInfoDebug = "nodeInfoList: " + nodeInfoList;
				// Only the node list is encoded; every other field travels as a plain JSON value.
				String stringifyArray = PayloadCodec.encode("", nodeInfoList);
				json.put("nodeInfoList", stringifyArray);
			}
			String body = json.toString();
			String bodyStr = "" + body;
			return new StringEntity(json.toString(), "UTF-8");
		} catch (Exception e) {
			// ignore
		}
		// Reached only when building the JSON or the entity threw, in which case no body is
		// returned.
		return null;
	}
}
