/*
 * Editable row for one baby's sex and birthday on the member update screen. The constructors
 * inflate the row and cache its views, drawables and colours. setKidDate then decides from the
 * child's certification status whether the sex buttons and the birthday field accept clicks.
 * onClick is also the programmatic way to select a sex, and it opens a BiosDatePickerDialog whose
 * onDateSet callback writes the chosen birthday back. Selections are kept in sexCode and
 * babyBirthday and, when a child bean was supplied, are copied into that bean as well.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class MemberUpdateBabyDetailItemLayout extends LinearLayout implements View.OnClickListener,BiosDatePickerDialog.OnDateSetListener{
	/**
	 *  记录宝宝性别
	 */
	private String sexCode;

	/**
	 * 显示性别性
	 */
	private TextView sexBoy,sexGirl;

	/**
	 * 显示宝宝生日的TextView
	 */
	private TextView birthdayTextView;
	
	/**
	 * 显示是否认证的TextView
	 */
	private TextView authenticateTextView;
	
	/**
	 * 记录宝宝生日
	 */
	private String babyBirthday;
	/**
	 * 记录宝宝出生日期
	 */
	private Calendar babyBirthdayCalendar ;
	private BiosDatePickerDialog timeDialog;
	/**
	 * One pattern is used both to parse kidBirth in initData and to format the picked date in
	 * onDateSet, so stored and displayed birthdays share a single format.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private Context mContext;

	/**
	 * 选择时间的图标
	 */
	private Drawable dateDrawble;
	
	/**
	 * 未选中时的背景图标
	 */
	private Drawable grayDrawble;
	/**
	 * 已在选中时的背景图标
	 */
	private Drawable chooseDrawble;
	/**
	 * 审核中的图标
	 */
	private Drawable checkingDrawble;
	/**
	 * 已认证的图标
	 */
	private Drawable yirenzhegnDrawble;
	
	/**
	 * 标题为黑色字体的颜色值
	 */
	private int colorData;
	/**
	 * 标题为灰色字体的颜色值
	 */
	private int grayColorData;
	/**
	 * 已认证显示的绿色字体颜色值
	 */
	private int greenColorData;
	/**
	 * 审核中显示的颜色值
	 */
	private int chaceingColorData;

	/**
	 * Child being edited; null when a new baby is added, in which case selections live only in
	 * sexCode and babyBirthday.
	 */
	private MemberChildItems kidBean;
	
	public MemberUpdateBabyDetailItemLayout(Context context) {
		super(context);
		inintView(context);
	}
	
	
	public MemberUpdateBabyDetailItemLayout(Context context , AttributeSet attrs) {
		super(context,attrs);
		inintView(context);

	}
	
	/**
	 * 得到宝宝的生日
	 * @return
	 */
	public String getBabyBirthday() {
		return babyBirthday;
	}

	/**
	 * 得到宝宝的性别
	 * @return
	 */
	public String getSexCode() {
		return sexCode;
	}

	/**
	 * A null bean or status "0" leaves the row editable and shows the calendar icon. Statuses "1"
	 * and "2" remove all click listeners and the icon and show a badge; they differ only in
	 * birthday text colour and in the badge's text and style. Any other status leaves listeners
	 * and badge untouched. Sex code "0" selects boy, and any other value selects girl.
	 */
	public void setKidDate(MemberChildItems kidBean) {
		
		// 详情页面的认证状态：0-未认证，1-已认证，2-审核中
		if (kidBean == null) {
			birthdayTextView.setOnClickListener(this);
			sexGirl.setOnClickListener(this);
			sexBoy.setOnClickListener(this);
			birthdayTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dateDrawble, null);
			authenticateTextView.setVisibility(View.GONE);
			birthdayTextView.setTextColor(colorData);
			// A new baby defaults to boy; calling onClick directly sets the backgrounds and
			// sexCode without a real tap.
			onClick(sexBoy);
		} else {
			this.kidBean = kidBean;
			babyBirthday = kidBean.getKidBirth();
			// initData runs before the user can open the picker, so the dialog starts at the
			// stored birthday instead of today.
			initData(kidBean);
			if ("0".equals(kidBean.getCertifiedStatus())) {
				birthdayTextView.setOnClickListener(this);
				sexGirl.setOnClickListener(this);
				sexBoy.setOnClickListener(this);
				birthdayTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dateDrawble, null);
				authenticateTextView.setVisibility(View.GONE);
				birthdayTextView.setTextColor(colorData);
				birthdayTextView.setText(kidBean.getKidBirth());
				if ("0".equals(kidBean.getCode())) {
					onClick(sexBoy);						
				} else {
					onClick(sexGirl);					
				}
			} else if ("1".equals(kidBean.getCertifiedStatus())) {
				
				birthdayTextView.setOnClickListener(null);
				sexGirl.setOnClickListener(null);
				sexBoy.setOnClickListener(null);
				birthdayTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				birthdayTextView.setTextColor(grayColorData);
				birthdayTextView.setText(kidBean.getKidBirth());
				if ("0".equals(kidBean.getCode())) {
					onClick(sexBoy);						
				} else {
					onClick(sexGirl);					
				}
				authenticateTextView.setText("已认证");
				authenticateTextView.setTextColor(greenColorData);
				authenticateTextView.setBackgroundDrawable(yirenzhegnDrawble);
				authenticateTextView.setVisibility(View.VISIBLE);
			} else if ("2".equals(kidBean.getCertifiedStatus())) {
				birthdayTextView.setOnClickListener(null);
				sexGirl.setOnClickListener(null);
				sexBoy.setOnClickListener(null);
				birthdayTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				birthdayTextView.setTextColor(colorData);
				birthdayTextView.setText(kidBean.getKidBirth());
				if ("0".equals(kidBean.getCode())) {
					onClick(sexBoy);						
				} else {
					onClick(sexGirl);					
				}
				authenticateTextView.setText("审核中");
				authenticateTextView.setTextColor(chaceingColorData);
				authenticateTextView.setBackgroundDrawable(checkingDrawble);
				authenticateTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The calendar is created either by initData or on the first birthday click, so it is
		// already set whenever the dialog was opened from this row.
		if (babyBirthdayCalendar == null) {
			return;
		}
		
		if (birthdayTextView == null) {
			return;
		}
		// The month goes into Calendar.set unchanged, so it must follow the zero-based
		// Calendar.MONTH convention the dialog was opened with.
		babyBirthdayCalendar.set(year, monthOfYear, dayOfMonth);
		babyBirthday = dateFormat.format(babyBirthdayCalendar.getTime());
		birthdayTextView.setText(babyBirthday);
		if (kidBean != null) {
			kidBean.setKidBirth(babyBirthday);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 男孩
		case R.id.boy_TextView:
			sexBoy.setBackgroundDrawable(chooseDrawble);
			sexGirl.setBackgroundDrawable(grayDrawble);
			sexCode = "0";
			if (kidBean != null) {
				kidBean.setCode(sexCode);
			}
			break;
		// 女孩
		case R.id.girl_TextView:
			sexGirl.setBackgroundDrawable(chooseDrawble);
			sexBoy.setBackgroundDrawable(grayDrawble);
			sexCode = "1";
			if (kidBean != null) {
				kidBean.setCode(sexCode);
			}
			break;
		// 生日--弹出时间选择框
		case R.id.babyBirthday_TextView:
			// 新增宝宝时还没有生日数据，默认从今天开始选择
			if (babyBirthdayCalendar == null) {
				babyBirthdayCalendar = Calendar.getInstance();
			}
			// A new dialog is built on each click and seeded from the calendar, so it reopens at
			// the last picked or stored birthday.
			timeDialog = new BiosDatePickerDialog(mContext,
					this, babyBirthdayCalendar.get(Calendar.YEAR), babyBirthdayCalendar.get(Calendar.MONTH), 
					babyBirthdayCalendar.get(Calendar.DAY_OF_MONTH), true);
			timeDialog.show();
			break;

		default:
			break;
		}
	}

	private void initData(MemberChildItems kidBean){
		babyBirthdayCalendar = Calendar.getInstance();
		
		try {
			// If kidBirth does not parse, the calendar keeps the current time and the picker opens
			// at today.
			Date date = dateFormat.parse(kidBean.getKidBirth());
			babyBirthdayCalendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("InflateParams")
	private void inintView(Context context){
		
		this.mContext = context;

		// Inflated without a parent and added as a child at the end, so the layout params on the
		// XML root are not applied to the inflated view.
		View view = LayoutInflater.from(context).inflate(R.layout.member_update_babydetail_itemlayout, null);
		birthdayTextView = (TextView)view.findViewById(R.id.babyBirthday_TextView);
		
		authenticateTextView = (TextView)view.findViewById(R.id.authenticateTextView);
		
		sexBoy = (TextView)view.findViewById(R.id.boy_TextView);
		sexGirl = (TextView)view.findViewById(R.id.girl_TextView);
		
		dateDrawble = context.getResources().getDrawable(R.drawable.icon_calendar);
		grayDrawble = context.getResources().getDrawable(R.drawable.bg_with_white_strait);
		chooseDrawble = context.getResources().getDrawable(R.drawable.selection_single);
		checkingDrawble = context.getResources().getDrawable(R.drawable.shenhezhong);
		yirenzhegnDrawble = context.getResources().getDrawable(R.drawable.renzheng);
		
		colorData = context.getResources().getColor(R.color.common_v24_b5);
		grayColorData = context.getResources().getColor(R.color.common_v24_b3);
		greenColorData = context.getResources().getColor(R.color.common_v24_b30);
		chaceingColorData = context.getResources().getColor(R.color.common_v24_b23);
		
		addView(view);
		
	}
}
