/*
 * Static helpers over two private SharedPreferences files and the app's private file area. Device
 * methods use "app_device_info" and app methods use "app_info". The Secure variants pass values
 * through CipherUtils with DB_DES_KEY on write and on read, so a value must be read from the file
 * it was written to, through a matching secure or plain method. saveObject and loadObject
 * round-trip Serializable objects through named private files. Login clearing goes to
 * LoginInfoStore and LoginInfoUtil, and the methods near the end forward to the others. Every
 * write uses commit(), which writes synchronously.
 */
package com.lanritia.android.hyt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

public class StorageUtils {

	/**
	 * putSwitchStatus stores the ordinal, so reordering or inserting constants changes what stored
	 * ints mean. DEFUALT, at ordinal 0, is also what a missing key reads as.
	 */
	public enum SwitchStatus {
		DEFUALT, OPEN, CLOSE;
	}

	/** 加解密所用的密钥 */
	private static final String DB_DES_KEY = "YOUR_DES_KEY_HERE";

	public static final String POINT = "point";
	/**
	 * Second preferences file, used by the app-info, share-value and removeAppInfoKey methods; the
	 * device file is DEVICE_INFO_PREF.
	 */
	private static final String APP_INFO_PREF = "app_info";
	public final static String LAST_UP_DATE = "last_up_date";
	/**
	 * Changing any of these key strings leaves the value stored under the old key unread. For a
	 * flag read with getBooleanShareValue, it reads as true again.
	 */
	public final static String OPEN_GUIDE_PAGE_KEY = "open_guide_page_sharedPreference_v5.0.0";
	public final static String OPEN_PUBLISH_PRODUCT_GUIDE_PAGE_KEY = "open_publish_product_guide_page_key";
	public final static String UPDATE_CANCEL = "update_cancel";// 非强制更新时,用户选择取消更新
	public final static String DELIVERY_SCOPE = "delivery_scope";// 送货范围

	public static final String DEVICE_ID = "devid";
	/** 每英寸像素 */
	public static final String DPI = "dpi";
	/** 屏幕像素宽 */
	public static final String SCREEN_WIDTH = "screen_width";
	/** 屏幕像素高 */
	public static final String SCREEN_HEIGHT = "screen_height";
	public static final String PHONE_TYPE = "phoneType";// 手机类型
	public static final String IMSI = "imsi";// IMSI
	public static final String ICCID = "iccid";// 手机序列号

	public static final String OS = "os";// 手机操作系统
	public static final String OS_VERSION = "osver";// 手机操作系统版本号
	public static final String BRAND = "brand";// 手机品牌
	public static final String MODEL = "model";// 手机机型
	public static final String VERSION_CODE = "versionCode";// 应用程序版本码
	public static final String VERSION_NAME = "VersionName";// 应用程序版本名称

	public static final String LAST_TIME = "last_time";
	public static final String KIT_UPLOAD = "KIT_UPLOAD";
	public static final String CAMPAIGN_GROUP_ID = "campaignGroupIdId";
	public static final String WALMART_CODE = "WalMart_Code";
	public static final String WALMART_USER = "WalMart_USER";
	public static final String NEW_MSG_TIP_STATUS = "new_msg_tip_status";// 新消息是否被提示过
	public static final String OPEN_SMS_TIP_STATUS = "open_sms_tip_status";// 通知打开短信接收通知

	/**
	 * 加密方式存储APP信息
	 * 
	 * @param key
	 * @param value
	 * @param context
	 */
	public static void putSecureString(final String key, String value, final Context context) {
		// DEVICE_INFO_PREF is declared further down, which is allowed because it is a static
		// constant.
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		Editor edit = deviceInfo.edit();
		// An empty or null value is stored without encryption, so getSecureString's empty check
		// returns "" for it. SharedPreferences treats putString with null as removing the key.
		if (TextUtils.isEmpty(value)) {
			edit.putString(key, value);
			edit.commit();
			return;
		}
		try {
			// If encryption throws, the plain value is stored. If decrypting it later throws,
			// getSecureString returns it unchanged.
			value = CipherUtils.encryptDesText(DB_DES_KEY, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		edit.putString(key, value);
		// commit() runs while this log message is built, so the write happens only through this
		// line. The logged value is the encrypted form when encryption succeeded.
		LogUtil2.logError("devuser", String.format("Key=%s Value=%s,%s", key, value, edit.commit() ? "true" : "false"));
	}

	private static final String DEVICE_INFO_PREF = "app_device_info";

	public static void putDeviceFlagByKey(final String key, final boolean value, final Context context) {
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		Editor edit = deviceInfo.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * Reads as false when the key is missing, while getDeviceFlag on the same file reads a missing
	 * key as true.
	 */
	public static boolean getDeviceFlagByKey(final String key, final Context context) {
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		return deviceInfo.getBoolean(key, false);
	}

	/**
	 * 加密存储的解密
	 * 
	 * @param key
	 * @param context
	 * @return
	 */
	public static String getSecureString(final String key, final Context context) {
		// A missing or empty entry returns "", and an entry that fails to decrypt is returned as
		// stored. getDeviceInfoSecure behaves the same way.
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		String doubelValue = null;
		String value = deviceInfo.getString(key, "");
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		try {
			doubelValue = CipherUtils.decryptWithMarker(DB_DES_KEY, value);
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}
		return doubelValue;
	}

	public static int getDeviceInt(final String key, final Context context) {
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		// 0 when the key is missing.
		return deviceInfo.getInt(key, 0);
	}

	public static void putDeviceInt(final String key, final int value, final Context context) {
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		Editor edit = deviceInfo.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void removeDeviceKey(final String key, final Context context) {
		SharedPreferences deviceInfo = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		Editor edit = deviceInfo.edit();
		edit.remove(key);
		edit.commit();
	}

	public static void clearLoginInfo(final Context context) {
		// Clears only this login store; clearAll also clears LoginInfoUtil's data.
		LoginInfoStore.getInstance(context).clearSession();
	}

	/**
	 * 删除APP信息
	 * 
	 * @param key
	 * @param context
	 */
	public static void removeAppInfoKey(final String key, final Context context) {
		// Removes from the app-info file only; removeDeviceKey removes from the device file.
		SharedPreferences deviceInfo = context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE);
		Editor edit = deviceInfo.edit();
		edit.remove(key);
		edit.commit();
	}

	/**
	 * 以加密方式获取APP信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getAppInfoSecure(final Context context, final String key) {
		// Unlike the device-file readers, a missing key is not returned early but passed to
		// decryptWithMarker as "".
		String point = context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).getString(key, "");
		String pointDe = "";
		try {
			pointDe = CipherUtils.decryptWithMarker(DB_DES_KEY, point);
		} catch (Exception e) {
			e.printStackTrace();
			// Re-reads the same entry, so a value that fails to decrypt comes back as stored.
			return context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).getString(key, "");
		}
		return pointDe;
	}

	/**
	 * 以加密方式存储APP信息
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putAppInfoSecure(final Context context, String key, String value) {
		// Empty or null values are stored as given. If encryption throws, the plain text is
		// stored.
		if (!TextUtils.isEmpty(value)) {
			try {
				value = CipherUtils.encryptDesText(DB_DES_KEY, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getDeviceInfoSecure(final Context context, final String key) {
		String point = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE).getString(key, "");
		if (TextUtils.isEmpty(point)) {
			return point;
		}
		String pointDe = point;
		try {
			pointDe = CipherUtils.decryptWithMarker(DB_DES_KEY, point);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointDe;
	}

	/**
	 * 存储APP信息
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putDeviceString(final Context context, String key, String value) {
		// Stored unencrypted. The secure readers on this file try to decrypt it, and return it as
		// stored only if decryption throws.
		context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE).edit().putString(key, value).commit();

	}

	/**
	 * 获取APP信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getDeviceFlag(final Context context, final String key) {
		// Missing keys read as true here but as false through getDeviceFlagByKey.
		return context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE).getBoolean(key, true);
	}

	/**
	 * 存储APP信息
	 * 
	 * @param context
	 * @param key
	 * @param flag
	 */
	public static void putDeviceFlag(final Context context, String key, boolean flag) {
		context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE).edit().putBoolean(key, flag).commit();
	}

	/**
	 * 存储开关信息
	 * 
	 * @param context
	 * @param key
	 * @param status
	 */
	public static void putSwitchStatus(final Context context, String key, SwitchStatus status) {
		// status must be non-null, because ordinal() on null throws NullPointerException. OPEN is
		// stored as 1.
		int intStatus = status.ordinal();
		context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE).edit().putInt(key, intStatus).commit();
	}

	/**
	 * 获取开关信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static SwitchStatus getSwitchStatus(final Context context, final String key) {
		SharedPreferences sp = context.getSharedPreferences(DEVICE_INFO_PREF, Context.MODE_PRIVATE);
		// getInt sits outside the try, so a non-int value under this key throws ClassCastException
		// to the caller.
		int index = sp.getInt(key, 0);
		SwitchStatus status = null;
		try {
			// Stored 2 gives CLOSE. An out-of-range index such as 5 or -1 throws
			// ArrayIndexOutOfBoundsException, which is caught and turned into DEFUALT.
			status = SwitchStatus.values()[index];
		} catch (Exception e) {
			status = SwitchStatus.DEFUALT;
		}
		return status;
	}

	/**
	 * @describe(
	 *           Simply save an object to a private file by objectOutputStream.writeObject())
	 * @param context
	 * @param object
	 *            :implements Serializable
	 * @param name
	 *            :the same as save name
	 * @return true: save successfully | false: encounter an exception when
	 *         saving object
	 */
	public static boolean saveObject(Context context, Object object, String name) {
		// true only after writeObject returns. A non-Serializable object makes writeObject throw,
		// which is logged and gives false. Errors while closing are logged but do not change the
		// result. MODE_PRIVATE replaces any existing file of that name.
		boolean result = false;
		FileOutputStream fileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			fileOutputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(object);
			result = true;
		} catch (Exception e) {
			LogUtil2.logError("error", e.getMessage());
		} finally {
			try {
				if (objectOutputStream != null) {
					objectOutputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception ee2) {
				LogUtil2.logError("error", ee2.getMessage());
			}
		}
		return result;
	}

	/**
	 * @describe(
	 *           Simply load an object from a private file by objectInputStream.readObject())
	 * @param context
	 * @param name
	 *            :the same as load name
	 * @return: success: return a Object | failure: return null
	 */
	public static Object loadObject(Context context, String name) {
		// Returns null when the file is absent, when opening or deserializing fails, or when the
		// stored object was null. The caller must cast the result.
		Object object = null;
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			if (fileExists(context, name)) {
				fileInputStream = context.openFileInput(name);
				objectInputStream = new ObjectInputStream(fileInputStream);
				object = objectInputStream.readObject();
			}
		} catch (Exception e) {
			LogUtil2.logError("error", e.getMessage());
		} finally {
			try {
				if (objectInputStream != null) {
					objectInputStream.close();
				}
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (Exception ee2) {
				LogUtil2.logError("error", ee2.getMessage());
			}
		}
		return object;
	}

	/**
	 * @param context
	 * @param name
	 *            :same as save name
	 * @return true: file is exist , false : not exist
	 */
	public static boolean fileExists(Context context, String name) {
		// getFileStreamPath resolves name in the same directory that openFileOutput and
		// openFileInput use, so this matches saveObject's file.
		File f = context.getFileStreamPath(name);
		return f != null && f.exists();
	}

	/**
	 * 清除登录信息（新旧两套登录缓存）
	 */
	public static void clearAll(final Context context) {
		// Clears the LoginInfoStore session first, then LoginInfoUtil's data.
		clearLoginInfo(context);
		LoginInfoUtil.getIntance(context).clearData();
	}

	/**
	 * 读取设备信息文件中的字符串（旧接口，与getDeviceInfoSecure相同）
	 */
	public static String getString(final String key, final Context context) {
		return getDeviceInfoSecure(context, key);
	}

	public static int getInt(final String key, final Context context) {
		return getDeviceInt(key, context);
	}

	public static float getNumberValue(final String key, final Context context) {
		// Reads the int slot and widens it, so a stored 3 becomes 3.0f.
		return getDeviceInt(key, context);
	}

	/**
	 * 以加密方式写入设备信息文件（旧接口，与putSecureString相同）
	 */
	public static void setProperty(final String key, final String value, final Context context) {
		// The String overload encrypts into the device file. The boolean overload below stores a
		// plain device flag, so read the two back with getString and getDeviceFlag respectively.
		putSecureString(key, value, context);
	}

	public static void setProperty(final String key, final boolean value, final Context context) {
		putDeviceFlag(context, key, value);
	}

	public static void removeProperty(final String key, final Context context) {
		// Removes from the device file only.
		removeDeviceKey(key, context);
	}

	/**
	 * APP信息文件中的明文值，没有时为""
	 */
	public static String getShareValue(final Context context, final String key) {
		// Plain read, so a value written by putAppInfoSecure comes back in its encrypted form.
		return context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setShareValue(final Context context, final String key, final String value) {
		context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 没有保存过时为true（用于"首次打开"的标记）
	 */
	public static boolean getBooleanShareValue(final Context context, final String key) {
		return context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).getBoolean(key, true);
	}

	/**
	 * 与getBooleanShareValue同一个值，但没有保存过时为false
	 */
	public static boolean getBoolean(final String key, final Context context) {
		return context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setBooleanShareValue(final Context context, final String key, final boolean value) {
		// Writes the entry that getBooleanShareValue and getBoolean both read.
		context.getSharedPreferences(APP_INFO_PREF, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

}
