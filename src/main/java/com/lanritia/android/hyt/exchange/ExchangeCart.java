/*
 * Keeps one shared exchange cart: a list of scanned items, plus session data such as a serial
 * number, a product list and the code type that decides whether a scanned product is added or
 * replaces the selected item. Items are added, replaced, flagged with error notes, counted and
 * finally flattened by serialize into one delimited string. Listeners and the selected index live
 * in the base class; removeItem, replaceItem and notifyListeners alert listeners, while addItem,
 * updateItem and clearItems leave that to the caller.
 */
package com.lanritia.android.hyt.exchange;

import android.text.TextUtils;

import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.exchange.beans.ExchangeBtnType;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;
import com.lanritia.android.hyt.exchange.beans.ExchangeProductResBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCart extends ExchangeCartBase {

	public static ExchangeCart instance = null;

	private boolean confirmed = false;

	private String serialNumber;

	private int exchangeNum;

	private String goodCode;
	
	private List<ExchangeProductResBean> goodsList;

	private CodeType codeType;
	
	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	public String getGoodCode() {
		return goodCode;
	}

	public void setGoodCode(String goodCode) {
		this.goodCode = goodCode;
	}
	
	
	
	public List<ExchangeProductResBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ExchangeProductResBean> goodsList) {
		this.goodsList = goodsList;
	}

	
	
	/**
	 * Removes only the first product with a matching id. Returning right after the remove stops
	 * the for-each loop from stepping over the modified list. A null or empty list, or a null
	 * product, is ignored.
	 */
	public void removeProduct(ExchangeProductResBean product) {
		if(goodsList == null || goodsList.size() <= 0 || product == null)
			return;
		for(ExchangeProductResBean p : goodsList) {
			if(p.getProductId() == product.getProductId()) {
				goodsList.remove(p);
				return;
			}
		}
	}

	public CodeType getCodeType() {
		return codeType;
	}

	public void setCodeType(CodeType codeType) {
		this.codeType = codeType;
	}

	protected List<ExchangeItemBean> items = new ArrayList<ExchangeItemBean>();

	public List<ExchangeItemBean> getItems() {
		return items;
	}

	/**
	 * Creates the cart lazily under the class lock. The same cart is returned until release clears
	 * it.
	 */
	public synchronized static ExchangeCart getInstance() {
		if (instance == null) {
			instance = new ExchangeCart();
		}
		return instance;
	}

	@Override
	public boolean containsCode(String code) {
		if (TextUtils.isEmpty(code) || items == null)
			return false;
		// Deletable items match on serial and others match on good code, so the same text is
		// checked against a different field depending on the item; an empty code gives false.
		for (ExchangeItemBean item : items) {
			if ((item.isDeletable() && code.equals(item.getSerial()))
					|| (!item.isDeletable() && code.equals(item.getGoodCode()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void addItem(ExchangeItemBean item) {
		if (item == null) {
			return;
		}
		// No notification is sent here; handleQueryResponse alerts its own listeners after adding.
		items.add(item);
	}

	@Override
	public void removeItem(ExchangeItemBean item) {
		if (item == null || items == null || items.isEmpty())
			return;
		items.remove(item);
		notifyListeners();
	}

	@Override
	public void clearItems() {
		if (items == null || items.isEmpty())
			return;
		items.clear();
	}

	@Override
	public void updateItem(String code, String note) {
		if (items == null || items.isEmpty() || TextUtils.isEmpty(code)) {
			return;
		}
		// Every item with a matching good code is flagged, not just the first. Listeners are not
		// notified here, so the caller must call notifyListeners afterwards.
		for (ExchangeItemBean item : items) {
			if (code.equals(item.getGoodCode())) {
				item.setNote(note);
				item.setBtnType(ExchangeBtnType.DELETE_AND_CHANGE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getTotalExchangeNum() {
		if (items == null || items.isEmpty())
			return 0;
		int total = 0;
		for (ExchangeItemBean item : items) {
			// Sums the per-item quantities; for example, items with 2 and 3 give 5.
			total += item.getGoodExchangeNum();
		}
		return total;
	}

	// Overwrites the item at the selected index with the given item's data
	@Override
	public void replaceItem(ExchangeItemBean item) {
		if (item == null || items == null || items.isEmpty()) {
			return;
		}
		// setSelectedIndex must already point at a valid position. The existing object is kept:
		// its serial and remark stay, and its button type resets to DELETE.
		ExchangeItemBean updateItem = items.get(selectedIndex);
		updateItem.setBtnType(ExchangeBtnType.DELETE);
		updateItem.setNote(item.getNote());
		updateItem.setGoodCode(item.getGoodCode());
		updateItem.setGoodExchangeNum(item.getGoodExchangeNum());
		updateItem.setGoodName(item.getGoodName());
		notifyListeners();
	}

	public void notifyListeners() {
		if (listeners != null && !listeners.isEmpty()) {
			for (ExchangeListener exchangeListener : listeners) {
				exchangeListener.onDataChanged();
			}
		}
	}

	// Items are separated by "@IS@"; serial and remark by "@RS@"
	@Override
	public String serialize() {
		// Every item ends with the item separator. For example, a deletable item with serial A and
		// remark r, followed by a plain item with code B, gives A@RS@r@IS@B@IS@. An empty cart
		// gives an empty string.
		StringBuffer sb = new StringBuffer();
		if (items == null || items.isEmpty())
			return sb.toString();
		for (ExchangeItemBean item : items) {
			if (item.isDeletable()) {
				sb.append(item.getSerial() + "@RS@"
						+ item.getRemark() + "@IS@");
			} else {
				sb.append(item.getGoodCode() + "@IS@");
			}
		}
		return sb.toString();
	}

	@Override
	public void release() {
		// Only the static reference is cleared, so the next getInstance builds a fresh, empty
		// cart.
		if (instance != null) {
			instance = null;
		}
	}
}
