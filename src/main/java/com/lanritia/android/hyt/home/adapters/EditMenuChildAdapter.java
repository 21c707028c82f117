/*
 * Feeds a list of permission-menu entries to a list or grid, showing each entry's name in a row
 * styled by whether its shown flag is set. toggleView flips that flag for one entry, refuses fixed
 * entries with a toast, and then redraws every row. The constructor and setItems keep the caller's
 * list reference, so a caller reading getItems sees the flipped flags. getView reuses row views
 * through a holder stored as the view tag.
 */
package com.lanritia.android.hyt.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;

import java.util.List;

/**
 * 功能模块编辑页面
 */
public class EditMenuChildAdapter extends BaseAdapter {

    private List<CompetenceBean> items;
    private Context context;

    public EditMenuChildAdapter(Context context, List<CompetenceBean> derChilds) {
        super();
        this.items = derChilds;
        this.context = context;
    }

    /**
     * position must be a valid index into items. A null entry at that index skips the toggle, but
     * the redraw below still runs.
     */
    public void toggleView(int position) {
        CompetenceBean childMenu = items.get(position);
        if (childMenu != null) {
            if (childMenu.isFixed()) {
                Toast.makeText(context, "首页固定菜单不能取消显示", Toast.LENGTH_SHORT).show();
            } else {
                childMenu.setView(!childMenu.isView());
            }
        }
        // Runs even when nothing changed, as with a fixed or null entry.
        notifyDataSetChanged();
    }

    /**
     * Unlike toggleView, this does not call notifyDataSetChanged, so the caller must trigger the
     * redraw.
     */
    public void setItems(List<CompetenceBean> derChilds) {
        this.items = derChilds;
    }

    public List<CompetenceBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_menu, null);
            holder = new Holder(convertView);
            // Storing the holder as the tag lets a recycled row skip the view lookups on later
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (items != null) {
            CompetenceBean childMenu = items.get(position);
            if (childMenu != null) {
                holder.menuNameTv.setText(childMenu.getName());

                // Each branch sets both the background and the text color, so a recycled row never
                // keeps the previous entry's style. For example, a shown entry gets the
                // highlighted background and c32 text, while a hidden one gets the grey corner
                // background and c2 text.
                if (childMenu.isView()) {
                    holder.menuLayout.setBackgroundResource(R.drawable.common_v24_color_b11_btn_white_orange_fillet_unclick_bg);
                    holder.menuNameTv.setTextColor(context.getResources().getColor(R.color.c32));
                } else {
                    holder.menuLayout.setBackgroundResource(R.drawable.bg_corner_with_grey);
                    holder.menuNameTv.setTextColor(context.getResources().getColor(R.color.c2));
                }
            }
        }

        return convertView;
    }

    /**
     * The fields are package-private so that the generated binding class can assign them directly.
     */
    static class Holder {
        @BindView(R.id.menuLayout)
        RelativeLayout menuLayout;
        @BindView(R.id.checkedIv)
        TextView checkedIv;
        @BindView(R.id.menuNameTv)
        TextView menuNameTv;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
