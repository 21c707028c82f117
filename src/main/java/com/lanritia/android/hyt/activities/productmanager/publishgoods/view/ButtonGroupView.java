/*
 * Lays out one button per spec in vertical rows of one or two buttons, and tracks which spec is
 * focused. setDatas copies the specs into mBtnLists and calls layout. layout inflates the rows
 * and, through addItem, builds mGoodModeItemList in the same index order, so both lists share
 * indexes. onClick finds the item from the button id, moves focus from the old item to the new
 * one, and notifies the listener. updateCurItemData and delCurItemData then change only the
 * focused item's state and data.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsModeBtnState;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsModeItem;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.listener.GoodsModeItemClickListenter;
import com.lanritia.android.hyt.domain.publishgoods.bean.ModelInfo;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品规格
 * 
 * 
 */
public class ButtonGroupView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private GoodsModeItemClickListenter mItemClickListenter;
	private int mMargin;
	private int mBtnHeight; // 按钮高度

	private List<GoodsModeItem> mGoodModeItemList;
	private List<ModelInfo> mBtnLists;// 数据
	/** 初始ID **/
	private final int BTN_START_ID = 100;
	/**
	 * If either name of a candidate pair is longer than this, as measured by StringUtils.length,
	 * each button gets a row of its own.
	 */
	private final int ONE_LINE_MAX_TEXT_LEN = 12;

	/**
	 * The focused item, or null after setDatas until a button is clicked.
	 */
	private GoodsModeItem mFoucsedItem; // 焦点按钮

	public ButtonGroupView(Context context) {
		super(context);
		mBtnLists = new ArrayList<ModelInfo>();
		mGoodModeItemList = new ArrayList<GoodsModeItem>();
		init(context);
	}

	public ButtonGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBtnLists = new ArrayList<ModelInfo>();
		mGoodModeItemList = new ArrayList<GoodsModeItem>();
		init(context);
	}

	/**
	 * 按钮点击监听
	 * 
	 * @param listenter
	 */
	public void setGoodModeItemClickListenter(GoodsModeItemClickListenter listenter) {
		this.mItemClickListenter = listenter;

	}

	/**
	 * Reads the row gap and button height in pixels before the first layout; at construction
	 * mBtnLists is empty, so layout only clears views.
	 */
	public void init(Context context) {
		mContext = context;
		mMargin = context.getResources().getDimensionPixelSize(R.dimen.common_v2_4_d7);
		mBtnHeight = context.getResources()
				.getDimensionPixelSize(R.dimen.common_v2_4_d17);
		mLayoutInflater = LayoutInflater.from(context);
		setOrientation(VERTICAL);
		layout();
	}

	public void setChecked(int position, boolean isChecked) {

	}

	/**
	 * Ignores position and always returns true, as does isFocused.
	 */
	public boolean isChecked(int position) {
		return true;
	}

	public void setFocused(int position, boolean isChecked) {

	}

	public boolean isFocused(int position) {
		return true;
	}

	/**
	 * 设置数据
	 * 
	 * @param dats
	 */
	public void setDatas(List<ModelInfo> dats) {
		// Clears the items and the focus before copying; the check below holds right after clear,
		// so dats is always copied and must not be null, since addAll throws on null.
		mBtnLists.clear();
		mGoodModeItemList.clear();
		mFoucsedItem = null;
		if (mBtnLists != null && mBtnLists.isEmpty()) {
			mBtnLists.addAll(dats);
		}
		layout();
	}
	
	/**
	 * The last item always stands alone. Otherwise an item shares a row with the next one unless
	 * either name is over 12, and a null name allows pairing; the pair "Red" and "Blue" shares a
	 * row.
	 */
	private boolean isNeedOneLineShow(int position){
		int size = mBtnLists.size();
		if(position == (size-1)){
			return true;
		}
		String name1 = mBtnLists.get(position).getGoodModeName(); 
		String name2 = mBtnLists.get(position+1).getGoodModeName();
		if(name1 != null && name2 != null){
			if(StringUtils.length(name1) > ONE_LINE_MAX_TEXT_LEN
					|| StringUtils.length(name2) > ONE_LINE_MAX_TEXT_LEN){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Published items are marked as having data and start CHECKED with the selection background
	 * when shelved, or NORMAL with the plain background when not. Unpublished items start NORMAL
	 * and keep the inflated background. Items are appended in index order, which onClick and
	 * initFocused rely on.
	 */
	private void addItem(Button btn,int index){
		GoodsModeItem item = new GoodsModeItem();
		item.setButton(btn);
		item.setData(mBtnLists.get(index));
		if(mBtnLists.get(index).isPublished()){
			item.setIsHaveData(true);
			if (mBtnLists.get(index).isShelves()) {
				item.setBtnState(GoodsModeBtnState.CHECKED);
				item.getButton().setBackgroundResource(
						R.drawable.selection_single);
			} else {
				item.setBtnState(GoodsModeBtnState.NORMAL);
				item.getButton().setBackgroundResource(
						R.drawable.bg_with_white_strait);
			}
		}else{
			item.setBtnState(GoodsModeBtnState.NORMAL);
		}
		
		btn.setOnClickListener(this);
		btn.setId(index+BTN_START_ID);
		mGoodModeItemList.add(item);
	}
	/**
	 * 布局
	 */
	private void layout() {
		// Rebuilds all rows. With three short names, items 0 and 1 share row one and item 2, the
		// last, gets row two.
		removeAllViews();
		if(mBtnLists == null || mBtnLists.isEmpty()){
			return;
		}
		
		LinearLayout layout;
		int size = mBtnLists.size();
		GoodsModeItem item;
		for (int i = 0; i < size; i++) {
			layout = (LinearLayout) mLayoutInflater
					.inflate(R.layout.button_group_view_one_line_layout, null);
			addView(layout);
			if (i != 0) {
				// The params are read only after addView, because a view inflated with a null root
				// has none until its parent supplies them.
				LayoutParams llParmas = (LayoutParams) layout.getLayoutParams();
				llParmas.topMargin = mMargin;
			}
			Button btn;
			LayoutParams llParmas;
			if(isNeedOneLineShow(i)){
				btn = (Button) mLayoutInflater
						.inflate(R.layout.button_group_view_one_btn_layout,
								null);
				btn.setText(mBtnLists.get(i).getGoodModeName());
				layout.addView(btn);
				llParmas = (LayoutParams) btn.getLayoutParams();
				llParmas.width = LayoutParams.MATCH_PARENT;
				llParmas.height = mBtnHeight;
				addItem(btn,i);
			}else{
				//第一个按钮
				btn = (Button) mLayoutInflater
						.inflate(R.layout.button_group_view_one_btn_layout,
								null);
				btn.setText(mBtnLists.get(i).getGoodModeName());
				layout.addView(btn);
				llParmas = (LayoutParams) btn.getLayoutParams();
				// Weight 1 on each button splits the row equally, and half a margin on each facing
				// side makes a full mMargin gap between them.
				llParmas.weight = 1;
				llParmas.width = LayoutParams.MATCH_PARENT;
				llParmas.height = mBtnHeight;
				llParmas.rightMargin = mMargin / 2;
				addItem(btn,i);
				//第二个按钮
				btn = (Button) mLayoutInflater
						.inflate(R.layout.button_group_view_one_btn_layout,
								null);
				btn.setText(mBtnLists.get(i+1).getGoodModeName());
				layout.addView(btn);
				llParmas = (LayoutParams) btn.getLayoutParams();
				llParmas.weight = 1;
				llParmas.width = LayoutParams.MATCH_PARENT;
				llParmas.height = mBtnHeight;
				llParmas.leftMargin = mMargin / 2;
				addItem(btn, i+1);
				// Skips the partner that was just placed, so the loop's own increment moves to the
				// next row's first item.
				i++;
			}
		}

	}

	/**
	 * Focuses the first published item as CHECKED_AND_FOCUSED, whether or not it is shelved, or
	 * item 0 as FOCUSED if none is published, then notifies the listener. It needs at least one
	 * item, or get(0) throws.
	 */
	private void initFocused() {

		int size = mBtnLists.size();
		for(int i=0;i<size;i++){
			if (mBtnLists.get(i).isPublished()){
				mFoucsedItem = mGoodModeItemList.get(i);
				break;
			}
		}
		if (mFoucsedItem == null) { // 没有数据
			mFoucsedItem = mGoodModeItemList.get(0);
			mFoucsedItem.setBtnState(GoodsModeBtnState.FOCUSED);
			mFoucsedItem.getButton().setBackgroundResource(
					R.drawable.active);
			if(mItemClickListenter != null){
				mItemClickListenter.goodModeItemClick(mFoucsedItem);
			}
		}else{
			mFoucsedItem.setBtnState(GoodsModeBtnState.CHECKED_AND_FOCUSED);
			mFoucsedItem.getButton().setBackgroundResource(
					R.drawable.select_active);
			if(mItemClickListenter != null){
				mItemClickListenter.goodModeItemClick(mFoucsedItem);
			}
		}
		
	}


	@Override
	public void onClick(View v) {
		int id = v.getId()-BTN_START_ID;
		// Ids outside the item range belong to other views and are ignored.
		if(id < 0 || id >= mGoodModeItemList.size()){
			return;
		}
		GoodsModeItem item = mGoodModeItemList.get(id);
		// The old item drops only its focus: FOCUSED goes back to NORMAL and CHECKED_AND_FOCUSED
		// back to CHECKED. Clicking the focused button again therefore drops and regains focus and
		// notifies the listener again.
		if (mFoucsedItem != null) {
			if (GoodsModeBtnState.FOCUSED == mFoucsedItem.getBtnState()) {
				mFoucsedItem.setBtnState(GoodsModeBtnState.NORMAL);
				mFoucsedItem.getButton().setBackgroundResource(
						R.drawable.bg_with_white_strait);
			} else if (GoodsModeBtnState.CHECKED_AND_FOCUSED == mFoucsedItem
					.getBtnState()) {
				mFoucsedItem.setBtnState(GoodsModeBtnState.CHECKED);
				mFoucsedItem.getButton().setBackgroundResource(
						R.drawable.selection_single);
			}

		}

		if (GoodsModeBtnState.NORMAL == item.getBtnState()) {
			item.setBtnState(GoodsModeBtnState.FOCUSED);
			item.getButton().setBackgroundResource(R.drawable.active);
		} else if (GoodsModeBtnState.CHECKED == item.getBtnState()) {
			item.setBtnState(GoodsModeBtnState.CHECKED_AND_FOCUSED);
			item.getButton().setBackgroundResource(R.drawable.select_active);
		}

		mFoucsedItem = item;
		if(mItemClickListenter != null){
			mItemClickListenter.goodModeItemClick(mFoucsedItem);
		}

	}

	/**
	 * Copies the focused spec's name and value into data, which the caller's object receives, so
	 * the new data keeps its spec. Status "1" shows it as checked; any other status shows it as
	 * focused only. With no focus this does nothing.
	 */
	public void updateCurItemData(ModelInfo data) {
		if (mFoucsedItem != null) {
			data.setGoodModeName(mFoucsedItem.getData().getGoodModeName());
			data.setGoodModeValue(mFoucsedItem.getData().getGoodModeValue());
			mFoucsedItem.setIsHaveData(true);
			mFoucsedItem.setData(data);
			if ("1".equals(data.getStatus())) {
				mFoucsedItem.setBtnState(GoodsModeBtnState.CHECKED_AND_FOCUSED);
				mFoucsedItem.getButton().setBackgroundResource(
						R.drawable.select_active);
			} else {
				mFoucsedItem.setBtnState(GoodsModeBtnState.FOCUSED);
				mFoucsedItem.getButton().setBackgroundResource(R.drawable.active);
			}
		}
	}

	public void delCurItemData() {
		if (mFoucsedItem != null) {
			// A plain FOCUSED item is left as it is. Any other state returns to FOCUSED and its
			// data is marked unpublished with "0"; mIsHaveData is not changed.
			if (GoodsModeBtnState.FOCUSED != mFoucsedItem.getBtnState()) {
				mFoucsedItem.setBtnState(GoodsModeBtnState.FOCUSED);
				mFoucsedItem.getButton().setBackgroundResource(R.drawable.active);
				mFoucsedItem.getData().setIsPublished("0");
			}
		}
	}

	public GoodsModeItem getFoucsedItem() {
		return mFoucsedItem;
	}
	/**
	 * Returns the live list, so changes to it affect the item lookups that onClick and initFocused
	 * make.
	 */
	public List<GoodsModeItem> getGoodModeList(){
		return mGoodModeItemList;
	}
}
