/*
 * Shows a wheel picker for year, month, day, hour and minute and writes the choice into a view
 * supplied by the caller. The caller sets which wheels to show, the output pattern and the display
 * view, then calls showPicker, which hides unwanted wheels, builds adapters that start at the
 * current moment and shows the dialog. Wheel listeners resize the day list to the chosen month
 * and, when linkage is on, scroll a unit back once the selection passes the present. On confirm,
 * the text from getSelectedDateTime is parsed, reformatted with the pattern and set on the display
 * view.
 */
package com.lanritia.android.hyt.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.adapter.StringArrayAdapter;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.where.WheelChangedListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 
 * <p>
 * 年月日时分的通用选择窗口
 * </p>
 * 
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

	private View displayView;

	private WheelView yearWheel;

	private StringArrayAdapter yearAdapter;

	private WheelView monthWheel;

	private StringArrayAdapter monthAdapter;

	private WheelView dayWheel;

	private StringArrayAdapter dayAdapter;

	private WheelView hourWheel;

	private StringArrayAdapter hourAdapter;

	private WheelView minuteWheel;

	private StringArrayAdapter minuteAdapter;

	private Context context;

	/**
	 * <p>
	 * 日期格式
	 * </p>
	 */
	private String pattern;

	/**
	 * <p>
	 * 是否需要联动
	 * </p>
	 */
	private boolean linkageEnabled;
	
	/**
	 * All five show flags start false, so a wheel stays hidden unless its setter is called before
	 * showPicker; getSelectedDateTime also reads them and fills hidden units from the current
	 * time.
	 */
	private boolean showYear;

	public void setShowYear(boolean showYear) {
		this.showYear = showYear;
	}

	public void setShowMonth(boolean showMonth) {
		this.showMonth = showMonth;
	}

	public void setShowDay(boolean showDay) {
		this.showDay = showDay;
	}

	public void setShowHour(boolean showHour) {
		this.showHour = showHour;
	}

	public void setShowMinute(boolean showMinute) {
		this.showMinute = showMinute;
	}

	private boolean showMonth;

	private boolean showDay;

	private boolean showHour;

	private boolean showMinute;

	public DateTimePickerDialog(Context context, boolean linkageEnabled) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.linkageEnabled = linkageEnabled;
	}

	/**
	 * The show flags are read once here, so changing them later affects only getSelectedDateTime,
	 * not which wheels are visible.
	 */
	public void showPicker() {
		View menu_time = View.inflate(context, R.layout.time_menu, null);
		if(!showYear){
			menu_time.findViewById(R.id.year).setVisibility(View.GONE);
			
			menu_time.findViewById(R.id.divider1).setVisibility(View.GONE);
		}
		
		if(!showMonth){
			menu_time.findViewById(R.id.month).setVisibility(View.GONE);
			menu_time.findViewById(R.id.divider2).setVisibility(View.GONE);
		}
		
		if(!showDay){
			menu_time.findViewById(R.id.day).setVisibility(View.GONE);
			menu_time.findViewById(R.id.divider3).setVisibility(View.GONE);
		}
		
		if(!showHour){
			menu_time.findViewById(R.id.hour).setVisibility(View.GONE);
			menu_time.findViewById(R.id.divider4).setVisibility(View.GONE);
		}
		
		if(!showMinute){
			menu_time.findViewById(R.id.minute).setVisibility(View.GONE);
			menu_time.findViewById(R.id.divider4).setVisibility(View.GONE);
		}

		setupAndShow(context, menu_time);
	}

	/**
	 * <p>
	 * 显示这个dialog的内容
	 * </p>
	 * 
	 * @param contentView
	 *            dialog的内容
	 */
	private void setupAndShow(Context context, View contentView) {
		// The buttons and wheels are wired before the view becomes the dialog content; this
		// dialog's onClick handles both buttons.
		contentView.findViewById(R.id.bt_confirm).setOnClickListener(this);
		contentView.findViewById(R.id.bt_cancel).setOnClickListener(this);
		initWheels(context, contentView);

		setContentView(contentView);
		this.getWindow().setWindowAnimations(R.style.PopupAnimation);

		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screen_width = dm.widthPixels;
		int screen_height = dm.heightPixels;

		// y is half the screen height less half the content view's current height; for example, a
		// 1920-pixel screen and a 600-pixel view give 960 - 300 = 660. The window takes the full
		// screen width.
		layoutParams.y = 0;
		layoutParams.y += screen_height / 2 - contentView.getHeight() / 2;
		layoutParams.width = screen_width;
		window.setAttributes(layoutParams);
		window.setContentView(contentView);
		this.show();
	}

	/**
	 * Month and day start at now minus one, hour and minute at now. Example: month 3 gives index 2,
	 * which is "3月"; hour 0 gives index 0, which is "0时".
	 */
	private void initWheels(Context context, View view) {
		yearAdapter = new StringArrayAdapter(context, createYearItems());
		monthAdapter = new StringArrayAdapter(context, createMonthItems());
		// Day items are built for the current month here and rebuilt when the month or year
		// wheel changes.
		dayAdapter = new StringArrayAdapter(context,
				createDayItems(getCurrentMonth()));
		hourAdapter = new StringArrayAdapter(context, createHourItems());
		minuteAdapter = new StringArrayAdapter(context, createMinuteItems());
		yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setViewAdapter(yearAdapter);
		// The current year is item 49 of the 100 year items.
		yearWheel.setCurrentItem(49);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(getCurrentMonth() - 1);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(getCurrentDay() - 1);
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(getCurrentHour());
		minuteWheel = (WheelView) view.findViewById(R.id.minute);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(getCurrentMinute());
		// 绑定监听
		bindScrollListeners();
	}

	/**
	 * With linkage on, each listener compares units from the year down to its own, returns early
	 * when a larger unit is already before now, and scrolls back a unit that is ahead of now.
	 */
	private void bindScrollListeners() {
		yearWheel.addChangedListener(new WheelChangedListener() {

			@Override
			public void onChanged() {
				// The day list is rebuilt on every year change, because the length of February
				// depends on the year.
				refreshDayItems();
				// Only a year after the current one is scrolled back; earlier years are left
				// alone.
				if (linkageEnabled && getYearOffset() > 0) {
					resetYear();
				}
			}

			@Override
			public void onChangeStarted() {

			}
		});
		monthWheel.addChangedListener(new WheelChangedListener() {
			@Override
			public void onChanged() {
				// 1.如果月变化了，日要跟着变
				// 日在变化的时候，只有小时和分钟需要跟着变
				// 所以这里需要修改日，小时和分钟
				// 2.如果月变化了（不管月的变化进度如何，只要发生了变化，这个月变化的方向就是锁定的，至少，由于惯性原因，还是向着那个方向滚动）
				// 日需要跟着变，这里的日只要不发生在当前日的，就可以动
				// 同样由于惯性还在向着那个方向滚动，所以锁定反方向就好
				// 由于上面保证了日的正确性，所以这里不用管日
				// 需要重置的是时还有分
				refreshDayItems();
				// Example: today is the 10th and the day wheel is on the 15th. Rolling the month
				// wheel back to the current month gives a day offset of 5, so the day wheel
				// scrolls to index 9, and hour and minute follow if they are also ahead.
				if (linkageEnabled) {
					if (getYearOffset() < 0) {
						return;
					}
					if (getMonthOffset() == 0) {
						if (getDayOffset() > 0) {
							resetDay();
							// 月一旦发生变化，日一定会联动，日的变化，必然带着小时一起变
							if (getHourOffset() > 0) {
								resetHour();
								if (getMinuteOffset() > 0) {
									resetMinute();
								}
							}
						}
					}

					// A month after the current one is scrolled back unless the year is earlier.
					if (getMonthOffset() > 0) {
						resetMonth();
					}
				}
			}

			@Override
			public void onChangeStarted() {

			}
		});
		dayWheel.addChangedListener(new WheelChangedListener() {

			@Override
			public void onChanged() {
				if (linkageEnabled) {
					// An earlier year or month allows any day, so nothing is reset.
					if (getYearOffset() < 0 || getMonthOffset() < 0) {
						return;
					}
					// When the day is today, a later hour is pulled back, and the minute is
					// checked only in that case.
					if (getDayOffset() == 0) {
						if (getHourOffset() > 0) {
							resetHour();
							if (getMinuteOffset() > 0) {
								resetMinute();
							}
						}
					}
					if (getDayOffset() > 0) {
						resetDay();
					}
				}
			}

			@Override
			public void onChangeStarted() {

			}
		});
		hourWheel.addChangedListener(new WheelChangedListener() {

			@Override
			public void onChanged() {
				if (linkageEnabled) {
					if (getYearOffset() < 0 || getMonthOffset() < 0) {
						return;
					}
					if (getDayOffset() < 0) {
						return;
					}
					// With the day at today, a minute ahead of now is reset only when the hour
					// equals the current hour; a later hour is itself scrolled back.
					if (getHourOffset() == 0) {
						if (getMinuteOffset() > 0) {
							resetMinute();
						}
					}
					if (getHourOffset() > 0) {
						resetHour();
					}
				}
			}

			@Override
			public void onChangeStarted() {

			}
		});
		minuteWheel.addChangedListener(new WheelChangedListener() {

			@Override
			public void onChanged() {
				if (linkageEnabled) {
					if (getYearOffset() < 0 || getMonthOffset() < 0) {
						return;
					}
					if (getDayOffset() < 0) {
						return;
					}
					if (getHourOffset() < 0) {
						return;
					}
					// This point is reached only when year, month, day and hour are not before
					// now, so a minute past the current one is scrolled back.
					if (getMinuteOffset() > 0) {
						resetMinute();
					}
				}
			}

			@Override
			public void onChangeStarted() {

			}
		});
	}

	/**
	 * The current year sits at index 49, so this returns years from now; a negative value means an
	 * earlier year.
	 */
	private int getYearOffset() {
		int dis = yearWheel.getCurrentItem() - 49;
		return dis;
	}

	private void resetYear() {
		yearWheel.scrollToItem(49, true);
	}

	/**
	 * Month and day labels start at 1 and their indices at 0, hence the -1; hour and minute
	 * indices equal their values.
	 */
	private int getMonthOffset() {
		int dis = monthWheel.getCurrentItem() - (getCurrentMonth() - 1);
		return dis;
	}

	private void resetMonth() {
		monthWheel.scrollToItem(getCurrentMonth() - 1, true);
	}

	private int getDayOffset() {
		int dis = dayWheel.getCurrentItem() - (getCurrentDay() - 1);
		return dis;
	}

	private void resetDay() {
		dayWheel.scrollToItem(getCurrentDay() - 1, true);
	}

	private int getHourOffset() {
		int dis = hourWheel.getCurrentItem() - getCurrentHour();
		return dis;
	}

	private void resetHour() {
		hourWheel.scrollToItem(getCurrentHour(), true);
	}

	private int getMinuteOffset() {
		int dis = minuteWheel.getCurrentItem() - getCurrentMinute();
		return dis;
	}

	private void resetMinute() {
		minuteWheel.scrollToItem(getCurrentMinute(), true);
	}

	/**
	 * Uses the year shown on the year wheel and the month wheel index, which already matches
	 * Calendar's 0-based month. Example: index 1 in a leap year gives 29 items, and a day wheel on
	 * index 30 moves to index 28. The adapter is replaced, so getSelectedDateTime reads the new
	 * list.
	 */
	private void refreshDayItems() {
		Calendar calendar = new GregorianCalendar(getCurrentYear() + getYearOffset(),
				monthWheel.getCurrentItem(), 1);
		String[] days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 1; i <= days.length; i++) {
			days[i - 1] = i + "日";
		}
		dayAdapter = new StringArrayAdapter(context, days);
		dayWheel.setViewAdapter(dayAdapter);
		if (dayWheel.getCurrentItem() >= days.length) {
			dayWheel.setCurrentItem(days.length - 1);
		}
	}

	/**
	 * <p>
	 * 得到用户选择的日期时间
	 * </p>
	 */
	public String getSelectedDateTime() {
		// Each unit comes from its wheel label when shown, or from the current time with the same
		// suffix when hidden; a space between day and hour matches the parse pattern used in
		// onClick.
		StringBuilder sb = new StringBuilder();
		if(showYear){
			sb.append(yearAdapter.getItemText(yearWheel.getCurrentItem()));
		}else{
			sb.append(Calendar.getInstance().get(Calendar.YEAR)+"年");
		}
		
		if(showMonth){
			sb.append(monthAdapter.getItemText(monthWheel.getCurrentItem()));
		}else{
			sb.append((Calendar.getInstance().get(Calendar.MONTH)+1)+"月");
		}
		
		if(showDay){
			sb.append(dayAdapter.getItemText(dayWheel.getCurrentItem()));
		}else{
			sb.append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+"日");
		}
		sb.append(" ");
		if(showHour){
			sb.append(hourAdapter.getItemText(hourWheel.getCurrentItem()));
		}else{
			sb.append(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+"时");
		}
		
		if(showMinute){
			sb.append(minuteAdapter.getItemText(minuteWheel.getCurrentItem()));
		}else{
			sb.append(Calendar.getInstance().get(Calendar.MINUTE)+"分");
		}
		return sb.toString();
	}

	// 当前年份前49年到后50年，共100项
	private String[] createYearItems() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[100];
		for (int i = 1; i <= years.length; i++) {
			// Index i-1 holds currentYear - 50 + i, so index 0 is 49 years back and index 49 is
			// the current year.
			years[i - 1] = (currentYear - (50 - i)) + "年";
		}
		return years;
	}

	public String[] createMonthItems() {
		String[] months = new String[12];
		for (int i = 1; i <= months.length; i++) {
			months[i - 1] = i + "月";
		}
		return months;
	}

	public String[] createDayItems(int month) {
		// The number of days is that of the given month in the current year.
		String[] days = new String[getMaxDayOfMonth(month)];
		for (int i = 1; i <= days.length; i++) {
			days[i - 1] = i + "日";
		}
		return days;
	}

	/**
	 * Labels run 0..23 and 0..59, so index k shows k.
	 */
	public String[] createHourItems() {
		String[] hours = new String[24];
		for (int i = 1; i <= hours.length; i++) {
			hours[i - 1] = (i - 1) + "时";
		}
		return hours;
	}

	public String[] createMinuteItems() {
		String[] minutes = new String[60];
		for (int i = 1; i <= minutes.length; i++) {
			minutes[i - 1] = (i - 1) + "分";
		}
		return minutes;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			try {
				// Without a display view the click is only logged, and the dialog stays open.
				if (displayView == null) {
					LogUtil2.logDebug(getClass(), "您应该调用setDisplayView方法");
					return;
				}

				// Single-digit labels such as 3月 still parse against MM, because SimpleDateFormat
				// takes fewer digits when a field is followed by a literal.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy年MM月dd日 HH时mm分");

				String userInput = getSelectedDateTime();
				// The parse needs the year text to be digits followed by 年, as the year items are.
				Date d = sdf.parse(userInput);

				// setPattern must be called before confirming; the parsed Date is reformatted with
				// that pattern for display.
				SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
				userInput = sdf1.format(d);

				if (displayView instanceof TextView) {
					((TextView) displayView).setText(userInput);
				}
				if (displayView instanceof EditText) {
					((EditText) displayView).setText(userInput);
				}
				dismiss();

			} catch (ParseException e) {
				// A failed parse leaves the dialog open and the display view unchanged.
				e.printStackTrace();
			}

			break;

		case R.id.bt_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param month
	 *            1-12
	 * @return 当前年份中该月的天数
	 */
	private int getMaxDayOfMonth(int month) {
		// month is clamped to 0..12 and joined to the current year as yyyy-M text for parsing; if
		// the parse fails the method returns 0.
		if (month < 0) {
			month = 0;
		}
		if (month > 12) {
			month = 12;
		}
		int days = 0;
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM").parse(getCurrentYear() + "-"
					+ month);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}

	/**
	 * <p>
	 * 得到当前的年
	 * </p>
	 */
	protected int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * <p>
	 * 得到当前的月
	 * </p>
	 * 
	 * @return 1-12
	 */
	protected int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * <p>
	 * 得到当前的日
	 * </p>
	 */
	protected int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * <p>
	 * 得到当前的时
	 * </p>
	 */
	protected int getCurrentHour() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * <p>
	 * 得到当前的分
	 * </p>
	 * 
	 * @return 0-59
	 */
	protected int getCurrentMinute() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * The output format applied in onClick to the confirmed date.
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public View getDisplayView() {
		return displayView;
	}

	/**
	 * Receives the formatted choice when the user confirms.
	 */
	public void setDisplayView(View displayView) {
		this.displayView = displayView;
	}


	public void onDismissed() {

	}

}
