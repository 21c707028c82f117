/*
 * Base for carts: it holds the selected index that replaceItem reads and a listener list created
 * lazily, and it declares the item operations a cart must supply. clearListeners sets the list
 * back to null, so a later addListener starts a new one.
 */
package com.lanritia.android.hyt.exchange;

import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ExchangeCartBase {

	protected int selectedIndex;

	protected List<ExchangeListener> listeners;

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void addListener(ExchangeListener listener) {
		if (listener == null)
			return;
		if (listeners == null) {
			listeners = new ArrayList<ExchangeListener>();
		}
		// Duplicates are not filtered, so a listener added twice is called twice.
		listeners.add(listener);
	}

	public void removeListener(ExchangeListener listener) {
		if (listener == null || listeners == null || listeners.isEmpty())
			return;
		listeners.remove(listener);
	}

	public void clearListeners() {
		if (listeners == null || listeners.isEmpty())
			return;
		listeners.clear();
		listeners = null;
	}

	public abstract void addItem(ExchangeItemBean item);

	public abstract void updateItem(String code, String note);

	public abstract void removeItem(ExchangeItemBean item);

	public abstract void replaceItem(ExchangeItemBean item);

	public abstract boolean containsCode(String code);

	public abstract void clearItems();

	public abstract int getItemCount();

	public abstract int getTotalExchangeNum();

	public abstract String serialize();
	
	

	public abstract void release();
}
