/*
 * Feeds an expandable list where each group is a marketing project and its children are that
 * project's tasks. The constructors and setProjects keep the single project list from ever being
 * null. getGroupView and getChildView read that list by position and fill recycled rows through
 * holders kept as view tags. Collapsed and expanded groups swap which separator lines show, and a
 * task's read status, changed by markTaskRead, decides whether its title is bold.
 */
package com.lanritia.android.hyt.message.adapters;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.message.beans.MarketingCalendarProjInfoResBean;
import com.lanritia.android.hyt.message.beans.MarketingCalendarTaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The adapter keeps the passed-in list itself rather than a copy, so the caller and
     * getProjects see the same data.
     */
    private List<MarketingCalendarProjInfoResBean> projects; //营销活动列表

    public ActivitiesAdapter(Context context) {
        this.context = context;
        projects = new ArrayList<>();
    }

    public ActivitiesAdapter(Context context, List<MarketingCalendarProjInfoResBean> projects) {
        this.context = context;
        this.projects = projects;
        if (this.projects == null) {
            this.projects = new ArrayList<>();
        }
    }

    /**
     * Returns the live list; edits to it show after the next notifyDataSetChanged.
     */
    public List<MarketingCalendarProjInfoResBean> getProjects() {
        return projects;
    }

    /**
     * A null argument becomes an empty list, so the group count reads 0 instead of failing.
     */
    public void setProjects(List<MarketingCalendarProjInfoResBean> projects) {
        this.projects = projects;
        if (this.projects == null) {
            this.projects = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void markTaskRead(int groupPosition, int childPosition) {
        // Read status 1 makes the task's title plain in getChildView, which treats 0 as unread.
        projects.get(groupPosition).getTaskList().get(childPosition).setReadStatus(1);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return projects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A project with a null task list counts as having no children.
        return projects.get(groupPosition).getTaskList() != null ? projects.get(groupPosition).getTaskList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return projects.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return projects.get(groupPosition).getTaskList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // Inflated once per new row; the holder stored as the tag is reused when the list
            // hands back a recycled convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_activity_group, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Expanded groups show the divider above their tasks and an up arrow. Collapsed groups
        // hide the divider and show the bottom line, the spacer and a down arrow.
        if (isExpanded) {
            holder.mDividerLine.setVisibility(View.VISIBLE);
            holder.mBottomLine.setVisibility(View.GONE);
            holder.mExpandIv.setImageResource(R.drawable.up_2x);

            holder.mBottomView.setVisibility(View.GONE);
        } else {
            holder.mDividerLine.setVisibility(View.GONE);

            holder.mBottomLine.setVisibility(View.VISIBLE);
            holder.mBottomView.setVisibility(View.VISIBLE);
            holder.mExpandIv.setImageResource(R.drawable.down_2x);
        }
        MarketingCalendarProjInfoResBean bean = projects.get(groupPosition);
        if (bean != null) {
            holder.mTitleTv.setText(bean.getTitle());
            // Only isNew equal to 1 shows the new-message badge.
            if (bean.getIsNew() == 1) {
                holder.mNewMsgIv.setVisibility(View.VISIBLE);
            } else {
                holder.mNewMsgIv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_activity, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The first task of a group gets the top spacer.
        if (childPosition == 0) {
            holder.mTopView.setVisibility(View.VISIBLE);
        } else {
            holder.mTopView.setVisibility(View.GONE);
        }
        // The last task gets the bottom spacer: with three tasks, child 2 matches 3 - 1. A lone
        // task gets both spacers.
        if (projects.get(groupPosition).getTaskList().size() - 1 == childPosition) {
            holder.mBottomView.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomView.setVisibility(View.GONE);
        }
        MarketingCalendarTaskInfoBean bean = projects.get(groupPosition).getTaskList().get(childPosition);
        if (bean != null) {
            // Level 1 gets the red badge and level 2 the purple one; any other level hides the
            // badge.
            switch (bean.getRemindLevel()) {
                case 1:
                    holder.mLevelTv.setBackground(context.getResources().getDrawable(R.drawable.bg_level_red));
                    holder.mLevelTv.setText("重要");
                    holder.mLevelTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.mLevelTv.setBackground(context.getResources().getDrawable(R.drawable.bg_level_purple));
                    holder.mLevelTv.setText("紧急");
                    holder.mLevelTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.mLevelTv.setVisibility(View.GONE);
                    break;
            }

            holder.mTitleTv.setText(bean.getTitle());
            holder.mTimeTv.setText(bean.getCreatedTime());

            // The paint belongs to the recycled TextView, so both branches set the bold flag to
            // keep a previous row's value from carrying over.
            TextPaint paint = holder.mTitleTv.getPaint();
            if (bean.getReadStatus() == 0) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
        return convertView;
    }

    class GroupHolder {
        @BindView(R.id.titleTv)
        TextView mTitleTv;
        @BindView(R.id.newMsgIv)
        ImageView mNewMsgIv;
        @BindView(R.id.expandIv)
        ImageView mExpandIv;
        @BindView(R.id.dividerLine)
        TextView mDividerLine;
        @BindView(R.id.bottomLine)
        TextView mBottomLine;
        @BindView(R.id.bottomView)
        TextView mBottomView;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ItemHolder {
        @BindView(R.id.levelTv)
        TextView mLevelTv;
        @BindView(R.id.titleTv)
        TextView mTitleTv;
        @BindView(R.id.timeTv)
        TextView mTimeTv;
        @BindView(R.id.topView)
        TextView mTopView;
        @BindView(R.id.bottomView)
        TextView mBottomView;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
