package com.lanritia.android.hyt.common.widgets.recyclerview.apapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanritia.android.hyt.common.widgets.recyclerview.base.CommonViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list with one row layout; subclasses fill a row in convert. The
 * list is used as given (not copied), so changes to it show after notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	protected Context mContext;
	protected int mLayoutId;
	protected List<T> mDatas;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		mContext = context;
		mLayoutId = layoutId;
		mDatas = datas;
	}

	@Override
	public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return CommonViewHolder.create(mContext, parent, mLayoutId);
	}

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		convert(holder, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public List<T> getDatas() {
		return mDatas;
	}

	protected abstract void convert(CommonViewHolder holder, T item, int position);
}
