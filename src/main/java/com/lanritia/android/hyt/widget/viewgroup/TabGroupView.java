/*
 * Builds a horizontal bar of tab buttons. The addButton overloads inflate or accept buttons and
 * store them in btnList, with index counting them. addView then attaches them as children, giving
 * each button an id equal to its 1-based position and putting 1-pixel gray dividers between
 * several buttons. setButtonSwitchListener must run after the buttons are added, because it wires
 * only the buttons present at that moment. A click maps the id back to a 0-based position, marks
 * only that button selected and pressed, stores the 1-based selection and notifies the listener.
 */
package com.lanritia.android.hyt.widget.viewgroup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**底部导航栏水平线型布局*/
public class TabGroupView extends LinearLayout {

	/**
	 * Number of buttons held in btnList. getCount returns this value, and it bounds the loops in
	 * addView and in the click handler.
	 */
	private int index = 0;

	// 中文显示文本
	private List<String> labelList = new ArrayList<String>();
	// 存放底部按钮View
	private List<View> btnList = new ArrayList<View>();

	private int count;

	private Context mContext;

	// 监听切变
	private int previewIndex = -1;

	/**
	 * Holds the selected button's 1-based position, which is its view id; both accessors subtract
	 * 1 before reading btnList.
	 */
	private int selectedButtonIndex;

	public int getSelectedButtonIndex() {
		return selectedButtonIndex;
	}

	/**
	 * Takes a 1-based position, e.g. 2 marks btnList.get(1) selected; other buttons' state is left
	 * as it is.
	 */
	public void setSelectedButtonIndex(int selectedItemId) {
		selectedButtonIndex = selectedItemId;
		btnList.get(selectedItemId - 1).setSelected(true);
	}

	/**
	 * Returns the tag that the map-based addButton sets, i.e. the map key of the selected button.
	 */
	public String getSelectedButtonTag() {
		return (String) btnList.get(selectedButtonIndex - 1).getTag();
	}

	public List<View> getBtnList() {
		return btnList;
	}


	/**
	 * Reports index, the number of buttons added, not the count field that setCount writes.
	 */
	public int getCount() {
		return index;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public TabGroupView(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public TabGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	/**
	 * 添加按钮上的文字
	 * 
	 * @param buttonLabel
	 *            添加底部按钮文字
	 */
	public void addButton(String buttonLabel) {

		// The label gets its own inflated button carrying the label text.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_button, null);
		// Appends without clearing, so repeated calls grow the bar; the tab_button layout must
		// inflate a Button for this cast to succeed.
		Button tabButton = (Button) view;
		tabButton.setText(buttonLabel);
		index = index + 1;
		labelList.add(buttonLabel);
		btnList.add(tabButton);
	}
	
	/**
	 * Appends a caller-supplied button without recording a label, so labelList and btnList can
	 * differ in length.
	 */
	public void addButton(Button button) {
		index = index + 1;
		btnList.add(button);
	}

	/**
	 * 添加底部按钮view
	 * 
	 * @param buttonLabels
	 */
	public void addButton(List<String> buttonLabels) {

		// Replaces any earlier buttons instead of appending; views that addView already attached
		// are not removed here.
		labelList.clear();
		btnList.clear();
		index = 0;

		for (String buttonLabel : buttonLabels) {
			// Each label gets its own inflated button carrying the label text.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_button, null);
			Button tabButton = (Button) view;
			tabButton.setText(buttonLabel);
			index = index + 1;
			labelList.add(buttonLabel);
			btnList.add(tabButton);
		}
	}
	
	public void addButton(Map<String,String> buttonLabels) {
		
		// Button order follows the map's key iteration order, so a LinkedHashMap keeps insertion
		// order while a HashMap gives no fixed order. Each key becomes the button tag and its
		// value the shown text.
		Set<String> keyset = buttonLabels.keySet();
		
		labelList.clear();
		btnList.clear();
		index = 0;

		for (String buttonLabel : keyset) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_button, null);
			Button tabButton = (Button) view;
			tabButton.setTag(buttonLabel);
			tabButton.setText(buttonLabels.get(buttonLabel));
			index = index + 1;
			labelList.add(buttonLabels.get(buttonLabel));
			btnList.add(tabButton);
		}
			
		
	}

	/**
	 * 添加按钮到viewgroup中
	 */
	public void addView(){

		// A single button fills the whole bar with id 1; several buttons share the width equally
		// through weight 1 and a zero base width.
		if(this.getCount() == 1){
			Button tabButton = (Button) this.btnList.get(this.getCount() - 1);
			tabButton.setId(1);

			LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			this.addView(tabButton, lp);
		}else{

			for(int i=0; i<this.getCount(); i++){

				Button tabButton = (Button) this.btnList.get(i);
				// Ids are 1-based positions, and the click handler subtracts 1 to find the button
				// in btnList, so the ids must be set here before clicks arrive.
				tabButton.setId(i + 1);

				LayoutParams lp = new LayoutParams(0,
						LayoutParams.FILL_PARENT);
				lp.weight = 1;
				tabButton.setLayoutParams(lp);
				this.addView(tabButton);
				// A divider follows every button but the last, e.g. three buttons give button,
				// divider, button, divider, button.
				if(i!=this.getCount()-1){
					View fiView = new View(getContext());
					LayoutParams fiLp=new LayoutParams(1, LayoutParams.FILL_PARENT);
					fiView.setLayoutParams(fiLp);
					fiView.setBackgroundColor(Color.LTGRAY);
					this.addView(fiView);
				}
			}
		}
	}

	/**
	 * 选中时按钮时背景改变
	 */
	public void setButtonSwitchListener(final OnButtonSwitchListener listener) {
		// Only buttons present now get a click handler; buttons added later get none.
		final int count = this.getCount();
		int initialIndex = -1;
		// Starting at -1 makes the first click always count as a switch.
		previewIndex = initialIndex;
		for (int i = 0; i < count; i++) {
			btnList.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int t = v.getId() - 1;
					// A click on the button that is already selected does nothing except store
					// previewIndex again.
					if (t != previewIndex) {
						for (int j = 0; j < getCount(); j++) {
							if (j == t) {
								btnList.get(t).setSelected(true);
								btnList.get(t).setPressed(true);
							} else {
								btnList.get(j).setSelected(false);
								btnList.get(j).setPressed(false);
							}
						}
						
						setSelectedButtonIndex(v.getId());
						listener.onButtonSwitch(v);
					}
					previewIndex = t;
				}
			});
		}
	}

	/** 监听按钮切变接口 */
	public interface OnButtonSwitchListener {
		public void onButtonSwitch(View view);
	}

}
