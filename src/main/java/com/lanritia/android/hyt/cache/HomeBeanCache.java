package com.lanritia.android.hyt.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.home.beans.MemberPhoneHistory;
import com.lanritia.android.hyt.message.beans.SystemMsgSaveLocalEntity;

/**
 * 首页、消息等数据的本地缓存：以 JSON 存在应用私有的 SharedPreferences 中，按店铺或用户编码分开存放。
 */
public class HomeBeanCache {

	private static final String PREFS_NAME = "home_bean_cache";
	private static final String KEY_SYSTEM_MSG = "system_msg_%s";
	private static final String KEY_MEMBER_PHONE = "member_phone_%s";

	private static SharedPreferences prefs() {
		return HytApplication.getInstance().getApplicationContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static <T> T read(String key, Class<T> clz) {
		String json = prefs().getString(key, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, clz);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void write(String key, Object bean) {
		prefs().edit().putString(key, bean == null ? null : new Gson().toJson(bean)).commit();
	}

	/** 读取某店铺（或用户）的系统消息，没有时返回 null */
	public static SystemMsgSaveLocalEntity readEntity(String code) {
		return read(String.format(KEY_SYSTEM_MSG, code), SystemMsgSaveLocalEntity.class);
	}

	public static void saveEntity(SystemMsgSaveLocalEntity entity, String code) {
		write(String.format(KEY_SYSTEM_MSG, code), entity);
	}

	public static MemberPhoneHistory get(String userId) {
		return read(String.format(KEY_MEMBER_PHONE, userId), MemberPhoneHistory.class);
	}

	public static void put(String userId, MemberPhoneHistory history) {
		write(String.format(KEY_MEMBER_PHONE, userId), history);
	}
}
