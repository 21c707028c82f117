/*
 * Callbacks for shop switching, UI refresh, finishing, logout and module changes.
 */
package com.lanritia.android.hyt.interf;

public interface ActivityListener {

	public abstract void changeShop();

	public abstract void updateUI(Object obj);

	public abstract void finshActivity();

	/**
	 * 切换账号
	 */
	public abstract void logout();
	
	public abstract void moduleChange();

}
