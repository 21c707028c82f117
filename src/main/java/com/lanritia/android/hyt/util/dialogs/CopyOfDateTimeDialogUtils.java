/*
 * Shows a dialog with five wheel pickers for year, month, day, hour and minute, starting at the
 * current date and time, and writes the chosen moment into a text view in a pattern the caller
 * supplies. The caller sets the visibility flags, the display view and the format, and then calls
 * init. init hides the unwanted wheels, fills each wheel from the get* label arrays, attaches the
 * scroll listeners, sizes the window and shows it. When the dialog is built with isAfter, a wheel
 * that stops later than now is animated back toward now. On confirm, getValue joins the labels
 * into one fixed string, which is parsed and then reformatted.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shop.adapter.DateTimeAdapter;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.where.OnWheelScrollListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间对话框的工具类
 */
public  class CopyOfDateTimeDialogUtils extends Dialog implements View.OnClickListener {

	/**
	 * Used to inflate the layout and to rebuild the day adapter inside the month listener.
	 */
	private Context context;
	// 年
	private WheelView yearWheelView;
	/**
	 * Each adapter holds the label array, so getValue can turn a wheel index back into its text.
	 */
	private DateTimeAdapter yearAdapter;
	// 月
	private WheelView monthWheelView;
	private DateTimeAdapter monthAdapter;
	// 日
	private WheelView dayWheelView;
	/**
	 * Replaced each time the month wheel stops, so getValue always reads the latest day list.
	 */
	private DateTimeAdapter dayAdapter;
	// 时
	private WheelView hourWheelView;
	private DateTimeAdapter hourAdapter;
	// 分
	private WheelView minuteWheelView;
	private DateTimeAdapter minuteAdapter;

	/**
	 * The flags start as false, so each wheel is hidden unless its setter passes true before init.
	 * getValue then uses the current calendar field for a hidden wheel.
	 */
	private boolean isYearVisble;
	private boolean isMonthVisble;
	private boolean isDayVisble;
	private boolean isHourVisble;
	private boolean isMinuteVisble;
	
	//是否限制选择当前时间之后的时间
	private boolean isAfter;

	/**
	 * Receives the formatted result on confirm. Without it, confirm only logs a message.
	 */
	private View displayView;

	/**
	 * SimpleDateFormat pattern for the confirmed text. It must be set before confirm.
	 */
	private String format;

	/**
	 * init reads these flags once, so calling the setters after init has no effect on the layout.
	 */
	public void setYearVisble(boolean isYearVisble) {
		this.isYearVisble = isYearVisble;
	}

	public void setMonthVisble(boolean isMonthVisble) {
		this.isMonthVisble = isMonthVisble;
	}

	public void setDayVisble(boolean isDayVisble) {
		this.isDayVisble = isDayVisble;
	}

	public void setHourVisble(boolean isHourVisble) {
		this.isHourVisble = isHourVisble;
	}

	public void setMinuteVisble(boolean isMinuteVisble) {
		this.isMinuteVisble = isMinuteVisble;
	}

	/**
	 * Only stores the arguments. Nothing is inflated or shown until init.
	 */
	public CopyOfDateTimeDialogUtils(Context context, boolean isAfter) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.isAfter = isAfter;
	}

	public void releaseMemory() {

	}

	/**
	 * Hiding a wheel also hides the divider next to it, so the remaining wheels sit together.
	 */
	public void init() {
		View view = View.inflate(context, R.layout.time_menu, null);

		// 初始化年、月、日、时、分
		if (!isYearVisble) {
			view.findViewById(R.id.year).setVisibility(View.GONE);
			view.findViewById(R.id.divider1).setVisibility(View.GONE);
		}

		if (!isMonthVisble) {
			view.findViewById(R.id.month).setVisibility(View.GONE);
			view.findViewById(R.id.divider2).setVisibility(View.GONE);
		}

		if (!isDayVisble) {
			view.findViewById(R.id.day).setVisibility(View.GONE);
			view.findViewById(R.id.divider3).setVisibility(View.GONE);
		}

		if (!isHourVisble) {
			view.findViewById(R.id.hour).setVisibility(View.GONE);
			view.findViewById(R.id.divider4).setVisibility(View.GONE);
		}

		if (!isMinuteVisble) {
			view.findViewById(R.id.minute).setVisibility(View.GONE);
			view.findViewById(R.id.divider4).setVisibility(View.GONE);
		}

		// initDialog ends with show(), so init both builds and displays the dialog.
		initDialog(context, view);
	}

	private void initDialog(Context context, View view) {

		// 注册按钮事件
		view.findViewById(R.id.bt_confirm).setOnClickListener(this);
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);

		initWheelView(context, view);

		this.setContentView(view);

		this.getWindow().setWindowAnimations(R.style.PopupAnimation);
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels; // 获得屏幕高

		// 以下这两句是设置dialog显示的位置
		wl.y = 0; // 设置y坐标，使dialog显示在中央偏下的位置
		// The y offset is half the screen height minus half the view height. For example, a
		// 1920-pixel screen and a 600-pixel view give 960 - 300 = 660.
		wl.y = wl.y + heightPixels / 2 - view.getHeight() / 2;

		// 设置dialog的宽度为屏幕宽
		wl.width = widthPixels;

		window.setAttributes(wl); // 设置参数到窗口中

		window.setContentView(view);
		this.show();
	}

	private void initWheelView(Context activity, View dialogView) {

		// Month and day index i shows the value i + 1, hour and minute index i shows i, and the
		// year wheel has the current year at index 49.
		yearAdapter = new DateTimeAdapter(activity, getYears());
		monthAdapter = new DateTimeAdapter(activity, getMonths());
		// The day list is sized for the current month of the current year and is rebuilt when the
		// month wheel stops.
		dayAdapter = new DateTimeAdapter(activity, getDays(getDefaultMonth()));
		hourAdapter = new DateTimeAdapter(activity, getHours());
		minuteAdapter = new DateTimeAdapter(activity, getMinutes());

		yearWheelView = (WheelView) dialogView.findViewById(R.id.year);
		yearWheelView.setViewAdapter(yearAdapter);
		// Index 49 holds the current year in the array built by getYears.
		yearWheelView.setCurrentItem(49);

		monthWheelView = (WheelView) dialogView.findViewById(R.id.month);
		monthWheelView.setViewAdapter(monthAdapter);
		// Months are 1-based, but wheel indexes start at 0. For example, March (3) is index 2.
		monthWheelView.setCurrentItem(getDefaultMonth() - 1);

		dayWheelView = (WheelView) dialogView.findViewById(R.id.day);
		dayWheelView.setViewAdapter(dayAdapter);
		// Same offset as the month wheel: day 15 sits at index 14.
		dayWheelView.setCurrentItem(getDefaultDay() - 1);

		hourWheelView = (WheelView) dialogView.findViewById(R.id.hour);
		hourWheelView.setViewAdapter(hourAdapter);
		// The hour and minute lists start at 0, so the current value is its own index.
		hourWheelView.setCurrentItem(getDefaultHour());

		minuteWheelView = (WheelView) dialogView.findViewById(R.id.minute);
		minuteWheelView.setViewAdapter(minuteAdapter);
		minuteWheelView.setCurrentItem(getDefaultMinute());

		// The listeners are attached after the starting positions are set.
		setWheelViewListener();
	}

	// isAfter 时，滚动结束后把晚于当前时间的选择退回到当前时间
	private void setWheelViewListener() {

		monthWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted() {

			}

			@Override
			public void onScrollingFinished() {

				// Index + 1 is the month number, and its day count is worked out for the current
				// year.
				String[] days = getDays(monthWheelView.getCurrentItem() + 1);
				dayAdapter = new DateTimeAdapter(context, days);
				dayWheelView.setViewAdapter(dayAdapter);
				// Clamps a day beyond the new month's end. For example, index 30 (day 31) becomes
				// index 29 after switching to a 30-day month.
				if (dayWheelView.getCurrentItem() >= days.length) {
					dayWheelView.setCurrentItem(days.length - 1);
				}

				// The day is rolled back first, and only for the current month. Then, if the month
				// itself is later than now, it is rolled back. The month check reads the wheel
				// again after any day change.
				if (isAfter) {
					// 调整日
					if (differMonth() == 0 && differDay() > 0) {
						backDay();
						// 调整时
						if (differHour() > 0) {
							backHour();
							// 调整分
							if (differMinute() > 0) {
								backMinute();
							}
						}
					}

					// 调整月
					if (differMonth() > 0) {
						backMonth();
					}

				}

			}
		});

		dayWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted() {

			}

			@Override
			public void onScrollingFinished() {
				if (isAfter) {
					// Acts only when the month is not earlier than now. A later day is rolled
					// back, and within today the hour and minute are checked as well.
					if (differMonth() >= 0) {
						// 调整时
						if (differDay() == 0 && differHour() > 0) {
							backHour();
							// 调整分
							if (differMinute() > 0) {
								backMinute();
							}
						}

						// 调整日
						if (differDay() > 0) {
							backDay();
						}
					}

				}
			}
		});

		hourWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted() {

			}

			@Override
			public void onScrollingFinished() {
				if (isAfter) {
					// Acts only when the month and day are not earlier than now. A later hour is
					// rolled back, and within the current hour so is the minute.
					if (differMonth() >= 0 && differDay() >= 0) {
						// 调整分
						if (differHour() == 0 && differMinute() > 0) {
							backMinute();
						}

						// 调整时
						if (differHour() > 0) {
							backHour();
						}
					}

				}
			}
		});

		minuteWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted() {

			}

			@Override
			public void onScrollingFinished() {
				if (isAfter) {
					// Rolls the minute back only when month, day and hour are all not earlier than
					// now.
					if (differMonth() >= 0 && differDay() >= 0
							&& differHour() >= 0) {
						// 调整分
						if (differMinute() > 0) {
							backMinute();
						}
					}

				}

			}
		});
	}

	/**
	 * A positive result means the wheel is later than the current month, zero means the same
	 * month, and a negative result means earlier. For example, in March with the wheel at index 4
	 * (May), 4 - 2 = 2. Only the month index is compared.
	 */
	private int differMonth() {
		return monthWheelView.getCurrentItem() - (getDefaultMonth() - 1);
	}

	/**
	 * The true argument animates the wheel back to the current month.
	 */
	private void backMonth() {
		monthWheelView.setCurrentItem(getDefaultMonth() - 1, true);
	}

	private int differDay() {
		return dayWheelView.getCurrentItem() - (getDefaultDay() - 1);
	}

	private void backDay() {
		dayWheelView.setCurrentItem(getDefaultDay() - 1, true);
	}

	/**
	 * Hour labels start at 0, so the index and the value subtract directly.
	 */
	private int differHour() {
		return hourWheelView.getCurrentItem() - getDefaultHour();

	}

	private void backHour() {
		hourWheelView.setCurrentItem(getDefaultHour(), true);
	}

	private int differMinute() {
		return minuteWheelView.getCurrentItem() - getDefaultMinute();

	}

	private void backMinute() {
		minuteWheelView.setCurrentItem(getDefaultMinute(), true);
	}

	/**
	 * Builds text that matches the confirm parser's pattern. Each visible wheel gives its label
	 * and each hidden one gives a calendar field with the same suffix. For example, "3月" + "5日" +
	 * " " + "9时" + "7分".
	 */
	public String getValue() {
		StringBuilder buffer = new StringBuilder();
		if (isYearVisble) {
			String year = yearAdapter.getItemTextString(yearWheelView
					.getCurrentItem());
			buffer.append(year);
		} else {
			buffer.append((Calendar.getInstance().get(Calendar.YEAR) + "年"));
		}

		if (isMonthVisble) {
			String month = monthAdapter.getItemTextString(monthWheelView
					.getCurrentItem());
			buffer.append(month);
		} else {
			buffer.append(((Calendar.getInstance().get(Calendar.MONTH) + 1)
					+ "月"));
		}

		if (isDayVisble) {
			String day = dayAdapter.getItemTextString(dayWheelView
					.getCurrentItem());
			buffer.append(day);
		} else {
			buffer.append(((Calendar.getInstance().get(Calendar.DATE) + "日")));
		}

		// The space separates the date from the time, as the parse pattern in onClick expects.
		buffer.append(" ");

		if (isHourVisble) {
			String hour = hourAdapter.getItemTextString(hourWheelView
					.getCurrentItem());
			buffer.append(hour);
		} else {
			buffer.append((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "时"));
		}

		if (isMinuteVisble) {
			String minute = minuteAdapter.getItemTextString(minuteWheelView
					.getCurrentItem());
			buffer.append(minute);
		} else {
			buffer.append(
					(Calendar.getInstance().get(Calendar.MINUTE) + "分"));
		}

		return buffer.toString();
	}

	/**
	 * 获取year wheel
	 * 
	 * @return
	 */
	private String[] getYears() {
		// Holds 100 years with a "年" suffix.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[100];
		for (int i = 1; i <= years.length; i++) {
			// With i running from 1 to 100, the values run from currentYear - 49 to currentYear +
			// 50, so the current year is at index 49.
			years[i - 1] = String.valueOf(currentYear - (50 - i)) + "年";
		}
		return years;
	}

	/**
	 * 获取 month wheel
	 * 
	 * @return
	 */
	public String[] getMonths() {
		String[] months = new String[12];
		for (int i = 1; i <= months.length; i++) {
			months[i - 1] = i + "月";
		}
		return months;
	}

	/**
	 * 获取指定月份的天数
	 * 
	 * @return
	 */
	public String[] getDays(int month) {
		// Gives one label per day from 1 to count. When the parse inside getMaxDateCount fails,
		// count is 0 and the array is empty.
		int count = getMaxDateCount(month);

		String[] days = new String[count];
		for (int i = 1; i <= days.length; i++) {
			days[i - 1] = i + "日";
		}
		return days;
	}

	/**
	 * 获取 小时
	 * 
	 * @return
	 */
	public String[] getHours() {
		String[] hours = new String[24];
		for (int i = 1; i <= hours.length; i++) {
			// Labels run from 0 to 23, so the index equals the hour.
			hours[i - 1] = (i - 1) + "时";
		}
		return hours;
	}

	/**
	 * 获取 分
	 * 
	 * @return
	 */
	public String[] getMinutes() {
		String[] minutes = new String[60];
		for (int i = 1; i <= minutes.length; i++) {
			// Labels run from 0 to 59, so the index equals the minute.
			minutes[i - 1] = (i - 1) + "分";
		}
		return minutes;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:

			try {

				if (displayView == null) {
					LogUtil2.logDebug(this.getClass(), "您应该调用setDisplayView方法");
				} else {
					// Parses getValue's text with a fixed pattern, then formats the Date with the
					// caller's pattern. Numeric fields such as "3月" parse even without a leading
					// zero.
					SimpleDateFormat formater = new SimpleDateFormat(
							"yyyy年MM月dd日 HH时mm分");
					SimpleDateFormat targetFormater = new SimpleDateFormat(
							format);
					Date date = formater.parse(getValue());
					String result = targetFormater.format(date);

					if (displayView instanceof TextView) {
						TextView tv = (TextView) displayView;
						tv.setText(result);
					}

					if (displayView instanceof EditText) {
						EditText et = (EditText) displayView;
						et.setText(result);
					}
					// The dialog closes only after a successful parse. On ParseException it stays
					// open and the stack trace is printed.
					this.dismiss();
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			break;

		case R.id.bt_cancel:
			// Cancel closes the dialog without touching the display view.
			this.dismiss();

			break;

		default:
			break;
		}
	}

	/**
	 * Clamps month to the range 0 to 12 and parses "year-month" using the current year. It then
	 * takes the calendar's largest day. For example, month 2 gives 29 in a leap year and 28
	 * otherwise. If the parse fails, the result stays 0.
	 */
	private int getMaxDateCount(int month) {

		int count = 0;

		if (month < 0) {
			month = 0;

		} else if (month > 12) {
			month = 12;
		}

		try {

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			Date date = format.parse(getDefaultYear() + "-" + month);

			Calendar calendar = new GregorianCalendar();

			calendar.setTime(date);
			count = calendar.getActualMaximum(Calendar.DATE);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Each call reads a fresh Calendar, so comparisons in the listeners follow the clock while the
	 * dialog is open.
	 */
	protected int getDefaultYear() {

		return Calendar.getInstance().get(Calendar.YEAR);

	}

	protected int getDefaultMonth() {

		return Calendar.getInstance().get(Calendar.MONTH) + 1;

	}

	protected int getDefaultDay() {

		return Calendar.getInstance().get(Calendar.DATE);

	}

	protected int getDefaultHour() {

		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

	}

	protected int getDefaultMinute() {

		return Calendar.getInstance().get(Calendar.MINUTE);

	}

	public void setFormat(String format) {
		this.format = format;
	}

	public View getDisplayView() {
		return displayView;
	}

	public void setDisplayView(View displayView) {
		this.displayView = displayView;
	}

}
