/*
 * Shows a picker with a day wheel holding today's and tomorrow's labels and an hour wheel of whole
 * hours from 08:00 to 22:00. On confirm it writes the chosen day and hour, separated by a space,
 * into the given EditText. The constructor fills the wheels, makes the window as wide as the
 * screen and shows it, so callers need no show() call. Both scroll listeners compare the hour
 * position with currentHourIndex and snap the hour wheel back when a choice breaks the rule that
 * the mode flag sets.
 */
package com.lanritia.android.hyt.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.adapter.StringArrayAdapter;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.where.OnWheelScrollListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.Calendar;

public class DateTimeSelectDialog extends Dialog implements View.OnClickListener {
	private WheelView dayWheel;
	private WheelView hourWheel;
	private StringArrayAdapter dayAdapter;
	private StringArrayAdapter hourAdapter; 
	private EditText inputView;  //要出入的文本框
	private boolean restrictMode; //是否 需要限制时间
	/**
	 * Boundary shared by both listeners: in restricted mode it is the earliest hour allowed for
	 * today, otherwise the latest hour allowed on either day.
	 */
	private int currentHourIndex; //当前小时的索引
	private Context context;
	private String selectedDay;  //选择的日期
	private String selectedHour;//选择的小时
	private int sentinel = 500;
	public DateTimeSelectDialog(EditText editText, Context context,boolean mode){
		super(context, R.style.MyDialogStyle);
		this.inputView = editText;
		restrictMode=mode;
		View dialogView = View.inflate(context, R.layout.operation_menu_2, null);
		initWindow(context, dialogView);
	}	
	private void initWindow(final Context context, View view) {
		initWheels(context, view);
		setContentView(view);
        getWindow().setWindowAnimations(R.style.PopupAnimation); //设置窗口弹出动画  
        final Window window = getWindow();  
        final WindowManager.LayoutParams lp = window.getAttributes();  
        final DisplayMetrics d = context.getResources().getDisplayMetrics();  //获取屏幕分辨率  
        final int w = d.widthPixels; //获取屏幕宽度  
        final int h = d.heightPixels; //获取屏幕高度  
        lp.y =0;  //设置窗口在y轴方向上的坐标  
        lp.y += h / 2 - view.getHeight()/2;  
        lp.width = w; //设置对话框宽度  
        window.setAttributes(lp);  
        
        window.setContentView(view);
        
        show();
	}
	
	private void initWheels(final Context context, View view) {	
		view.findViewById(R.id.bt_confirm).setOnClickListener(this);
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);
		dayWheel = (WheelView) view.findViewById(R.id.wv_days);
		hourWheel = (WheelView)view.findViewById(R.id.wv_hours);
		final String[] days=new String [2];
		days[0]=getTodayLabel();
		days[1]=getTomorrowLabel();
		final String[] hours=new String[]{"08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00"};
		dayAdapter = new StringArrayAdapter(context, days);
		hourAdapter = new StringArrayAdapter(context, hours);
		dayWheel.setViewAdapter(dayAdapter);
		hourWheel.setViewAdapter(hourAdapter);
		dayWheel.setCurrentItem(0);
		// E.g. at 14:35 the default text "14:00" sits at position 6, so the boundary is 7
		// ("15:00"); at 22:10 indexOfHour gives 15, which is clamped to 14 ("22:00").
		currentHourIndex=Math.min(indexOfHour(hours,getDefaultHourText()),hours.length-1);
		
		
		hourWheel.setCurrentItem(currentHourIndex);

		
		// today may not be combined with an hour before the current one
		dayWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingFinished() {
				if(restrictMode&&dayWheel.getCurrentItem()==0&&hourWheel.getCurrentItem()<currentHourIndex){
					hourWheel.setCurrentItem(currentHourIndex, true);
				}
				selectedDay = dayAdapter.getString(dayWheel.getCurrentItem());
			}
			@Override
			public void onScrollingStarted() {
			}
		});
		
		hourWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingFinished() {
				LogUtil2.logInfo(getClass().toString(), hourWheel.getCurrentItem()+" "+currentHourIndex);
				if(restrictMode){
					if(dayWheel.getCurrentItem()==0&&hourWheel.getCurrentItem()<currentHourIndex){
						hourWheel.setCurrentItem(currentHourIndex, true);
					}
				}else{
					// Without the restriction the boundary is a cap on both days: with a boundary
					// of 7, stopping on 19:00 (position 11) pulls the wheel back to 15:00.
					if(hourWheel.getCurrentItem()>currentHourIndex){
						hourWheel.setCurrentItem(currentHourIndex, true);
					}
				}
				selectedHour = hourAdapter.getString(hourWheel.getCurrentItem());
				
			}
			@Override
			public void onScrollingStarted() {
			}
		});
	}
	
	// returns the index after the matching hour, or 0 when none matches
	public int indexOfHour(String[] hours,String hour){
		// Exact equals match, so the text must use the same zero-padded "HH:00" form that
		// getDefaultHourText returns.
		int length=hours.length;
		for(int i=0;i<length;i++)
			if(hours[i].equals(hour)) return i+1;
		return 0;
	}
	
	public String getTodayLabel(){
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		// Calendar months count from 0, hence the + 1; the parts are not zero-padded, so month
		// value 2 prints as "3".
		int month = rightNow.get(Calendar.MONTH) + 1;
		int day = rightNow.get(Calendar.DAY_OF_MONTH);
		return year+"-"+month+"-"+day+"(今天)";
	}
	
	public String getTomorrowLabel(){
		Calendar rightNow = Calendar.getInstance();
		// Calendar.add carries into month and year, so on a month's last day this yields day 1 of
		// the next month.
		rightNow.add(Calendar.DAY_OF_MONTH, 1);
		int year = rightNow.get(Calendar.YEAR);
		int month = rightNow.get(Calendar.MONTH) + 1;
		int day = rightNow.get(Calendar.DAY_OF_MONTH);
		return year+"-"+month+"-"+day+"(明天)";
	}
	
	@Override
	public void show(){
		super.show();
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bt_confirm){
			// selectedDay is only set by the day wheel's listener, so if that wheel never finished
			// a scroll, today's label is used, which matches the wheel's starting item.
			if(TextHelper.isEmpty(selectedDay)){
				selectedDay=getTodayLabel();
			}else{
				selectedDay=dayAdapter.getString(dayWheel.getCurrentItem());
			}
			// Likewise, an hour wheel that never finished a scroll gives the clamped current clock
			// hour, e.g. "14:00" at 14:35.
			if(TextHelper.isEmpty(selectedHour)){
				selectedHour=getDefaultHourText();
			}else{
				selectedHour=hourAdapter.getString(hourWheel.getCurrentItem());;
			}
			dismiss();
			inputView.setText(selectedDay+" "+selectedHour);
		}
		if (v.getId() == R.id.bt_cancel) {
			dismiss();
		}
	}
	
	public String getDefaultHourText(){
		Calendar rightNow = Calendar.getInstance();
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		// Clamped to the wheel's range, so 6 becomes "08:00" and 23 becomes "22:00"; hours below
		// 10 get a leading zero.
		if(hour<8){ hour=8;}
		if(hour>22){ hour=22;}
		if(hour<10){
			return "0"+hour+":"+"00";
		}else
		return hour+":"+"00";
	}
}
