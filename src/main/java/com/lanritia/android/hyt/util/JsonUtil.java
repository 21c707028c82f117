/*
 * Converts between JSON text and objects with Gson, building a new Gson on each call that reads
 * and writes only fields marked with @Expose.
 */
package com.lanritia.android.hyt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {
	
	public static Object fromJson2(String json,Class clazz) {
		return JsonUtil.createGson().fromJson(json, clazz);
	}
	
	public static <T> T fromJson(String json, Class<T> clazz) {
		return JsonUtil.createGson().fromJson(json, clazz);
	}

	public static String toJson2(Object obj) {
		return JsonUtil.createGson().toJson(obj);
	}
	private static Gson createGson() {
		GsonBuilder builder = new GsonBuilder();
		// Fields without @Expose are skipped both ways, so after parsing they keep their default
		// values.
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson;
	}
}
