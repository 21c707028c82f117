/*
 * Drives an ExpandableListView that has at most one group row and at most one child row. The group
 * row lays out every group bean side by side, and the child row lays out the children of whichever
 * group bean was tapped last. Each group cell gets a HomeMyBabyViewOnGroupItemClickListener that
 * receives this adapter as its GroupClickBeanLinstener. howOnClick records the tapped bean in
 * clickGroupBean, updates the arrow states in groupUiMap, refreshes the list and, for enabled
 * beans, opens the matching screen. setData must run before the list is drawn, and setActivity
 * before taps that reach activity.makeText or the child listeners.
 */
package com.lanritia.android.hyt.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;
import com.lanritia.android.hyt.activities.home.interfaces.GroupClickBeanLinstener;
import com.lanritia.android.hyt.activities.home.interfaces.HomeMyBabyViewOnChildClickLinstener;
import com.lanritia.android.hyt.activities.home.interfaces.HomeMyBabyViewOnGroupItemClickListener;
import com.lanritia.android.hyt.activities.myshop.ShopfittingActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.PublishGoodsActivity;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: HomeMyBabyViewAdapter
 * @Description: 首页ExpandableListView适配器 实现的点击后只打开一页的ExpandableListViViewAdapter
 */
public class HomeMyBabyViewAdapter extends BaseExpandableListAdapter implements
		GroupClickBeanLinstener {

	private Context mContext;
	private List<HomeTranslationsItemBean> groupList;
	/**
	 * Child beans looked up with their group bean as the key, in howOnClick and in getChildView.
	 */
	private Map<HomeTranslationsItemBean, List<HomeTranslationsItemBean>> childList;
	private ExpandableListView expandableListView;
	/**
	 * The group bean tapped last, set by howOnClick and read by getChildView; it is null until the
	 * first tap, and then no child cells are built.
	 */
	private HomeTranslationsItemBean clickGroupBean;
	/**
	 * Arrow state for each group bean: 0 shows no arrow, 1 shows zhangkai on the tapped bean, and
	 * 2 shows zhangkai_line on the other beans.
	 */
	private Map<HomeTranslationsItemBean, Integer> groupUiMap;
	/**
	 * 该参数用于封装Activity
	 */
	private BaseActivity activity;

	public HomeMyBabyViewAdapter(Context mContext,
			ExpandableListView expandableListView) {
		this.mContext = mContext;
		this.expandableListView = expandableListView;
		groupUiMap = new HashMap<>();
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public void setData(List<HomeTranslationsItemBean> groupList,
			Map<HomeTranslationsItemBean, List<HomeTranslationsItemBean>> childList) {
		this.groupList = groupList;
		this.childList = childList;
		groupUiMap.clear();

		// Every group bean starts at state 0, so the unboxing lookup in getGroupView finds each
		// bean; groupList must be non-null because it is iterated here.
		for (HomeTranslationsItemBean bean : groupList) {
			groupUiMap.put(bean, 0);
		}

	}

	@Override
	public int getGroupCount() {

		// All group beans share one row, so the count is 1 whenever any exist; getGroup and
		// getChild return null because the views read groupList, childList and clickGroupBean
		// directly.
		return groupList == null || groupList.isEmpty() ? 0 : 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// There is one child row whenever any child lists exist; getChildView decides which
		// children to show from clickGroupBean.
		return childList == null || childList.isEmpty() ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_my_babay_item_group_layout, null);
			holder = new GroupViewHolder();

			holder.mainLayout = (LinearLayout) convertView
					.findViewById(R.id.groupMainLayout);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// 只有有数据是才显示
		if (groupList == null || groupList.isEmpty()) {
			convertView = null;

		} else {

			// The row is rebuilt from scratch on every call, so cells left from an earlier call
			// are removed first.
			holder.mainLayout.removeAllViews();

			for (HomeTranslationsItemBean bean : groupList) {

				View groupItemView = LayoutInflater.from(mContext).inflate(
						R.layout.home_competec_item_layout, null);

				TextView numTextVeiew = (TextView) groupItemView
						.findViewById(R.id.orderNum_TextVeiw);
				TextView nameTextView = (TextView) groupItemView
						.findViewById(R.id.tetail_TextView);
				ImageView resIamgeView = (ImageView) groupItemView
						.findViewById(R.id.img_View);
				ImageView bowImageView = (ImageView) groupItemView
						.findViewById(R.id.youbiao_ImageView);

				numTextVeiew.setVisibility(View.INVISIBLE);

				nameTextView.setText(bean.getItemName());
				resIamgeView.setImageDrawable(mContext.getResources()
						.getDrawable(bean.getImageResId()));

				// 根据展开状态设置箭头
				switch (groupUiMap.get(bean)) {
				case 0:
					bowImageView.setImageDrawable(null);
					bowImageView.setVisibility(View.INVISIBLE);
					break;
				case 1:
					bowImageView.setImageResource(R.drawable.zhangkai);
					bowImageView.setVisibility(View.VISIBLE);
					break;
				case 2:
					bowImageView.setImageResource(R.drawable.zhangkai_line);
					bowImageView.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}

				resIamgeView.setAlpha(bean.canClickerBle() ? 255 : 100);
				// 设置字体颜色
				if (bean.canClickerBle()) {
					nameTextView.setTextColor(mContext.getResources().getColor(
							R.color.common_v24_b5));
				} else {
					nameTextView.setTextColor(mContext.getResources().getColor(
							R.color.common_v24_b3));
				}

				// Giving every cell a weight of 1.0 shares the row space equally among the group
				// beans.
				LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1.0f);

				groupItemView.setLayoutParams(parmas);

				// The listener receives this adapter, so a tap on the cell can reach howOnClick
				// with that cell's bean.
				groupItemView
						.setOnClickListener(new HomeMyBabyViewOnGroupItemClickListener(
								bean, childList, expandableListView,
								HomeMyBabyViewAdapter.this));

				holder.mainLayout.addView(groupItemView);
			}

			// The background depends on whether the single group is expanded: w_r when collapsed,
			// w when expanded.
			if (!expandableListView.isGroupExpanded(0)) {
				holder.mainLayout.setBackgroundResource(R.drawable.w_r);
			} else {
				holder.mainLayout.setBackgroundResource(R.drawable.w);
			}

		}

		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder = null;

		if (convertView == null) {
			holder = new ChildViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_my_babay_item_child_layout, null);

			holder.mainLayout = (LinearLayout) convertView
					.findViewById(R.id.childMainLayout);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// The child row is filled only after a tap on a group bean whose child list is non-empty.
		if (clickGroupBean != null && childList.get(clickGroupBean) != null
				&& !childList.get(clickGroupBean).isEmpty()) {
			List<HomeTranslationsItemBean> list = childList.get(clickGroupBean);

			holder.mainLayout.removeAllViews();

			for (HomeTranslationsItemBean bean : list) {

				View view = LayoutInflater.from(mContext).inflate(
						R.layout.home_gridview_item_layout, null);

				ImageView imageVew = (ImageView) view
						.findViewById(R.id.img_View);
				TextView nameTextView = (TextView) view
						.findViewById(R.id.tetail_TextView);

				TextView numButTextVeiw = (TextView) view
						.findViewById(R.id.orderNum_TextVeiw);

				TextView msgTextView = (TextView) view
						.findViewById(R.id.msg_TextView);

				// The message and badge texts are always hidden in child cells; only the icon and
				// name are shown.
				msgTextView.setVisibility(View.GONE);
				numButTextVeiw.setVisibility(View.GONE);

				imageVew.setImageResource(bean.getImageResId());
				nameTextView.setText(bean.getItemName());
				imageVew.setAlpha(bean.canClickerBle() ? 255 : 100);

				if (bean.canClickerBle()) {
					nameTextView.setTextColor(mContext.getResources().getColor(
							R.color.common_v24_b5));
				} else {
					nameTextView.setTextColor(mContext.getResources().getColor(
							R.color.common_v24_b3));
				}

				LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1.0f);

				view.setLayoutParams(parmas);

				// Each child cell gets its own listener carrying its bean and the activity set
				// through setActivity.
				view.setOnClickListener(new HomeMyBabyViewOnChildClickLinstener(
						mContext, bean, activity));

				holder.mainLayout.addView(view);

			}

			holder.mainLayout.setBackgroundResource(R.drawable.g_r);

		} else {
			convertView = null;
		}

		return convertView;
	}

	@Override
	public void howOnClick(HomeTranslationsItemBean bean) {
		// Saves the tapped bean first, so the notifyDataSetChanged below rebuilds the child row
		// from that bean's children.
		clickGroupBean = bean;
		List<HomeTranslationsItemBean> list = childList.get(bean);

		// 改变那条线的ui
		if (!expandableListView.isGroupExpanded(0) && list != null
				&& !list.isEmpty()) {
			for (HomeTranslationsItemBean key : groupUiMap.keySet()) {
				// Compares by reference, so only the exact tapped instance gets state 1.
				groupUiMap.put(key, key == bean ? 1 : 2);
			}
		} else {
			for (HomeTranslationsItemBean key : groupUiMap.keySet()) {
				groupUiMap.put(key, 0);
			}
		}

		// Redraws the group row with the new arrows and the child row for the new clickGroupBean.
		this.notifyDataSetChanged();

		// A disabled bean shows its message only when it has no children; a disabled bean with
		// children just reveals them.
		if (!bean.canClickerBle()) {

			if (list == null || list.isEmpty()) {
				activity.makeText(bean.getMsgText());
			}
		} else {

			// 发布商品信息
			if ("发布商品".equals(bean.getItemName())) {

				// A count of -1 skips the remaining-publish message; any other value is shown, for
				// example 3 gives the message with 3.
				if (-1 != bean.getToskNum()) {
					activity.makeText("你还可以发布商品：" + bean.getToskNum() + "次");
				}
				// Records a page-view statistic before opening the publish screen.
				StatisticsUtil.addPV(mContext, "000104");
				mContext.startActivity(new Intent(mContext,
						PublishGoodsActivity.class));

			}
			// 营销工具 不需要处理

			else if ("营销工具".equals(bean.getItemName())) {

			}
			// 店铺装修
			else if ("店铺装修".equals(bean.getItemName())) {

				// Records a page-view statistic before opening the shop-decoration screen.
				StatisticsUtil.addPV(mContext, "000115");
				Intent intent = new Intent(mContext, ShopfittingActivity.class);
				mContext.startActivity(intent);

			}
		}
	}

	class GroupViewHolder {

		LinearLayout mainLayout;

	}

	class ChildViewHolder {

		LinearLayout mainLayout;

	}

}
