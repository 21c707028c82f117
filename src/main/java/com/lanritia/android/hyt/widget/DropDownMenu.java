package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单: a row of tabs above a content view. Tapping a tab opens its drop-down view over
 * the content (tapping it again, or the dimmed area, closes it). Tab i belongs to popup view i.
 */
public class DropDownMenu extends LinearLayout {

	private final LinearLayout tabBar;
	private final FrameLayout containerView;
	private View maskView;
	private FrameLayout popupContainer;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private final List<View> popupViews = new ArrayList<View>();
	/** Index of the open tab, -1 when the menu is closed. */
	private int currentTabPosition = -1;

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabBar = new LinearLayout(context);
		tabBar.setOrientation(HORIZONTAL);
		addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		containerView = new FrameLayout(context);
		addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * Builds the tabs, the drop-down views (one per tab, same order) and places the content.
	 */
	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		tabBar.removeAllViews();
		containerView.removeAllViews();
		tabs.clear();
		this.popupViews.clear();
		this.popupViews.addAll(popupViews);
		currentTabPosition = -1;
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < tabTexts.size(); i++) {
			final TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(padding, padding, padding, padding);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(index);
				}
			});
			tabs.add(tab);
			tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		containerView.addView(contentView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		maskView = new View(getContext());
		maskView.setBackgroundColor(0x88888888);
		maskView.setVisibility(GONE);
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		containerView.addView(maskView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		if (popupContainer != null) {
			popupContainer.removeAllViews();
		}
		popupContainer = new FrameLayout(getContext());
		popupContainer.setBackgroundColor(Color.WHITE);
		popupContainer.setVisibility(GONE);
		for (View popup : this.popupViews) {
			popup.setVisibility(GONE);
			popupContainer.addView(popup, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		containerView.addView(popupContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	private void switchMenu(int index) {
		if (currentTabPosition == index) {
			closeMenu();
			return;
		}
		for (int i = 0; i < popupViews.size(); i++) {
			popupViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
			tabs.get(i).setSelected(i == index);
		}
		popupContainer.setVisibility(VISIBLE);
		maskView.setVisibility(VISIBLE);
		currentTabPosition = index;
	}

	public boolean isShowing() {
		return currentTabPosition != -1;
	}

	public void closeMenu() {
		if (currentTabPosition != -1) {
			tabs.get(currentTabPosition).setSelected(false);
			popupViews.get(currentTabPosition).setVisibility(GONE);
			popupContainer.setVisibility(GONE);
			maskView.setVisibility(GONE);
			currentTabPosition = -1;
		}
	}

	/**
	 * Sets the text of the open tab; does nothing when the menu is closed.
	 */
	public void setTabText(String text) {
		if (currentTabPosition != -1) {
			tabs.get(currentTabPosition).setText(text);
		}
	}

	public void setTabTextAt(String text, int index) {
		if (index >= 0 && index < tabs.size()) {
			tabs.get(index).setText(text);
		}
	}

	/**
	 * A disabled tab cannot be opened and is drawn greyed out.
	 */
	public void setTabEnabled(boolean enabled, int index) {
		if (index >= 0 && index < tabs.size()) {
			if (!enabled && currentTabPosition == index) {
				closeMenu();
			}
			tabs.get(index).setEnabled(enabled);
			tabs.get(index).setClickable(enabled);
			tabs.get(index).setAlpha(enabled ? 1f : 0.5f);
		}
	}
}
