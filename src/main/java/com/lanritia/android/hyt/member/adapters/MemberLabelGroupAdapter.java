package com.lanritia.android.hyt.member.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.LabelGroupBean;
import com.lanritia.android.hyt.member.LabelChangeListener;
import com.lanritia.android.hyt.member.TagSelectListener;
import com.lanritia.android.hyt.member.LabelTagAdapter;
import com.lanritia.android.hyt.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员标签值数据适配器
 * 
 */
public class MemberLabelGroupAdapter extends BaseAdapter {

	private Context context;
	private List<LabelGroupBean> groups;
	private LabelChangeListener selectListener;

	public void setSelectListener(LabelChangeListener selectListener) {
		this.selectListener = selectListener;
	}

	public MemberLabelGroupAdapter(Context content, List<LabelGroupBean> groups) {
		this.context = content;
		// Falling back to an empty list makes getCount return 0 for a null input.
		if (groups == null) {
			this.groups = new ArrayList<LabelGroupBean>();
		} else {
			this.groups = groups;
		}
	}

	@Override
	public int getCount() {
		return this.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Shared by every callback of this binding, and cleared and refilled on each toggle.
		final List<LabelBean> selectedLabels = new ArrayList<LabelBean>();
		LabelGroupViewHolder holder;
		// Row views are inflated once and their children cached in the holder stored as the view
		// tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.query_label_group_list_dialog_item, null);
			holder = new LabelGroupViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.label_group_name_textview);
			holder.tagLayout = (FlowTagLayout) convertView
					.findViewById(R.id.member_label_tag_flow_layout);
			convertView.setTag(holder);
		} else {
			holder = (LabelGroupViewHolder) convertView.getTag();
		}
		holder.nameView.setText(groups.get(position).getName());
		List<LabelBean> labels = groups.get(position).getLabelList();
		// A new tag adapter per bind, so a recycled row starts from this group's labels, not the
		// previous one's.
		holder.groupAdapter = new LabelTagAdapter(context, false);
		// 多选模式
		holder.tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
		holder.tagLayout.setAdapter(holder.groupAdapter);
		holder.tagLayout.setOnTagSelectListener(new TagSelectListener() {
			@Override
			public void onTagsSelected(FlowTagLayout parent,
					List<Integer> selected) {
				selectedLabels.clear();
				if (selected != null && selected.size() > 0) {
					for (Integer index : selected) {
						LabelBean label = (LabelBean) parent.getAdapter()
								.getItem(index);
						// The mark is written on the label object returned by the tag adapter, so
						// it stays on that object after the callback.
						label.setIsMark(1);
						selectedLabels.add(label);
					}
				}
				// Runs for an empty selection too, reporting an empty list for this position.
				selectListener.onLabelChanged(selectedLabels, position);
			}
		});
		holder.groupAdapter.addLabels(labels);
		return convertView;
	}

	/**
	 * Caches a row's views and the tag adapter bound to them.
	 */
	public final class LabelGroupViewHolder {
		public TextView nameView;
		public FlowTagLayout tagLayout;
		public LabelTagAdapter groupAdapter;
	}
}
