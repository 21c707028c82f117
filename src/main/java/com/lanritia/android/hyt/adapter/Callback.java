/*
 * Single-method completion hook, and ResultCallback bounds its type parameter to it.
 */
package com.lanritia.android.hyt.adapter;

public interface Callback {

	public void onComplete();

}
