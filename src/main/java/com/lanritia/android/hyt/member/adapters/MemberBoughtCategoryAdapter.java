/*
 * Shows LabelBean tags, each row a name and a checkbox reflecting isSelected, by overriding
 * BaseListAdapter's layout, holder and bind hooks. Selection changes go through setTagSelected,
 * which updates the beans and then redraws.
 */
package com.lanritia.android.hyt.member.adapters;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.adapter.BaseListAdapter;
import com.lanritia.android.hyt.member.beans.LabelBean;

import java.util.List;

public class MemberBoughtCategoryAdapter extends BaseListAdapter {

    public MemberBoughtCategoryAdapter(Context context, List datas) {
        super(context, datas);
    }

    public List<LabelBean> getLabels() {
        // Unchecked cast of the base items. Every entry must be a LabelBean, or reading one later
        // throws ClassCastException.
        return (List<LabelBean>) items;
    }

    public void setLabels(List<LabelBean> labels) {
        // Swaps the data without notifyDataSetChanged, so rows keep their old content until the
        // next redraw.
        this.items = labels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bought_tag;
    }

    protected Holder newHolder() {
        return new Holder();
    }

    @Override
    protected void bindItem(ViewHolder holder, int p, Object data) {
        bindHolder((Holder) holder, p, (LabelBean) data);
    }

    protected void bindHolder(Holder holder, int position, LabelBean labelBean) {
        holder.mTagName.setText(labelBean.getName());
        holder.mCheckBox.setChecked(labelBean.isSelected());
    }

    public void selectTag(int position) {
        setTagSelected(position, true);
    }

    public void deselectTag(int position) {
        setTagSelected(position, false);
    }

    /**
     * Matches by name, so every label sharing the name at position gets the same state. For
     * example, two entries with the same tag name are checked together. A null items list does
     * nothing, and a position outside the list throws.
     */
    public void setTagSelected(int position, boolean selected) {
        if (items != null) {
            LabelBean selectedTag = (LabelBean) items.get(position);
            for (int i = 0; i < items.size(); i++) {
                LabelBean currentTag = (LabelBean) items.get(i);
                if (selectedTag.getName().equals(currentTag.getName())) {
                    currentTag.setSelected(selected);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected ViewHolder createHolder() {
        return newHolder();
    }

    static class Holder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.tagName)
        TextView mTagName;
        @BindView(R.id.boughtTagCB)
        CheckBox mCheckBox;

    }

}
