/*
 * Pairs one spec button with its state, its ModelInfo data and two flags. ButtonGroupView creates
 * one item per button and changes the state and data as buttons are clicked or updated. mEnabled
 * starts true; mIsHaveData starts false until set.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.bean;

import android.widget.Button;

import com.lanritia.android.hyt.domain.publishgoods.bean.ModelInfo;

public class GoodsModeItem {
	/**按钮*/
	private Button mButton;
	private GoodsModeBtnState mBtnState;
	private ModelInfo mData;
	
	/**是否已经发布*/
	private boolean mIsHaveData ;
	/**
	 * Set to true by the constructor; nothing in this class reads it except the getter.
	 */
	private boolean mEnabled ;
	public GoodsModeItem(){
		mEnabled = true;
	}
	public Button getButton() {
		return mButton;
	}

	public void setButton(Button mButton) {
		this.mButton = mButton;
	}

	public GoodsModeBtnState getBtnState() {
		return mBtnState;
	}
	public void setBtnState(GoodsModeBtnState mBtnState) {
		this.mBtnState = mBtnState;
	}
	public ModelInfo getData() {
		return mData;
	}
	public void setData(ModelInfo mData) {
		this.mData = mData;
	}
	public boolean isIsHaveData() {
		return mIsHaveData;
	}
	public void setIsHaveData(boolean mIsHaveData) {
		this.mIsHaveData = mIsHaveData;
	}
	public boolean isEnabled() {
		return mEnabled;
	}
	public void setEnabled(boolean mEnabled) {
		this.mEnabled = mEnabled;
	}
	
	
}
