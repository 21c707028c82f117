/*
 * Offers a day wheel with today and tomorrow and an hour wheel from 08:00 to 22:00, and on confirm
 * writes "day hour" into an EditText. initView derives a default hour row from the current time,
 * and the scroll listeners use it as a bound. With isBefore, today's hour cannot go below that
 * row; without it, no hour on either day can go above it. dayStr and hourStr are set only when a
 * wheel stops, and confirm falls back to computed values while they are blank.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shop.adapter.DateTimeAdapter;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.where.OnWheelScrollListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.Calendar;

/**
 * 两日时分选择
 * 
 * 
 */
public class TwoDayTimeDialogUtils extends Dialog implements View.OnClickListener{

	private WheelView dayWheelView, hourWheelView;

	private DateTimeAdapter dayAdapter, hoursAdapter;
 
	private String dayStr,hourStr;

	private EditText etTime;

	/**
	 * Chooses which side of defaultHourIndex the hour wheel is held to.
	 */
	private boolean isBefore;
	
	/** Scrolling duration */
	private int scrollDuration = 500;
	
	private Context context;
	
	/**
	 * Set once in initView and then used by both scroll listeners as the bound row.
	 */
	private int defaultHourIndex;

	public TwoDayTimeDialogUtils(EditText etTime, Context activity,boolean isBefore) {
		super(activity, R.style.MyDialogStyle);
		this.etTime = etTime;
		this.isBefore = isBefore;
		View view = View.inflate(activity, R.layout.operation_menu_2, null);
		initDialog(activity, view);
	}

	private void initDialog(Context context, View view) {
		initView(context, view);
		setContentView(view);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		wl.y = 0;
		wl.y += heightPixels / 2 - view.getHeight() / 2 ;
		wl.width = widthPixels;
		window.setAttributes(wl);
		window.setContentView(view);

		show();
	}

	/**
	 * 初始化组件
	 * 
	 * @param activity
	 * @param view
	 */
	private void initView(Context activity, View view) {
		// 按钮
		final View bt_ok = view.findViewById(R.id.bt_confirm);
		bt_ok.setOnClickListener(this);
		final View bt_no = view.findViewById(R.id.bt_cancel);
		bt_no.setOnClickListener(this);

		// 日期、时间
		dayWheelView = (WheelView) view.findViewById(R.id.wv_days);
		hourWheelView = (WheelView) view.findViewById(R.id.wv_hours);
 
       // Both day labels are computed once, when the dialog is built.
       String [] days = new String []{getToday(),getTomrrow()};
       
       String [] hours = new String []{"08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00",
    		   "16:00","17:00","18:00","19:00","20:00","21:00","22:00"};
       
		// 初始化adapter
		dayAdapter = new DateTimeAdapter(activity, days);
		hoursAdapter = new DateTimeAdapter(activity, hours);

		dayWheelView.setViewAdapter(dayAdapter);
		hourWheelView.setViewAdapter(hoursAdapter);
		
		//默认显示今天数据
		dayWheelView.setCurrentItem(0);
		
		
		//默认显示当前时间
		 defaultHourIndex = Math.min(getDefaultHoureIndex(hours,getTime()),hours.length-1);

		hourWheelView.setCurrentItem(defaultHourIndex);

		dayWheelView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted() {
			}

			public void onScrollingFinished() {
				// 滚动结束后改变
				if(isBefore){
					// Going back to today with an hour earlier than the bound animates the hour
					// wheel forward to the bound.
					if(dayWheelView.getCurrentItem() == 0&& hourWheelView.getCurrentItem()<defaultHourIndex)
					{
						hourWheelView.setCurrentItem(defaultHourIndex, true);
					}
				
				}

				dayStr = dayAdapter.getItemTextString(dayWheelView.getCurrentItem());

			}
		});

		hourWheelView.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted() {
			}

			public void onScrollingFinished() {
				// 滚动结束后改变
				LogUtil2.logInfo(getClass().toString(), hourWheelView.getCurrentItem()+" "+defaultHourIndex);
				if(isBefore){
					if(dayWheelView.getCurrentItem() == 0&& hourWheelView.getCurrentItem()<defaultHourIndex)
					{
						hourWheelView.setCurrentItem(defaultHourIndex,true);
					}
				}else{
					
					// Without isBefore, the cap applies whatever day is selected.
					if(hourWheelView.getCurrentItem() > defaultHourIndex)
					{
						hourWheelView.setCurrentItem(defaultHourIndex, true);
					}
					
				}
				
				
				hourStr = hoursAdapter.getItemTextString(hourWheelView.getCurrentItem());
				
			}
		});
	}
	
	
	/**
	 * Returns the row after the matching entry, or 0 when nothing matches. The caller caps the
	 * result to the last row.
	 */
	public int getDefaultHoureIndex(String [] hourStrs,String defaultDate)
	{
		int hourLength = hourStrs.length;
	
		for(int index = 0;index<hourLength;index++)
		{
			if(hourStrs[index].equals(defaultDate))
			{
				return index+1;
			}
		}
		
		return 0;
		
	}
	
	public String getToday() {
		

		Calendar calendar =  Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, hence the +1. Neither month nor day is zero-padded, and the
		// label suffix becomes part of the text written to the EditText.
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		

		return year+"-"+month+"-"+day+"(今天)";
	}
	
	public String getTomrrow() {
		
		Calendar calendar =  Calendar.getInstance();
		
		// Calendar.add rolls over the month and year, so the last day of a month yields the first
		// day of the next.
		calendar.add(Calendar.DATE, 1);
		

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		

		return year+"-"+month+"-"+day+"(明天)";
		 
	}
	
	

	public void show() {
		super.show();
	}

	public void dismiss() {
		super.dismiss();
	}

	public void onClick(View view) {
		
		if(view.getId() == R.id.bt_confirm)
		{
			// dayStr is blank only while the day wheel has never stopped, and then today is used.
			// Otherwise the current row is read again.
			if(StringUtils.isBlank(dayStr))
			{
				dayStr = getToday();
			}else{
				
				dayStr = dayAdapter.getItemTextString(dayWheelView.getCurrentItem());
				
			}
			
			if(StringUtils.isBlank(hourStr))
			{
				// With no hour scroll, getTime's clamped current hour is written. Traced at 14:xx,
				// that is "14:00", while the wheel starts on row 7, "15:00".
				hourStr = getTime();
			}else
			{
				hourStr = hoursAdapter.getItemTextString(hourWheelView.getCurrentItem());
			}
			
			dismiss();
			etTime.setText(dayStr+" "+hourStr);
		}
		
		if (view.getId() == R.id.bt_cancel) {
			dismiss();
		}
		
		
		
		
	}

	public String getTime()
	{
		// Clamps the hour into 8..22 and pads it to two digits, so 7 gives "08:00" and 23 gives
		// "22:00". Every result therefore matches an entry of the hours array.
		Calendar c = Calendar.getInstance();

		int hour = c.get(Calendar.HOUR_OF_DAY);

		if (hour < 8) {

			hour = 8;
		}

		if (hour > 22) {

			hour = 22;

		}

		if (hour < 10) {

			return "0" + hour + ":" + "00";

		} else {

			return hour + ":" + "00";

		}
	}	 

}
