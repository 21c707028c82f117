package com.lanritia.android.hyt.util.where;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 	Wheel view adapter interface.
 */
public interface WheelViewAdapter {

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * @param observer the DataSetObserver object.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
	
	/** 
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible. Note: You should check that
     *            this view is non-null and of an appropriate type before using.
     *            If it is not possible to convert this view to display the
     *            correct data, this method can create a new view. It is not
     *            guaranteed that the convertView will have been previously
     *            created by {@link #getItem(int, View, ViewGroup)}.
     * @return the wheel item View.
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
	 * Return an empty View that can be used e.g. when instantiating items. No
	 * item view will be returned as the result of {@link #getItem(int, View, ViewGroup)} call 
	 * if it's filled with such an "empty item". The empty View will not go through adapter's
	 * recycling mechanism.
	 * 
	 * @param convertView
	 *            the old view to reuse if possible. Note: You should check that
	 *            this view is non-null and of an appropriate type before using.
	 *            If it is not possible to convert this view to display the
	 *            correct data, this method can create a new view. It is not
	 *            guaranteed that the convertView will have been previously
	 *            created by {@link #getEmptyItem(View, ViewGroup)}.
	 * @return the empty item View.
	 */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
	
}
