/*
 * Shows a list of strings, one text view per row, with an optional cap on how many rows appear.
 * setItems replaces the list and refreshes the view, and until it is called the adapter reports
 * zero rows. The constructor's limited flag selects both the row cap and the row layout.
 */
package com.lanritia.android.hyt.member.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.List;

/**
 * 访问历史记录适配器类
 *
 */
public class VisitedHistoryAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 字符串信息列表
    private List<String> items;
    // 数量限制
    private boolean limited = false;
    /**
     * Only applies when limited is true; with limited false the full list is shown whatever this
     * holds.
     */
    private int maxCount = 0;
    /**
     * 访问历史记录适配器的构造方法
     *
     */
    public VisitedHistoryAdapter(Context content, boolean limited, int maxCount) {
        super();
        this.context = content;
        this.limited = limited;
        this.maxCount = maxCount;
    }

    /**
     * Returns the held list itself, which may be null before setItems is called.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Tells the attached view to ask getCount and getView again for the new list.
        notifyDataSetChanged();
    }

    /**
     * 获取数量（内部应对数量过多情况进行了截取）
     */
    @Override
    public int getCount() {
        if (items != null) {
            // With limited true, maxCount 5 and 12 items, 5 rows show; with 3 items, all 3 show.
            if (limited && items.size() > maxCount) {
                return maxCount;
            } else {
                return items.size();
            }
        }
        return 0;
    }

    /**
     * 获取指定位置(position)上的信息
     */
    @Override
    public Object getItem(int position) {
        // Positions come from getCount, so they stay below the cap when limited.
        return items.get(position);
    }

    /**
     * 获取指定位置(position)上信息的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取包含上面信息的模板视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitedHistoryViewHolder holder;
        if (null == convertView) {
            // Since limited is assigned only in the constructor, every recycled view has the
            // layout this branch picked.
            if (limited) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_visited_history, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_member_visited_history, null);
            }
            holder = new VisitedHistoryViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (VisitedHistoryViewHolder) convertView
                    .getTag();
        }
        // With a null or empty list the text is left as it was.
        if (items != null && items.size() > 0) {
            holder.textView.setText(items.get(position));
        }
        return convertView;
    }

    /**
     * Static holder caching the row's single text view.
     */
    static class VisitedHistoryViewHolder {
        TextView textView;
    }
}
