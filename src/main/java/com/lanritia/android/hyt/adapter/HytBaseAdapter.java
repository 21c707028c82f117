package com.lanritia.android.hyt.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that RefreshLayout fills page by page: setList replaces the rows, addList appends
 * the next page.
 */
public abstract class HytBaseAdapter extends BaseAdapter {

	public abstract void setList(List<? extends Object> list);

	public abstract void addList(List<? extends Object> list);
}
