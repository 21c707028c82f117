/*
 * Feeds LabelBean entries into tag views, putting each label's name into a text view. The
 * background and text colour come from the adapter's disabled flag and from the label's mark
 * value. The label list can be set, appended to or swapped, and each of these refreshes the views
 * through notifyDataSetChanged. isSelectable lets a tag layout ask whether a position may be
 * picked.
 */
package com.lanritia.android.hyt.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class LabelTagAdapter extends BaseAdapter implements ItemSelectable{
	private List<LabelBean> labels;
	private Context context;// 上下文对象
	private LayoutInflater inflater;// 布局管理器对象
	/**
	 * Overwritten on every getView call, so it only ever holds the holder of the row being bound.
	 */
	private LabelViewHolder holder; // 布局及布局控件对象

	private boolean disabled = false;
	public LabelTagAdapter(Context context,boolean disabled)
	{
		this.context = context;
		labels = new ArrayList<LabelBean>();
		inflater = LayoutInflater.from(this.context);
		this.disabled = disabled;
	}
	
	
	/**
	 * Keeps the caller's list object itself, so later addLabels and replaceLabels calls change
	 * that same list. Passing null makes getCount throw.
	 */
	public void setLabels(List<LabelBean> labels){
		this.labels = labels;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isSelectable(int index){
		LabelBean lb = labels.get(index);
		// A label is selectable only when its mark is 1. Any other mark, including -8, is not.
		return lb.getIsMark() == 1;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new LabelViewHolder();// 布局及布局控件对象
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.member_label_tag_item, null);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}
		
		// The disabled styling is applied first, so a label with mark -8 still gets the enabled
		// look on a disabled adapter.
		if(this.disabled){
			holder.tagView.setBackgroundResource(R.drawable.tag_enable_false_backgroud);
			holder.tagView.setTextColor(context.getResources().getColor(R.color.c21));
		}
		
		LabelBean lb = labels.get(position);
		if(TextHelper.isNotEmpty(lb.getName())){
			holder.tagView.setText(lb.getName());
		}
		if(lb.getIsMark()==-8){
			holder.tagView.setBackgroundResource(R.drawable.tag_enable_true_backgroud);
			holder.tagView.setTextColor(context.getResources().getColor(R.color.c3));
		}
		
		return convertView;
	}
	
	public void addLabels(List<LabelBean> l){
		this.labels.addAll(l);;
		notifyDataSetChanged();
	}
	
	
	/**
	 * Clears and then appends, so observers get a single notification for the whole swap.
	 */
	public void replaceLabels(List<LabelBean> l){
		this.labels.clear();
		addLabels(l);
	}

	public final class LabelViewHolder {
		public TextView tagView;
	}
}
