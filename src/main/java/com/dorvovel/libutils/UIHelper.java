/*
 * Starts an activity with one optional argument and reads that argument back in the started
 * activity, using three shared extra keys. The launchers store a Serializable under the serial
 * key, or else a Parcelable under the parcel key. They always add an empty Message under the
 * create-data key, and getActivityParam returns an argument only when that Message marker is
 * present.
 */
package com.dorvovel.libutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;

import java.io.Serializable;

public class UIHelper {
	public final static String BASE_SERIAL_PARAM = "SerializableParam";
	public final static String BASE_PARCEL_PARAM = "ParcelableParam";
	public final static String BASE_CREATE_DATA = "OnCreateData";

	public static void activeView(Activity curActivity, Class<?> nexClass,
			Object param, int animationDirection) {

		Intent it = new Intent(curActivity, nexClass);
		Message msg = new Message();

		if (null != param) {
			// A class that is both Serializable and Parcelable is stored only as Serializable; an
			// object that is neither is dropped without notice.
			if (param instanceof Serializable) {
				it.putExtra(BASE_SERIAL_PARAM, (Serializable) param);
			} else if (param instanceof Parcelable) {
				it.putExtra(BASE_PARCEL_PARAM, (Parcelable) param);
			}
		}

		it.putExtra(BASE_CREATE_DATA, msg);

		curActivity.startActivity(it);
	}

	public static void activeViewForResult(Activity curActivity,
			Class<?> nexClass, Object param, int animationDirection,
			int reqCode) {

		// Puts the same extras as activeView; the result returns to curActivity's onActivityResult
		// with reqCode.
		Intent it = new Intent(curActivity, nexClass);
		Message msg = new Message();

		if (null != param) {
			if (param instanceof Serializable) {
				it.putExtra(BASE_SERIAL_PARAM, (Serializable) param);
			} else if (param instanceof Parcelable) {
				it.putExtra(BASE_PARCEL_PARAM, (Parcelable) param);
			}
		}

		it.putExtra(BASE_CREATE_DATA, msg);

		curActivity.startActivityForResult(it, reqCode);
	}

	/**
	 * 检查activity参数
	 */
	public static Object getActivityParam(Activity activity) {
		// Returns null without the marker, without an argument or without an intent; if both keys
		// are set, the Parcelable wins because it is read last.
		Object obj = null;

		Intent in = activity.getIntent();
		if (null != in) {
			Message msg = in.getParcelableExtra(BASE_CREATE_DATA);
			if (null != msg) {
				Serializable serializable = in
						.getSerializableExtra(BASE_SERIAL_PARAM);
				if (null != serializable) {
					obj = serializable;
				}

				Parcelable parcelable = in
						.getParcelableExtra(BASE_PARCEL_PARAM);
				if (null != parcelable) {
					obj = parcelable;
				}
			}
		}
		return obj;
	}
}
