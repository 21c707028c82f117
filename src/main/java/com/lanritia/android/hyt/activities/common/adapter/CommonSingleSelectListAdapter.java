/*
 * Backs a single-choice list from three pieces of state: the row items, the chosen position and a
 * flag for showing values. getView draws each row from that state, reusing rows through a
 * ViewHolder kept in the view's tag. The selected row gets a highlight background and a check icon
 * with its divider hidden, while the other rows get a transparent background and a divider.
 * setItems and setSelectedPosition call notifyDataSetChanged, but clear, addItems and
 * setValueVisible do not.
 */
package com.lanritia.android.hyt.activities.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;

import java.util.ArrayList;
import java.util.List;

public class CommonSingleSelectListAdapter extends BaseAdapter {
    private Context context;
    private List<CommonSingleSelectListItem> items = new ArrayList<CommonSingleSelectListItem>();
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private boolean valueVisible = false;

    public CommonSingleSelectListAdapter(Context context) {
        this.context = context;
    }

    public List<CommonSingleSelectListItem> getItems() {
        return items;
    }

    public void setItems(List<CommonSingleSelectListItem> items) {
        // The list is kept by reference, so later clear and addItems calls also change the
        // caller's list. Null is allowed and makes getCount return 0.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
    }

    public void addItems(List<CommonSingleSelectListItem> items) {
        this.items.addAll(items);
    }

    public void setValueVisible(boolean visible) {
        this.valueVisible = visible;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null contentView means there is no row to reuse, so a new one is inflated. Its
        // ViewHolder is kept in the tag so that later reuse skips the view lookups.
        if (contentView == null) {
            contentView = LayoutInflater.from(this.context).inflate(R.layout.common_single_select_listitem, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // With a null list getCount is 0, so no row is requested and this get is not reached.
        CommonSingleSelectListItem item = items.get(position);

        if (!TextUtils.isEmpty(item.getName()) && viewHolder.labelTv != null) {
            viewHolder.labelTv.setText(item.getName());
        }

        if (!TextUtils.isEmpty(item.getValue()) && viewHolder.valueTv != null) {
            viewHolder.valueTv.setText(item.getValue());
        }

        if (valueVisible && viewHolder.valueTv != null) {
            viewHolder.valueTv.setVisibility(View.VISIBLE);
        }

        // Both branches set the background, check icon and divider, so a reused row never keeps
        // the previous item's selection look.
        if (this.selectedPosition == position) {
            viewHolder.outerLayout.setBackgroundResource(R.drawable.bg_guestor_order_choose_bar);
            viewHolder.checkedIv.setVisibility(View.VISIBLE);
            viewHolder.dividerLine.setVisibility(View.GONE);
        }
        else {
            viewHolder.outerLayout.setBackgroundResource(R.color.transparent);
            viewHolder.checkedIv.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    static class ViewHolder{
        @BindView(R.id.outerlayout)
        View outerLayout;
        @BindView(R.id.labelTv)
        TextView labelTv;
        @BindView(R.id.valueTv)
        TextView valueTv;
        @BindView(R.id.dividerline)
        View dividerLine;
        @BindView(R.id.checked_img)
        ImageView checkedIv;

        ViewHolder(View contentView){
            ButterKnife.bind(this, contentView);
        }
    }
}
