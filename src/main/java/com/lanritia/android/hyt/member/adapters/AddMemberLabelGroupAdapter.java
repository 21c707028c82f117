/*
 * Binds a list of label groups to rows for the add-member screen, each row showing the group name
 * above a multi-select flow of that group's labels. When tags in a row are toggled, the callback
 * collects the selected LabelBean objects and passes them, with the row position, to the
 * LabelChangeListener. The group list must be non-null, and setSelectListener must be called
 * before the user can tap a tag, because the callback calls the listener directly.
 */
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
 * 会员对应的标签数据适配器类（用于添加会员的标签显示）
 * 
 */
public class AddMemberLabelGroupAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 标签组信息列表
	private List<LabelGroupBean> groups;
	/**
	 * Receives the selected labels of one group together with that group's row position.
	 */
	private LabelChangeListener selectListener;

	public void setSelectListener(LabelChangeListener selectListener) {
		this.selectListener = selectListener;
	}
	
	/**
	 * 会员对应的标签数据适配器类构造方法
	 * @param content 上下文
	 * @param groups 会员对应的标签组
	 */
	public AddMemberLabelGroupAdapter(Context content, List<LabelGroupBean> groups) {
		// The list is stored as given, not copied, so the adapter reads whatever the caller's list
		// holds when the view asks for rows.
		this.context = content;
		this.groups = groups;
	}

	/**
	 * 获取标签组数量
	 */
	@Override
	public int getCount() {
		// Called directly on groups, so a null list passed to the constructor fails here.
		return this.groups.size();
	}

	/**
	 * 获取指定位置上(position)的标签组对象
	 */
	@Override
	public Object getItem(int position) {
		return this.groups.get(position);
	}

	/**
	 * 获取指定位置上(position)的标签组对象的id
	 */
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow row order rather than the group itself.
		return position;
	}

	/**
	 * 获取包含标签组信息的模板视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new list is created on each bind, and the tag listener below captures it; every
		// callback for this binding clears and refills this same instance, so a listener that
		// keeps the reference sees it change on the next toggle.
		final List<LabelBean> selectedLabels = new ArrayList<LabelBean>();
		AddMemberLabelViewHolder holder;
		// Inflates the row and looks up its child views only once, caching them in the view tag
		// for recycled rows.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.add_member_label_layout, null);
			holder = new AddMemberLabelViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.label_group_name_textview);
			holder.tagLayout = (FlowTagLayout) convertView.findViewById(R.id.member_label_tag_flow_layout);
			convertView.setTag(holder);
		} else {
			holder = (AddMemberLabelViewHolder) convertView.getTag();
		}
		holder.nameView.setText(groups.get(position).getName());
		List<LabelBean> labels = groups.get(position).getLabelList();
		// A fresh tag adapter on every bind keeps a recycled row from carrying over the tag
		// adapter of the group it showed before.
		holder.groupAdapter = new LabelTagAdapter(context, false);
		// 多选模式
		holder.tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
		holder.tagLayout.setAdapter(holder.groupAdapter);
		
		// The listener is replaced on each bind, so the captured position always matches the group
		// this row now shows.
		holder.tagLayout.setOnTagSelectListener(new TagSelectListener() {
			@Override
			public void onTagsSelected(FlowTagLayout parent, List<Integer> selected) {
				selectedLabels.clear();
				if (selected != null && selected.size() > 0) {
					for (Integer index : selected) {
						// Each selected index is a position in this row's tag adapter, whose items
						// are cast back to LabelBean.
						LabelBean label = (LabelBean) parent.getAdapter().getItem(index);
						selectedLabels.add(label);
					}
				// With two tags selected, for example, the listener gets a list of those two
				// labels and this row's position.
				selectListener.onLabelChanged(selectedLabels, position);
				} else {
					// An empty or null selection still reports, with an empty list, so the
					// listener can clear that group's choice.
					selectListener.onLabelChanged(selectedLabels, position);
				}
			}
		});
		
		holder.groupAdapter.addLabels(labels);
		return convertView;
	}

	/**
	 * 标签组视图持有者
	 * 
	 */
	public final class AddMemberLabelViewHolder {
		public TextView nameView;
		public FlowTagLayout tagLayout;
		public LabelTagAdapter groupAdapter;
	}
}
