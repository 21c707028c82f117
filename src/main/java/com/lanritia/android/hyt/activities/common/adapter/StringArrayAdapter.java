/*
 * Shows a fixed String array in a wheel, putting each string into the R.id.flag TextView of the
 * province layout and returning it as the item text.
 */
package com.lanritia.android.hyt.activities.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.where.AbstractWheelAdapter;

/**
 * Wheel adapter backed by a string array
 */
public class StringArrayAdapter extends AbstractWheelAdapter {
    // Strings to display
    private String[] items;

    public StringArrayAdapter(Context context) {
        super(context, R.layout.province, 0);
    }

    /**
     * @param items the items
     */
    public StringArrayAdapter(Context context, String[] items) {
        super(context, R.layout.province, 0);
        // Unlike ProvinceAdapter, this constructor does not call notifyDataChangedEvent. The array
        // is kept by reference, so element changes are read on the next getView call.
        this.items = items;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        View view = super.getView(index, cachedView, parent);
        TextView textView = (TextView) view.findViewById(R.id.flag);
        textView.setText(items[index]);
        return view;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index];
    }

    /**
     * Same lookup as getItemText but typed as String; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getString(int index){
        return this.items [index];
    }

}
