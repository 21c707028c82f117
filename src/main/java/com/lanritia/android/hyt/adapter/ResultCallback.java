/*
 * Generic hook that delivers one result, whose type must implement Callback.
 */
package com.lanritia.android.hyt.adapter;

public interface ResultCallback<T extends Callback> {

	public void onResult(T results);

}
