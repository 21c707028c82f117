package com.lanritia.android.hyt.util.where;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter named in the ListAdapter style: subclasses give getCount() and may override
 * getView(), which by default builds the item as AbstractWheelTextAdapter does.
 */
public abstract class AbstractWheelAdapter extends AbstractWheelTextAdapter {

	protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
		super(context, itemResource, itemTextResource);
	}

	public abstract int getCount();

	public View getView(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	@Override
	public final int getItemsCount() {
		return getCount();
	}

	@Override
	public final View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getCount()) {
			return null;
		}
		return getView(index, convertView, parent);
	}
}
