/*
 * Starts an activity with one optional object attached as an extra, and reads it back inside the
 * started activity. Both start methods also add an empty Message under ON_CREATE_DATA_KEY.
 * getParams returns a value only when that marker is present, so an Intent not built here yields
 * null.
 */
package com.dorvovel.libutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;

import java.io.Serializable;

public class IntentParams {
	
	static public final String SERIALIZABLE_EXTRA_KEY = "SerializableParam";
	static public final String PARCELABLE_EXTRA_KEY = "ParcelableParam";

	static public final String ON_CREATE_DATA_KEY = "OnCreateData";

	static public void startWithParams(Activity activity, Class<?> cls, Object param, int flags) {
		Intent i = new Intent(activity, cls);
		Message m = new Message();
		Serializable serializable = null;
		Parcelable parcelable = null;
		// Serializable is tested first, so an object that is both goes under
		// SERIALIZABLE_EXTRA_KEY; an object that is neither is not sent, and getParams then
		// returns null.
		if (param != null) {
			if (param instanceof Serializable) {
				serializable = (Serializable) param;
				i.putExtra(SERIALIZABLE_EXTRA_KEY, serializable);
			} else if (param instanceof Parcelable) {
				parcelable = (Parcelable) param;
				i.putExtra(PARCELABLE_EXTRA_KEY, parcelable);
			}
		}
		i.putExtra(ON_CREATE_DATA_KEY, m);
		activity.startActivity(i);
	}

	/**
	 * Same packing as startWithParams; the result comes back to the caller's onActivityResult with
	 * requestCode.
	 */
	static public void startForResultWithParams(Activity activity, Class<?> cls,
			Object param, int flags, int requestCode) {
		Intent i = new Intent(activity, cls);
		Message m = new Message();
		Serializable serializable = null;
		Parcelable parcelable = null;
		if (param != null) {
			if (param instanceof Serializable) {
				serializable = (Serializable) param;
				i.putExtra(SERIALIZABLE_EXTRA_KEY, serializable);
			} else if (param instanceof Parcelable) {
				parcelable = (Parcelable) param;
				i.putExtra(PARCELABLE_EXTRA_KEY, parcelable);
			}
		}
		i.putExtra(ON_CREATE_DATA_KEY, m);
		activity.startActivityForResult(i, requestCode);
	}
	
	/** Same as startForResultWithParams; the name older screens call. */
	static public void startActivity(Activity activity, Class<?> cls, Object param, int flags, int requestCode) {
		startForResultWithParams(activity, cls, param, flags, requestCode);
	}

	static public Object getParams(Activity activity) {
		Intent intent = activity.getIntent();
		Object obj = null;
		if(null != intent) {
			Message msg = (Message) intent.getParcelableExtra(ON_CREATE_DATA_KEY);
			if (null != msg) {
				Serializable serializable = intent.getSerializableExtra(SERIALIZABLE_EXTRA_KEY);
				if(serializable != null) {
					obj = serializable;
				}
				// When both extras are present the Parcelable one wins, since it is read last.
				Parcelable parcelable = intent.getParcelableExtra(PARCELABLE_EXTRA_KEY);
				if(parcelable != null) {
					obj = parcelable;
				}
			}
		}
		return obj;
	}

}
