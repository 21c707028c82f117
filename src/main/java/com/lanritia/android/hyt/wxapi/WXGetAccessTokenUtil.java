package com.lanritia.android.hyt.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 用微信授权返回的 code 换取 openid / unionid（sns/oauth2/access_token），结果交给监听器。
 */
public class WXGetAccessTokenUtil {

	/** 微信开放平台接口地址，可由设置改指本机 */
	public static String WX_API_HOST = "https://api.weixin.qq.com";

	public interface WXGetAccessTokenResultListener {
		void onResponse(WeixinAuthResult result);
	}

	private final Activity activity;
	private final String code;
	private final WXGetAccessTokenResultListener listener;
	private ProgressDialog progressDialog;

	public WXGetAccessTokenUtil(Activity activity, String code, WXGetAccessTokenResultListener listener) {
		this.activity = activity;
		this.code = code;
		this.listener = listener;
	}

	public void excuteGetWeiXinAccessTokenTask() {
		progressDialog = ProgressDialog.show(activity, null, "正在获取微信授权信息…", true, false);
		new AsyncTask<Void, Void, WeixinAuthResult>() {
			@Override
			protected WeixinAuthResult doInBackground(Void... params) {
				return requestAccessToken();
			}

			@Override
			protected void onPostExecute(WeixinAuthResult result) {
				closeProgressDialog();
				if (result != null) {
					listener.onResponse(result);
				} else {
					activity.finish();
				}
			}
		}.execute();
	}

	private WeixinAuthResult requestAccessToken() {
		HttpURLConnection conn = null;
		try {
			String url = WX_API_HOST + "/sns/oauth2/access_token?appid=" + WeiXinPlatform.WX_APP_ID + "&secret="
					+ WeiXinPlatform.WX_SECRET_KEY + "&code=" + URLEncoder.encode(code, "UTF-8")
					+ "&grant_type=authorization_code";
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			if (!json.has("openid")) {
				return null;
			}
			WeixinAuthResult result = new WeixinAuthResult();
			result.setOpenId(json.optString("openid"));
			result.setUnionid(json.optString("unionid"));
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
