/*
 * Supplies a twelve-key numeric keypad to an adapter view: digits 1 to 9, then a delete key, 0 and
 * a confirm key. Digit keys show only their text, while the two other keys get white text and
 * their own drawables. With a nonzero maxHeight, each cell is sized to a quarter of it, and
 * touches on a cell are passed on to its text view.
 */
package com.lanritia.android.hyt.activities.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAdapter extends BaseAdapter {
	
	/**
	 * Filled only in the constructor, so positions map to fixed keys: 9 is delete, 10 is zero and
	 * 11 is confirm.
	 */
	private List<KeyboardItemBean> dataList;
	private Context mContext;
	/**
	 * A value of 0 keeps the item layout's own cell height.
	 */
	private int maxHeight;
	
	public KeyboardAdapter(Context mContext,int MaxHeight) {
		super();
		this.mContext = mContext;
		this.maxHeight = MaxHeight;
		dataList = new ArrayList<KeyboardItemBean>();
		dataList.add(new KeyboardItemBean("1", true));
		dataList.add(new KeyboardItemBean("2", true));
		dataList.add(new KeyboardItemBean("3", true));
		dataList.add(new KeyboardItemBean("4", true));
		dataList.add(new KeyboardItemBean("5", true));
		dataList.add(new KeyboardItemBean("6", true));
		dataList.add(new KeyboardItemBean("7", true));
		dataList.add(new KeyboardItemBean("8", true));
		dataList.add(new KeyboardItemBean("9", true));
		dataList.add(new KeyboardItemBean("X", false));
		dataList.add(new KeyboardItemBean("0", true));
		dataList.add(new KeyboardItemBean("确定", false));
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// The holder and the height are set only when a new cell is inflated, and a reused cell
		// keeps them.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_keyboary_view_item_layout, null);
			holder = new ViewHolder();
			
			holder.textView = (TextView) convertView.findViewById(R.id.data_textView);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.grouLayout);
			holder.bgImageView = (ImageView) convertView.findViewById(R.id.bg_Image);
			
			// The text view is stored on the cell layout so the touch listener below can reach it
			// from the view it receives.
			holder.layout.setTag(holder.textView);
			
			//修改数字键盘高度
			if(maxHeight!=0){
				// For maxHeight 802, 802/4 is 200 in integer division, 199.5 after the subtraction
				// and 199 after the cast.
				int H=(int) ((maxHeight/4) - 0.5);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, H);
				holder.layout.setLayoutParams(params);
			}
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		KeyboardItemBean bean = (KeyboardItemBean) getItem(position);
		
		if(bean == null) convertView = null;
		else{
			if(bean.isData()){
				holder.textView.setText(bean.getDataText());
				holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.common_v2_4_a1));
				holder.bgImageView.setVisibility(View.GONE);
			}else{
				holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.common_v2_4_a1));
				// The delete key shows only its icon, and its text is not set here.
				if("X".equals(bean.getDataText())){
					//删除键
					Drawable drawble = mContext.getResources().getDrawable(R.drawable.home_keyboard_delete_onclick_style);
					holder.bgImageView.setImageDrawable(drawble);
					holder.bgImageView.setVisibility(View.VISIBLE);
				}
				if("确定".equals(bean.getDataText())){
					//确定键
					Drawable drawble = mContext.getResources().getDrawable(R.drawable.home_keyboard_enter_onclick_style);
					holder.textView.setText(bean.getDataText());
					holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.common_v2_4_a3));
					// The confirm key replaces the background of its whole cell and uses the a3
					// text size instead of a1.
					holder.layout.setBackgroundDrawable(drawble);
					holder.bgImageView.setVisibility(View.GONE);
				}
			}
			
			// Each bind sets a new listener. It forwards every touch to the cell's text view so
			// that view reacts to presses anywhere in the cell, and it returns false so the
			// layout's own touch handling still runs.
			holder.layout.setOnTouchListener(new View.OnTouchListener() {
				
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					((View)v.getTag()).onTouchEvent(event);
					
					return false;
				}
			});
			
		}
		
		return convertView;
	}

	class ViewHolder{
		LinearLayout layout;
		TextView textView;
		ImageView bgImageView;
	}
	
	/**
	 * One key: its label, and whether it is a digit key drawn as plain text.
	 */
	class KeyboardItemBean {

		private String dataText;
		private boolean isData;

		public KeyboardItemBean(String dataText, boolean isData) {
			this.dataText = dataText;
			this.isData = isData;
		}

		public String getDataText() {
			return dataText;
		}

		public boolean isData() {
			return isData;
		}

		@Override
		public String toString() {
			return "KeyboardItemBean [dataText=" + dataText + ", isData="
					+ isData + "]";
		}
	}
}
