/*
 * Shows a single wheel listing the caller's strings and, on confirm, writes the item at the
 * wheel's position into the target TextView. The constructor calls initView, which shows the
 * dialog first, then inflates the layout, wires both buttons, attaches a TimeItemAdapter and sizes
 * the window to the screen width. Only after that are the target view and the list stored. The
 * adapter reads the items field on every call instead of copying it, and any dismiss() call clears
 * that list, which is the caller's own object, so the caller's list is empty afterwards.
 */
package com.lanritia.android.hyt.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.where.AbstractWheelAdapter;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.List;

public class TimeSelectDialog extends Dialog implements
														  android.view.View.OnClickListener{
	private Button cancelButton;
	private Button confirmButton;
	private WheelView timeWheel;
	private TimeItemAdapter adapter;
	private List<String> items;
	private TextView targetView;
	
	public TimeSelectDialog(Context context, TextView view, List<String> items){
		super(context, R.style.MyDialogStyle);
		
		initView(context);
		targetView = view;

		this.items = items;
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		
		if(items!=null)
			items.clear();
	}
	
	private void initView(final Context context){
		show();
		
		View view = View.inflate(context, R.layout.jd_sendtime_dialog, null);
		
		cancelButton = (Button)view.findViewById(R.id.bt_false);
		confirmButton = (Button)view.findViewById(R.id.bt_true);
		timeWheel = (WheelView)view.findViewById(R.id.wv_time);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		adapter = new TimeItemAdapter(context);
		timeWheel.setViewAdapter(adapter);

        getWindow().setWindowAnimations(R.style.PopupAnimation); //设置窗口弹出动画  
        final Window window = getWindow();  
        final WindowManager.LayoutParams lp = window.getAttributes();  
        final DisplayMetrics d = context.getResources().getDisplayMetrics();  //获取屏幕分辨率  
        final int h = d.heightPixels; //获取屏幕高度  
        final int w = d.widthPixels; //获取屏幕宽度  
        lp.y =0;  //设置窗口在y轴方向上的坐标  
        lp.y += h / 2 - view.getHeight()/2;  
        lp.width = w; //设置对话框宽度  
        window.setAttributes(lp);  
        
        window.setContentView(view);
	}
	

	@Override
	public void onClick(View view){
		int id = view.getId();
		switch(id){
		case R.id.bt_false:
			if(items!=null)
				items.clear();
			dismiss();
		break;
		// Confirm reads the text at the wheel's current position before dismiss clears the list;
		// the reverse order would index an empty list.
		case R.id.bt_true:
			((TextView)targetView).setText(adapter.getItemText(timeWheel.getCurrentItem()));
			dismiss();
		break;
		default:;
		break;
		}
	}
	 /**
     * An item 适配器
     */
    class TimeItemAdapter extends AbstractWheelAdapter {
        
        /**
         * Constructor
         */
        protected TimeItemAdapter(Context context) {
            super(context, R.layout.province, 0);
        }
        
        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            // The base class supplies the row view; its R.id.flag TextView gets the string from
            // items at the same index.
            View view = super.getView(index, cachedView, parent);

        	TextView textView = (TextView)view.findViewById(R.id.flag);
        	textView.setText(items.get(index));
        	
            return view;
        }
        
        @Override
        public int getCount() {
            // Count follows the live list, so it drops to 0 once dismiss clears items.
            return items.size();
        }
        
        @Override
        protected CharSequence getItemText(int index) {
        	return items.get(index);
        }
    }
}
