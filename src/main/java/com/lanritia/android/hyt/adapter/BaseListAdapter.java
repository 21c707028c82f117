/*
 * Generic list adapter over a caller-owned List using the view-holder pattern. Subclasses supply a
 * layout id, a holder factory and bindItem. getView inflates a row only when no recycled view is
 * passed in, binds the holder's views with ButterKnife and stores the holder as the row's tag.
 * Recycled rows reuse that tag.
 */
package com.lanritia.android.hyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseListAdapter<B, H extends BaseListAdapter.ViewHolder> extends BaseAdapter {

	public static class ViewHolder {

		public void bindViews(View view) {
			ButterKnife.bind(this, view);
		}
	}

	protected Context context;
	/**
	 * Kept by reference, so changes the owner makes show up after notifyDataSetChanged.
	 */
	protected List<B> items;

	public BaseListAdapter(Context context, List<B> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public B getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (null == convertView) {
			// Passing parent with attachToRoot false gives the row its layout params without
			// adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
			holder = createHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			// The cast relies on every recycled row having been built in the branch above with an
			// H as its tag.
			holder = (H) convertView.getTag();
		}

		bindItem(holder, position, getItem(position));
		return convertView;
	}

	protected abstract int getLayoutId();

	protected abstract void bindItem(H holder, int position, B item);

	protected abstract H createHolder();
}
