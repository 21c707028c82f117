/*
 * Drives a ListView of baby-detail forms, one row per AddBabyInfobean, with birthday, name,
 * gender, feeding way and milk amount. getView binds a bean into a recycled row and adds listeners
 * that write gender and feeding choices straight back into that bean. Name, milk and birthday text
 * are only read back when collectBabies rebuilds the whole list from the ListView's child views.
 * Deleting a row and picking a date both call collectBabies before notifyDataSetChanged, so typed
 * text survives the redraw. selectedPosition and the shared calendar carry the chosen row and date
 * from the picker launch to the date callbacks.
 */
package com.lanritia.android.hyt.member.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.member.AddBabyInfobean;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItemsYxt;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.DatePickerController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddBabyInfoAdapter extends BaseAdapter implements DatePickerController.DatePickListener {

    /**
     * Needed because collectBabies and both date callbacks read row views by child index instead
     * of going through the beans.
     */
    private ListView listView;

    public interface BabyListListener {
        /**
         * Called after a deletion leaves fewer than three babies, with hasBatch set to true and
         * the adapter's own list.
         */
        void onBabiesChanged(List<AddBabyInfobean> babies, boolean hasBatch);
    }

    private BabyListListener listener;

    private Context context;

    /**
     * The caller's list itself, not a copy. Clearing and refilling it in collectBabies, and
     * deletions, also change the caller's list.
     */
    private List<AddBabyInfobean> babies;

    private int maxBabyCount = 8;

    private int minBabyCount = 1; // 最少设置1个孩子

    private AlertDialog dialog;

    /**
     * Last chosen birthday. It starts as today from initCalendar and is overwritten by each date
     * callback before being formatted into a row.
     */
    private Calendar calendar = null;

    /**
     * Row index whose birthday picker was opened. Both onDateSet callbacks read it later to find
     * the row to update.
     */
    private int selectedPosition;

    private DatePickerController datePicker;
    // 是否隐藏性别栏
    private boolean showGender = true;

    /**
     * When true, the milk-amount and feeding-way sections are collapsed in bound rows.
     */
    private boolean hideFeeding;

    /**
     * showGender false collapses the gender row and its divider line, and true shows them.
     */
    public AddBabyInfoAdapter(Context context, List<AddBabyInfobean> babies, ListView listView, BabyListListener listener, boolean showGender, boolean hideFeeding) {
        this.context = context;
        this.babies = babies;
        this.listener = listener;
        this.listView = listView;
        this.showGender = showGender;
        this.hideFeeding=hideFeeding;
        initCalendar();

    }

    public void setBabies(List<AddBabyInfobean> list) {
        this.babies = list;
        notifyDataSetChanged();
    }

    public void addBaby(AddBabyInfobean babyInfbean) {
        if (this.babies == null) {
            babies = new ArrayList<AddBabyInfobean>();
        }
        babies.add(babyInfbean);

        notifyDataSetChanged();
    }

    public void removeBaby(AddBabyInfobean babyInfbean) {
        if (babies != null) {
            babies.remove(babyInfbean);
        }
        notifyDataSetChanged();
    }

    private void initCalendar() {
        Date date = DateUtils.currentMonthRange().todayString();
        calendar = Calendar.getInstance();
        calendar.setTime(date);

    }

    @Override
    public int getCount() {
        return (babies != null) ? babies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns a newly inflated, bound row View for the position rather than the bean, since
        // convertView is passed as null.
        return getView(position, null, listView);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With a null list there is nothing to bind and null is returned. An index outside the
        // list throws from get.
        final AddBabyInfobean babyInfobean = (babies != null) ? babies.get(position) : null;
        if (babyInfobean == null)
            return null;
        Holder holder = null;

        // Rows are reused: a fresh inflate stores its Holder in the view tag, and a recycled view
        // gets its Holder back from there.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_baby_info_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if(hideFeeding){
            holder.milkLayout.setVisibility(View.GONE);
            holder.mFeedingWayLayout.setVisibility(View.GONE);
        }

        if (!showGender) {
            holder.mGenderLayout.setVisibility(View.GONE);
            holder.mGenderLayoutLineView.setVisibility(View.GONE);
        } else {
            holder.mGenderLayout.setVisibility(View.VISIBLE);
            holder.mGenderLayoutLineView.setVisibility(View.VISIBLE);
        }

        // The delete header appears only with two or more babies, so a lone entry offers no delete
        // button.
        if (babies.size() > 1) {
            holder.mDeleteBabyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mDeleteBabyLayout.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row deletes the entry it currently shows.
        holder.mDeleteBabyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = new AlertDialog.Builder(context).create();
                // show() comes first so the custom layout set afterwards replaces the dialog's
                // default content. The context must be an Activity for the cast in the display
                // lookup.
                dialog.show();
                Window window = dialog.getWindow();
                Display dm = ((Activity) context).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // Sized from the display: a 1920-by-1080 screen gives a 576-pixel-tall,
                // 756-pixel-wide window.
                windowParams.height = (int) (0.3 * dm.getHeight());
                windowParams.width = (int) (0.7 * dm.getWidth());
                window.setAttributes(windowParams);
                window.setContentView(R.layout.delete_baby_info_dialog_layout);

                TextView confirmDelBabyInfoTextView = (TextView) window.findViewById(R.id.confirm_del_baby_info);
                confirmDelBabyInfoTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Rebuilds babies from the on-screen rows first, so text typed into any
                        // row is kept when the list is redrawn.
                        collectBabies();
                        // The last remaining baby is blanked rather than removed, so one form
                        // always stays. Sex "-1" matches the unknown button.
                        if (1 == babies.size()) {

                            AddBabyInfobean baby = babies.get(0);
                            baby.setBabyBirth("");
                            baby.setBabyName("");
                            baby.setBabySex("-1");
                            baby.setBabyFeedingWay("");
                            baby.setBabyMilkCount("");

                        } else {
                            // Removes the entry at this row's position in the rebuilt list. If
                            // fewer than three remain, the listener is told, with hasBatch true.
                            babies.remove(babies.get(position));
                            if (babies.size() < 3) {
                                listener.onBabiesChanged(babies, true);
                            }
                        }
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }
        });

        holder.mBabyBirthdayTv.setText(babyInfobean.getBabyBirth());

        final AddBabyInfobean babyInfo = babyInfobean;
        // Opens the system date picker with a maximum of one year from now. A stored birthday is
        // split on '-' to preset it, and a string with fewer than three parts opens no picker.
        holder.mBabyBirthdayTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, 1);// 当前年份加1
                if (!TextUtils.isEmpty(babyInfobean.getBabyBirth())) {
                    String[] birthday = babyInfobean.getBabyBirth().split("-");
                    if (birthday != null && birthday.length > 2) {
                        showDatePicker(calendar, position, birthday[0], birthday[1], birthday[2], -1, c.getTimeInMillis());
                    }
                } else {
                    showDatePicker(calendar, position, "", "", "", -1, c.getTimeInMillis());
                }
            }
        });

        holder.mBabyNameTv.setText(babyInfobean.getBabyName());
        holder.milkTv.setText(babyInfobean.getBabyMilkCount());

        // The listener is removed before restoring checks, so setting a recycled row's buttons
        // from code does not write into the bean.
        holder.mFeedingWayGroup.setOnCheckedChangeListener(null);
        // Feeding codes map to buttons as "1" milk, "2" mixed and "3" breast. An empty code clears
        // the group.
        if (TextUtils.isEmpty(babyInfobean.getBabyFeedingWay())) {
            holder.mFeedingWayGroup.clearCheck();

        } else {
            if (babyInfobean.getBabyFeedingWay().equals("1")) {
                holder.milkRG.setChecked(true);
            } else if (babyInfobean.getBabyFeedingWay().equals("2")) {
                holder.mixedFeedingRB.setChecked(true);
            } else if (babyInfobean.getBabyFeedingWay().equals("3")) {
                holder.mBreastRB.setChecked(true);
            }
        }

        // Writes the chosen button's code into this row's bean as soon as the choice changes.
        holder.mFeedingWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.milkBtn) {
                    babyInfo.setBabyFeedingWay("1");
                } else if (id == R.id.mixedFeedingBtn) {
                    babyInfo.setBabyFeedingWay("2");
                } else if (id == R.id.breastBtn) {
                    babyInfo.setBabyFeedingWay("3");
                }

            }
        });

        // 设置性别单选按钮是否被选中
        holder.mSexRG.setOnCheckedChangeListener(null);
        // Sex codes are "0" boy and "1" girl. An empty or any other value checks unknown, which
        // the listener below stores as "-1".
        if (TextUtils.isEmpty(babyInfobean.getBabySex())) {
            holder.mUnknowRB.setChecked(true);
        } else {
            if (babyInfobean.getBabySex().equals("0")) {
                holder.mBoyRB.setChecked(true);
            } else if (babyInfobean.getBabySex().equals("1")) {
                holder.mGirlRB.setChecked(true);
            } else {
                holder.mUnknowRB.setChecked(true);
            }
        }
        holder.mSexRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.boy) {
                    babyInfo.setBabySex("0");
                } else if (id == R.id.girl) {
                    babyInfo.setBabySex("1");
                } else if (id == R.id.unknown) {
                    babyInfo.setBabySex("-1");
                }

            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class. Every id must exist
     * in add_baby_info_layout, or binding throws.
     */
    static class Holder {

        @BindView(R.id.babyBirthdayTv)
        TextView mBabyBirthdayTv;

        @BindView(R.id.babyNameEdt)
        TextView mBabyNameTv;

        @BindView(R.id.boy)
        RadioButton mBoyRB;

        @BindView(R.id.girl)
        RadioButton mGirlRB;

        @BindView(R.id.unknown)
        RadioButton mUnknowRB;

        @BindView(R.id.sexGroup)
        RadioGroup mSexRG;

        @BindView(R.id.breastBtn)
        RadioButton mBreastRB;

        @BindView(R.id.mixedFeedingBtn)
        RadioButton mixedFeedingRB;

        @BindView(R.id.milkBtn)
        RadioButton milkRG;

        @BindView(R.id.milkTv)
        EditText milkTv;

        @BindView(R.id.deleteBabyBtn)
        TextView mDeleteBabyBtn;

        @BindView(R.id.headView)
        RelativeLayout mDeleteBabyLayout;

        @BindView(R.id.genderLayoutLineView)
        View mGenderLayoutLineView;

        @BindView(R.id.genderLayout)
        RelativeLayout mGenderLayout;

        @BindView(R.id.feedingWayLayout)
        LinearLayout mFeedingWayLayout;

        @BindView(R.id.feedingWayGroup)
        RadioGroup mFeedingWayGroup;
        @BindView(R.id.milkLayout)
        LinearLayout milkLayout;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens a DatePickerDialog preset to the given date strings, or to today when year is empty.
     * startDate and endDate are an optional minimum and maximum, and -1 means no bound. The month
     * string is one-based and is reduced by one for Calendar, so a month part of "05" becomes
     * index 4.
     */
    private void showDatePicker(Calendar calendar, int position, String year, String month, String day, long startDate, long endDate) {
        this.selectedPosition = position;
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                AddBabyInfoAdapter.this.calendar.set(year, month, day);
                // Matches the ListView child index against the saved position to find the row view
                // to update.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    if (i == selectedPosition) {
                        LinearLayout itemLayout = (LinearLayout) listView.getChildAt(i);
                        TextView textView = (TextView) itemLayout.findViewById(R.id.babyBirthdayTv);
                        textView.setText(DateUtils.formatDate(AddBabyInfoAdapter.this.calendar.getTime()));
                    }
                }
                // The new text only changes the view. collectBabies copies it into a bean, and the
                // redraw then shows the rebuilt list.
                collectBabies();
                notifyDataSetChanged();
            }
        };
        Calendar c = Calendar.getInstance();
        if (TextHelper.isNotEmpty(year)) {
            // Integer.parseInt throws on a non-numeric part. Month and day are parsed only when
            // year is non-empty.
            c.set(Calendar.YEAR, Integer.parseInt(year));
            c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        } else {
            // With no stored birthday the picker opens on today, and the shared calendar is reset
            // to now as well.
            calendar.setTime(new Date());
        }

        // A position of -1 sets the minimum to the day after the preset date, replacing any
        // startDate passed in.
        if (selectedPosition == -1) {
            c.add(Calendar.DAY_OF_YEAR, 1);
            startDate = c.getTimeInMillis();
        }

        int theYear = c.get(Calendar.YEAR);
        int theMonth = c.get(Calendar.MONTH);
        int theDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, theYear, theMonth, theDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        if (startDate != -1) {
            datePicker.setMinDate(startDate);
        }

        if (endDate != -1) {
            datePicker.setMaxDate(endDate);
        }
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(BiosDatePicker view, int year, int month, int day) {
        calendar.set(year, month, day);

        AddBabyInfobean babyInfobean = babies.get(selectedPosition);
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (i == selectedPosition) {
                LinearLayout itemLayout = (LinearLayout) listView.getChildAt(i);
                TextView textView = (TextView) itemLayout.findViewById(R.id.babyBirthdayTv);
                textView.setText(DateUtils.formatDate(calendar.getTime()));
                if (babies != null && babies.size() > 0) {
                    if (null != babyInfobean) {
                        babyInfobean.setBabyBirth(DateUtils.formatDate(calendar.getTime()));
                    }

                }
            }

        }

    }

    /**
     * Clears babies, then adds one new bean per ListView child, read from the name, milk and
     * birthday text and the checked buttons. The result has exactly as many entries as the
     * ListView has children, and stays empty when there are none.
     */
    public void collectBabies() {
        babies.clear();
        String[] result = new String[listView.getChildCount()];
        if (listView.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            AddBabyInfobean baby = new AddBabyInfobean();
            MemberChildItemsYxt babyInfo = new MemberChildItemsYxt();
            LinearLayout itemLayout = (LinearLayout) listView.getChildAt(i);
            EditText nameTextView = (EditText) itemLayout.findViewById(R.id.babyNameEdt);
            TextView birthdayTextView = (TextView) itemLayout.findViewById(R.id.babyBirthdayTv);
            RadioGroup sexRadioGroup = (RadioGroup) itemLayout.findViewById(R.id.sexGroup);
            RadioButton boy = (RadioButton) itemLayout.findViewById(R.id.boy);
            RadioButton girl = (RadioButton) itemLayout.findViewById(R.id.girl);
            EditText milkTv = (EditText) itemLayout.findViewById(R.id.milkTv);
            RadioButton milkRadioBtn = (RadioButton) itemLayout.findViewById(R.id.milkBtn);
            RadioButton mixedFeedingRadioBtn = (RadioButton) itemLayout.findViewById(R.id.mixedFeedingBtn);
            RadioButton breastRadioBtn = (RadioButton) itemLayout.findViewById(R.id.breastBtn);
            baby.setBabyName(nameTextView.getText().toString());
            babyInfo.setName(nameTextView.getText().toString());
            baby.setBabyMilkCount(milkTv.getText().toString());
            babyInfo.setBabyMilkYield(milkTv.getText().toString());
            result[i] = birthdayTextView.getText().toString();
            baby.setBabyBirth(birthdayTextView.getText().toString());
            babyInfo.setAge(birthdayTextView.getText().toString());
            // When neither boy nor girl is checked, the bean gets "-1", the unknown code.
            if (boy.isChecked()) {
                baby.setBabySex("0");
                babyInfo.setGender(0);
            } else if (girl.isChecked()) {
                baby.setBabySex("1");
                babyInfo.setGender(1);
            } else {
                baby.setBabySex("-1");
                babyInfo.setGender(-1);
            }

            // When no feeding button is checked, the new bean's feeding way is left unset.
            if (milkRadioBtn.isChecked()) {
                baby.setBabyFeedingWay("1");
                babyInfo.setFeedingMode("1");
            } else if (mixedFeedingRadioBtn.isChecked()) {
                baby.setBabyFeedingWay("2");
                babyInfo.setFeedingMode("2");
            } else if (breastRadioBtn.isChecked()) {
                baby.setBabyFeedingWay("3");
                babyInfo.setFeedingMode("3");
            }
            babies.add(baby);
        }
    }
}
