package com.lanritia.android.hyt.util.files;

import android.content.Context;
import android.text.TextUtils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.HytApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: bundled raw texts (the bank card agreement), JSON caches in the app's files
 * directory, and file names taken from URLs.
 */
public class FileUtils {

	/** Raw text of the bank card service agreement (BankCardDealActivity). */
	public static final int BANKCARD_DEAL = R.raw.bankcard_deal;

	public static String getRawFileString(Context context, int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			return readAll(in);
		} catch (Exception e) {
			return "";
		}
	}

	/** Last path segment of a URL or path, without query: ".../icbc.png?x=1" gives "icbc.png". */
	public static String getFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		int q = url.indexOf('?');
		if (q >= 0) {
			url = url.substring(0, q);
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static boolean isFileExist(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/** Writes a JSON cache file into the app's files directory. */
	public static void writeJson(String fileName, String json) {
		File file = jsonFile(fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			file.delete();
		}
	}

	/** The JSON cache written by writeJson, or null when there is none. */
	public static String readJson(String fileName) {
		File file = jsonFile(fileName);
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			return readAll(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static File jsonFile(String fileName) {
		return new File(HytApplication.getInstance().getFilesDir(), fileName.replace('/', '_'));
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
