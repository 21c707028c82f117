package com.lanritia.android.hyt.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Encodings the H5 bridge hands to the page: the 16-hex MD5 of a text (tsno and the signed value,
 * the same rule the network layer uses for tsno) and the Base64 of a picture.
 */
public class BitmapEncoder {

	/** The 16-hex MD5 of the text (see Md5Utils.encryptTo16hex). */
	public static String encode(String text) {
		return Md5Utils.encryptTo16hex(text);
	}

	/** The picture as JPEG (quality 100), Base64 without line breaks; "" for null. */
	public static String encodeToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
