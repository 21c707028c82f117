/*
 * Builds one page of a two-page emoji grid that edits a bound EditText when a cell is tapped. The
 * codes ee_1 to ee_35 are generated, this page's slice is taken with a delete cell appended, and
 * an ArrayAdapter shows each code as the drawable of the same name. Tapping an emoji cell looks up
 * a constant in ExperssionSmileUtil by reflection and appends its smiley text. Tapping the delete
 * cell removes the bracketed tag, or the single character, just before the caret.
 */
package com.lanritia.android.hyt.activities.message.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.utils.ExperssionSmileUtil;
import com.lanritia.android.hyt.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 表情输入View
 */
public class ExperssionView extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * Holds the codes ee_1 to ee_35, filled by initDate; setupView takes this page's slice from
	 * it.
	 */
	private List<String> experssionCode;
	public static final String KEY_DELETE = "experssion_delete_expression";
	/**
	 * Sets how many emoji codes are generated; the second page takes everything from index 20 up
	 * to this size.
	 */
	private final int experssionCedeSize = 35;
    private int experssionPage=1;//一个View表示1页表情, 2个View为一组, 1是第一页,2是第二页
	private NoScrollGridView experssionView;
	private Context mContext;
	/**
	 * Stays null when the view is built from XML, and then every tap is ignored.
	 */
	private EditText inputEditText;
	
	/**
	 * The order matters: the codes must exist and the page number must be set before setupView
	 * slices them, and initView must already have found the grid.
	 */
	public ExperssionView(Context context, int experssionPageNo,EditText msgEditText) {
		super(context);
		
		initDate();
		experssionPage = experssionPageNo;
		mContext = context;
		inputEditText = msgEditText;
        
		initView(mContext);
		setupView(mContext);
	}

	/**
	 * Leaves experssionPage at 1 and inputEditText null, so this view shows page one but ignores
	 * taps.
	 */
	public ExperssionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initDate();
		mContext = context;
		initView(mContext);
		setupView(mContext);
	}
	
    @SuppressLint("InflateParams") private void initView(Context _context) {
    	View experssionViews = LayoutInflater.from(_context).inflate(R.layout.chat_experssion_view_layout, null);
    	experssionView = (NoScrollGridView)experssionViews.findViewById(R.id.experssionView);
    	addView(experssionViews);
    }
    
	private void initDate() {
		experssionCode = new ArrayList<String>();
		for (int x = 1; x <= experssionCedeSize; x++) {
			experssionCode.add("ee_" + x);
		}
	}
	
	
	private void setupView(Context _context) {
		//set view
		List<String> exeCodeTmp;
		boolean isFirstPage = false;
		if (1 == experssionPage) {
			isFirstPage = true;
		}
		// Page 1 takes indices 0 to 19 (ee_1 to ee_20) and any other page takes 20 to the end
		// (ee_21 to ee_35), so page 1 has 21 cells and page 2 has 16 once the delete cell is
		// added.
		exeCodeTmp = experssionCode.subList(isFirstPage ? 0 : 20, isFirstPage ? 20 : experssionCode.size());
		exeCodeTmp.add(KEY_DELETE);
		experssionView.setAdapter(new ExperssionAdapter(mContext, 1, exeCodeTmp));
		experssionView.setOnItemClickListener(this);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (inputEditText != null) {
			String experssionCodeTmp = (String) parent.getItemAtPosition(position);
			// Compares by reference, which works because the delete cell holds the KEY_DELETE
			// constant itself, added in setupView.
			if (KEY_DELETE != experssionCodeTmp) {
				Class experssionUtil;
				try {
					experssionUtil = Class.forName("com.lanritia.android.hyt.activities.message.chat.utils.ExperssionSmileUtil");
					// Looks up the public field named by the code, for example ee_3, and reads it
					// as a static with get(null); if the lookup fails, the error is printed and
					// nothing is appended.
					Field field = experssionUtil.getField(experssionCodeTmp);					
					inputEditText.append(ExperssionSmileUtil.getSmiledText(mContext, (String)field.get(null)));					
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else if (KEY_DELETE == experssionCodeTmp &&
					   !TextUtils.isEmpty(inputEditText.getText())) {
				int selectionStart = inputEditText.getSelectionStart();
				if(selectionStart > 0){
					String body = inputEditText.getText().toString();
					String tempStr = body.substring(0, selectionStart);
					   int i = tempStr.lastIndexOf("[");
					   // When the character before the caret is ']' and a '[' comes before it,
					   // deletes back to that last '['. For example, "hi[abc]" with the caret at 7
					   // gives i=2 and leaves "hi". Otherwise a single character is removed.
					   if(']' == body.charAt(selectionStart-1) && i >= 0){
						   inputEditText.getEditableText().delete(i, selectionStart);
					   }else{				
						   inputEditText.getEditableText().delete(selectionStart-1, selectionStart);
					   }
				}	
			}
		}		
	}

	
	//适配器
	private class ExperssionAdapter extends ArrayAdapter<String> {
		
		
		public ExperssionAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Reuses recycled cells through the ViewHolder tag, so findViewById runs only once per
			// cell view.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.experssion_item_view_layout, null);
				holder.experssionView = (ImageView) convertView.findViewById(R.id.experssionView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			
			// Maps the cell's code, the delete key included, to the drawable resource of the same
			// name in this package.
			int experssionResId = getContext().getResources().getIdentifier((String) getItem(position),
																			"drawable",
																			getContext().getPackageName());
			holder.experssionView.setImageResource(experssionResId);	
			
			return convertView;
		}
		
		
		class ViewHolder {
			ImageView experssionView;
		}
		
	}

}
