/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package com.lanritia.android.hyt.global;

public interface ResultCallback {
	
	public void onResult (Object object);
}
