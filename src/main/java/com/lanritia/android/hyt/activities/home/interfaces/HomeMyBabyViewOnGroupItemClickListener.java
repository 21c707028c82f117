/*
 * Toggles the first group of an ExpandableListView when a view is clicked, after reporting the
 * clicked bean through a GroupClickBeanLinstener. The constructor registers this same object as
 * the list's group click, expand and collapse listener. Those callbacks do nothing beyond letting
 * the default handling run.
 */
package com.lanritia.android.hyt.activities.home.interfaces;

import android.view.View;
import android.widget.ExpandableListView;

import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: HomeMyBabyViewOnGroupItemClickListener
 * @Description: 我的宝贝点击的事件,当有下拉的时候
 */
public class HomeMyBabyViewOnGroupItemClickListener implements View.OnClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener {

    private HomeTranslationsItemBean bean;

    private Map<HomeTranslationsItemBean, List<HomeTranslationsItemBean>> childList;

    private ExpandableListView expandableListView;
    private GroupClickBeanLinstener howOnClick;

    public HomeMyBabyViewOnGroupItemClickListener(HomeTranslationsItemBean bean,
            Map<HomeTranslationsItemBean, List<HomeTranslationsItemBean>> childList,
            ExpandableListView expandableListView, GroupClickBeanLinstener howOnClick) {
        super();
        this.bean = bean;
        this.childList = childList;
        this.expandableListView = expandableListView;
        this.howOnClick = howOnClick;
        // These calls replace any group listeners already set on the list.
        this.expandableListView.setOnGroupClickListener(this);
        this.expandableListView.setOnGroupExpandListener(this);
        this.expandableListView.setOnGroupCollapseListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs on every click, before the expand state changes.
        howOnClick.howOnClick(bean);
        List<HomeTranslationsItemBean> list = childList.get(bean);
        // Group 0 is expanded only when it is collapsed and the bean has children in childList,
        // looked up through the bean's equals and hashCode. In every other case it is collapsed,
        // including when there is no entry for the bean.
        if (!expandableListView.isGroupExpanded(0) && (list != null && !list.isEmpty())) {
            expandableListView.expandGroup(0);
        } else {
            expandableListView.collapseGroup(0);
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning false lets the list handle the group click itself.
        return false;
    }

}
