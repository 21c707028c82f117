/*
 * Feeds an expandable list in which each group is a DirectMailProductBean category and its
 * children are the beans returned by that category's getProducts(). Each row view is inflated once
 * and then reused, with its ButterKnife-bound holder kept in the view's tag. Products with zero
 * stock get a different background and are reported as not selectable. setGroups swaps in a new
 * list and asks the list to redraw.
 */
package com.lanritia.android.hyt.point.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.point.beans.DirectMailProductBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<DirectMailProductBean> groups;

    /**
     * A null list is replaced by an empty one, so getGroupCount returns 0 instead of throwing.
     */
    public ChooseGoodsAdapter(Context context, List<DirectMailProductBean> groups) {
        this.context = context;
        if (groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups = groups;
        }
    }

    /**
     * Returns the stored list itself, so changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<DirectMailProductBean> getGroups() {
        return groups;
    }

    public void setGroups(List<DirectMailProductBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A category whose products list is null counts as having no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getProducts() != null) {
            return groups.get(groupPosition).getProducts().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getProducts().get(childPosition);
    }

    /**
     * Ids are plain positions, so a group id names a slot and not a particular category.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in every group, so they are unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder holder;
        // A fresh view gets a new holder stored as its tag, and a recycled view brings its holder
        // back through getTag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_choose_goods, null);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        DirectMailProductBean directMailProductBean = groups.get(groupPosition);
        // Only the first group hides its top divider, so dividers appear between groups but not
        // above the first.
        if (groupPosition == 0) {
            holder.mTopDivider.setVisibility(View.GONE);
        } else {
            holder.mTopDivider.setVisibility(View.VISIBLE);
        }
        // Both branches set an icon, so a recycled view never keeps the arrow from its earlier
        // position.
        if (isExpanded) {
            holder.mExpandIv.setImageResource(R.drawable.up_2x);
        } else {
            holder.mExpandIv.setImageResource(R.drawable.down_2x);
        }
        // For a null bean the name text from the view's earlier use stays in place.
        if (directMailProductBean != null) {
            holder.mCategoryNameTv.setText(directMailProductBean.getName());
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_child_choose_goods, null);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        DirectMailProductBean productBean = groups.get(groupPosition).getProducts().get(childPosition);
        if (productBean != null) {
            // For example, a stock of 5 is shown as "库存：5".
            holder.mProductCountTv.setText("库存：" + productBean.getStock());
            // Both branches set a background, so a recycled row that held a sold-out product is
            // reset when it shows one in stock.
            if (productBean.getStock() == 0){
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.color.c11));
            }else {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.color.c13));
            }
            holder.mProductNameTv.setText(productBean.getName());
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A product is selectable unless its stock is exactly 0, so a stock of 0 gives false and a
        // stock of 3 gives true.
        return groups.get(groupPosition).getProducts().get(childPosition).getStock() == 0 ? false : true;
    }

    /**
     * The fields are filled by the generated ChooseGoodsAdapter$GroupHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class GroupHolder {
        @BindView(R.id.categoryNameTv)
        public TextView mCategoryNameTv;
        @BindView(R.id.expandIv)
        public ImageView mExpandIv;
        @BindView(R.id.topDivider)
        View mTopDivider;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The fields are filled by ChooseGoodsAdapter$ItemHolder_ViewBinding, so they must remain
     * non-private for that class to assign them.
     */
    class ItemHolder {
        @BindView(R.id.productNameTv)
        TextView mProductNameTv;
        @BindView(R.id.productCountTv)
        TextView mProductCountTv;
        @BindView(R.id.selectableCB)
        CheckBox mSelectedProductCB;
        @BindView(R.id.itemLayout)
        LinearLayout itemLayout;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
