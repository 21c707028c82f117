/*
 * Replaces Universal Image Loader's network fetch so that image URLs are opened through
 * HttpURLConnection, or HttpsURLConnection for https addresses. By default it uses a 5 s connect
 * timeout and a 20 s read timeout. ImageLoaderHelper installs it as the loader's downloader, while
 * other URI schemes are still served by the inherited BaseImageDownloader code. The response body
 * is returned wrapped in a buffered FlushedInputStream.
 */
package com.lanritia.android.hyt.util.image;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslTrustImageDownloader extends BaseImageDownloader {

	public static final String TAG = "com.lanritia.android.hyt.util.d.a";

	/**
	 * Values are in milliseconds: 5,000 to connect and 20,000 to read. The one-argument
	 * constructor passes these on.
	 */
	public static final int CONNECT_TIMEOUT = 5 * 1000;
	public static final int READ_TIMEOUT = 20 * 1000;

	public SslTrustImageDownloader(Context context) {
		this(context, CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	public SslTrustImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	/**
	 * The library calls this for http and https URIs; extra is not read here.
	 */
	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		URL url = null;
		try {
			url = new URL(imageUri);
		} catch (MalformedURLException e1) {
			Log.e(TAG, e1.getMessage(), e1);
		}
		HttpURLConnection conn = null;
		// Scheme.ofUri picks the branch from the URI's prefix. The https branch applies the
		// timeouts and connects at once. The http branch connects implicitly inside
		// getInputStream, after the timeouts below are applied.
		if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
			HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
			conn = httpsConn;
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.connect();
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		FlushedInputStream inputStream = null;
		// If opening the response stream throws, the exception is logged and the method returns
		// null instead of throwing.
		try {
			inputStream = new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return inputStream;
	}

	/**
	 * Every verify call is passed to the platform's default hostname verifier, so this accepts
	 * exactly what the default accepts.
	 */
	static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
		/**
		 * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String,
		 *      javax.net.ssl.SSLSession)
		 */

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	/**
	 * setDefaultSSLSocketFactory changes the factory for every HttpsURLConnection created
	 * afterwards anywhere in the process. On any exception the stack trace is printed and the
	 * earlier default stays in place.
	 */
	private static void trustAllCertificates() {
		// Install a TLS context that uses the platform's default trust managers
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
