package com.lanritia.android.hyt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
	/**
	 * @param responseStr json reponse Str
	 * @param clz class type
	 * @return	Object cast to clz
	 */
	public static Object getBeanFromJsonString(String responseStr, Class clz) {
		Gson gson = initialGson();
		Object obj = gson.fromJson(responseStr, clz);
		return obj;
	}

	/**
	 * @param obj : request bean 
	 * @return json format string
	 */
	public static String formatBeanToJson(Object obj) {
		Gson gson = initialGson();
		return gson.toJson(obj);		
	}

	private static Gson initialGson(){
		GsonBuilder builder = new GsonBuilder();
		// Only fields marked @Expose are read or written, so an unannotated bean field is silently
		// skipped in both directions.
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson;
	}
}
