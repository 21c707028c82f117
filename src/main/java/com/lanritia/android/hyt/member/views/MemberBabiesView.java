/*
 * Shows up to three child records of a member as tabs and lets the user add, edit or delete them
 * against the server. setBabyData must run first: it supplies the list, member info, listener and
 * customer id that every other method reads. The fields babies, selectedIndex, currentBaby,
 * editing and adding are shared by tab clicks, edit mode and server replies, so they must change
 * together. Saves and deletes go through a RequestTask that is handed this view as its handler:
 * doRequest posts by function id and handleResponse updates the list, re-renders and notifies the
 * listener. Every user action is refused while the hosting NewMemberDetailActivity reports
 * isInfoEditing.
 */
package com.lanritia.android.hyt.member.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.beans.AddBabyResponseBean;
import com.lanritia.android.hyt.member.beans.DeleteKidReqBean;
import com.lanritia.android.hyt.member.beans.Kid;
import com.lanritia.android.hyt.member.beans.MemberDetailBaseInfo;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Butter Knife fills the BindView fields only after a bind call, so setBabyData and the click
 * handlers expect the view to be bound already.
 */
public class MemberBabiesView extends BaseView implements RequestHandler {
    @BindView(R.id.addABabyTv)
    TextView mAddBabyTv;

    @BindView(R.id.editBabyBirthdayLine)
    View mBabyBirthdayLine;

    @BindView(R.id.babyBirthdayTv)
    TextView mBabyBirthdayTv;

    @BindView(R.id.babyEmptyView)
    EmptyView mBabyEmptyView;

    @BindView(R.id.babyGender)
    TextView mBabyGender;

    @BindView(R.id.babyGenderRG)
    RadioGroup mBabyGenderRG;

    @BindView(R.id.babyGenderTv)
    TextView mBabyGenderTv;

    @BindView(R.id.babyLayout)
    RelativeLayout mBabyLayout;

    @BindView(R.id.babyMilk)
    TextView mBabyMilk;

    @BindView(R.id.babyMilkEdt)
    EditText mBabyMilkEdt;

    @BindView(R.id.babyMilkLayout)
    LinearLayout mBabyMilkLayout;

    @BindView(R.id.babyNameEdt)
    EditText mBabyNameEdt;

    /**
     * The three tab labels map to selectedIndex values 0, 1 and 2, which caps the view at three
     * children.
     */
    @BindView(R.id.babyOne)
    TextView mBabyOneTv;

    @BindView(R.id.babyThree)
    TextView mBabyThreeTv;

    @BindView(R.id.babyTwo)
    TextView mBabyTwoTv;

    @BindView(R.id.changeBabyProfileTv)
    TextView mChangeBabyProfileTv;

    @BindView(R.id.deleteBabyTv)
    TextView mDeleteBabyTv;

    @BindView(R.id.editBabyMilkLine)
    View mEditBabyMilkLine;

    @BindView(R.id.editBabyNameEdtLine)
    View mEditBabyNameEdtLine;

    @BindView(R.id.editBabyProfileLayout)
    LinearLayout mEditBabyProfileLayout;

    @BindView(R.id.feedWay)
    TextView mFeedWay;

    @BindView(R.id.feedWayRG)
    RadioGroup mFeedWayRG;

    @BindView(R.id.feedWayTv)
    TextView mFeedWayTv;

    @BindView(R.id.importantTv)
    TextView mImporttantTv;

    @BindView(R.id.line1)
    View mLine1;

    /**
     * Also the click target of saveBabyInfo.
     */
    @BindView(R.id.saveBabyProfileLayout)
    LinearLayout mSaveLayout;

    /**
     * Each request is tagged with one of these ids so that doRequest and handleResponse can tell a
     * save from a delete. Adding a child and editing one both use addBabyFunctionId; only the
     * adding flag separates them in handleResponse.
     */
    private static final int addBabyFunctionId = 0;
    private static final int deleteBabyFunctionId = 1;

    /**
     * setBabyData stores the caller's list reference, unless it was null, so the adds and removes
     * in handleResponse also change the caller's list.
     */
    private List<Kid> babies;
    private MemberDetailBaseInfo memberDetail;
    /**
     * Index of the shown tab. While adding, it equals babies.size(), one past the last stored
     * child. That is why refreshBabyTabs checks it against the size before reading the list.
     */
    private int selectedIndex = 0;
    /**
     * In view mode this is the shown entry of babies. After saveBabyProfile it is a new Kid built
     * from the form, and it is not in the list until a successful reply copies or appends it.
     */
    private Kid currentBaby;
    /**
     * onDateSet writes the picked date here and shows it formatted in mBabyBirthdayTv.
     */
    private Calendar birthdayCalendar = null;

    /**
     * editing is true while the form is editable. adding is true only from AddBabyInfo until a
     * successful save or cancelEdit.
     */
    private boolean editing = false;
    private boolean adding = false;
    private OnBabyListChangedListener listener;
    private long customerId;

    public MemberBabiesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Entry point. A null list becomes an empty one. With no children, only the empty view shows,
     * with an add button that reveals the layout and goes straight into add mode.
     */
    public void setBabyData(MemberDetailBaseInfo memberDetail, OnBabyListChangedListener listener,
                            List<Kid> data, long customerId) {
        this.memberDetail=memberDetail;
        this.babies = data;
        this.listener = listener;
        this.customerId = customerId;
        if (this.babies == null) {
            this.babies = new ArrayList<Kid>();
        }
        if (this.babies.size() == 0) {
            mBabyEmptyView.setVisibility(View.VISIBLE);
            mBabyLayout.setVisibility(View.GONE);
        } else {
            mBabyEmptyView.setVisibility(View.GONE);
            mBabyLayout.setVisibility(View.VISIBLE);
        }
        // The empty view is reduced to its button alone.
        mBabyEmptyView.hideIcon();
        mBabyEmptyView.hideTitle();
        mBabyEmptyView.showButton();
        mBabyEmptyView.setButtonName("添加宝宝");
        mBabyEmptyView.setOnButtonClick(new EmptyView.ButtonClickListener() {
            @Override
            public void onClick() {
                mBabyEmptyView.setVisibility(View.GONE);
                mBabyLayout.setVisibility(View.VISIBLE);
                updateFeedWayVisibility();
                AddBabyInfo();
            }
        });

        initBirthdayCalendar();

        // The first tab is selected only when a child exists, because chooseBabyOne reads
        // babies.get(0).
        if (this.babies.size() > 0) {
            chooseBabyOne();
            refreshViews();
        }
    }

    private void initBirthdayCalendar() {
        // Seeds the picker calendar from DateUtils.currentMonthRange().getDate().
        Date today = DateUtils.currentMonthRange().getDate();
        birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTime(today);
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Only sets the flag. The views change only through setEditMode.
     */
    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_member_detail_baby_info;
    }

    @Override
    protected void initView() {

    }

    /**
     * Adds are parsed as AddBabyResponseBean because handleResponse needs the new kid id. Deletes
     * pass null as the response class. An unknown id returns null.
     */
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        int functionId = request.getFunctionId();
        switch (functionId) {
            case addBabyFunctionId:
                response = RequestService.getInstance(context).postRequest(request,
                        AddBabyResponseBean.class);
                break;

            case deleteBabyFunctionId:
                response = RequestService.getInstance(context).postRequest(request, null);
                break;
            default:
                break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse result) {
        // Success is code 100. Concatenating with an empty string turns the code into text
        // whatever type getCode returns.
        if ("100".equals(result.getCode() + "")) {

            switch (result.getFunctionId()) {
                case addBabyFunctionId:
                    // Edit of an existing child: the five form fields are copied onto the list
                    // entry with the same id, so that entry keeps fields such as feedingModeId
                    // untouched.
                    if (!adding) {
                        for (Kid baby : babies) {
                            if (baby.getId() == currentBaby.getId()) {
                                baby.setFeedingMode(currentBaby.getFeedingMode());
                                baby.setGender(currentBaby.getGender());
                                baby.setBirthDate(currentBaby.getBirthDate());
                                baby.setBabyMilkYield(currentBaby.getBabyMilkYield());
                                baby.setName(currentBaby.getName());
                                break;
                            }
                        }
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // New child: the id returned by the server replaces the -1 set in
                        // saveBabyProfile, and the child is appended. selectedIndex already points
                        // at the new slot, so it is now valid. For example, with one child the
                        // index is 1 and the list grows to two.
                        AddBabyResponseBean addedData = (AddBabyResponseBean) result.getResponse();
                        currentBaby.setId(addedData.getKidId());
                        babies.add(currentBaby);
                        // Cleared before cancelEdit runs so that cancelEdit does not step
                        // selectedIndex back.
                        adding = false;
                        Toast.makeText(context, "新增成功", Toast.LENGTH_SHORT).show();
                    }
                    cancelEdit();
                    refreshViews();
                    break;

                case deleteBabyFunctionId:
                    // Removes the entry at selectedIndex once an entry with currentBaby's id is
                    // found. The index then steps back one and is clamped at zero. Deleting the
                    // third child moves it from 2 to 1; deleting the first moves it from 0 to -1
                    // and then back to 0.
                    for (Kid baby : babies) {
                        if (baby.getId() == currentBaby.getId()) {
                            babies.remove(selectedIndex);
                            break;
                        }
                    }
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                    refreshViews();
                    break;

                default:
                    break;
            }

            // 通知父控件列表改变
            listener.onBabyListChanged(babies);

        } else {
            // On any other code, the server's description is shown and the list is left unchanged.
            Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the list after each successful save or delete.
     */
    public interface OnBabyListChangedListener {
        void onBabyListChanged(List<Kid> babies);
    }

    /**
     * The selected tab gets the bottom-line drawable and colour c21. The others get no background
     * and colour c1.
     */
    private void setBabyTabStyle(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setBackground(context.getResources().getDrawable(
                    R.drawable.bg_tab_bottom_line));
            textView.setTextColor(context.getResources().getColor(R.color.c21));
        } else {
            textView.setBackground(null);
            textView.setTextColor(context.getResources().getColor(R.color.c1));
        }
    }

    /**
     * The context is cast to NewMemberDetailActivity, so this view must live inside that activity.
     */
    @OnClick(R.id.babyOne)
    void chooseBabyOne() {
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            selectedIndex = 0;
            currentBaby = babies.get(0);
            setSelectedBaby(selectedIndex);
            currentBaby = babies.get(selectedIndex);
            fillBabyInfo(currentBaby);
        } else {
            Toast.makeText(context, "请先保存当前宝宝信息", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.babyTwo)
    void chooseBabyTwo() {
        // While a new child sits in tab two, babies.get(1) does not exist yet, so the click is
        // ignored.
        if (adding && selectedIndex == 1) {
            return;
        }
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            selectedIndex = 1;
            currentBaby = babies.get(1);
            setSelectedBaby(selectedIndex);
            fillBabyInfo(currentBaby);
        } else {
            Toast.makeText(context, "请先保存当前宝宝信息", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.babyThree)
    void chooseBabyThree() {
        // Any add in progress blocks tab three. Its slot is either the new child itself or out of
        // reach.
        if (adding) {
            return;
        }
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            selectedIndex = 2;
            currentBaby = babies.get(2);
            setSelectedBaby(selectedIndex);
            fillBabyInfo(currentBaby);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.saveEidtedData),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /***
     * 设置选中的宝宝下标
     *
     * @param index
     */
    private void setSelectedBaby(int index) {

        // Indexes outside 0 to 2 leave all tab styles unchanged.
        switch (index) {
            case 0:
                setBabyTabStyle(true, mBabyOneTv);
                setBabyTabStyle(false, mBabyTwoTv);
                setBabyTabStyle(false, mBabyThreeTv);
                break;
            case 1:
                setBabyTabStyle(false, mBabyOneTv);
                setBabyTabStyle(true, mBabyTwoTv);
                setBabyTabStyle(false, mBabyThreeTv);
                break;
            case 2:
                setBabyTabStyle(false, mBabyOneTv);
                setBabyTabStyle(false, mBabyTwoTv);
                setBabyTabStyle(true, mBabyThreeTv);
                break;
            default:
                break;
        }
    }

    /**
     * When adding, selectedIndex steps back to the last stored child so refreshBabyTabs re-renders
     * a real entry. For example, with one child, index 1 becomes 0 and the size check hides tab
     * two. With no children the index becomes -1, refreshBabyTabs does nothing, and
     * setEditMode(false) restores the empty view.
     */
    @OnClick(R.id.cancelSaveProfileBtn)
    void cancelEdit() {
        editing = false;
        if (adding) {
            selectedIndex--;
            adding = false;
        }
        setEditMode(editing);
        refreshBabyTabs();
    }

    @OnClick(R.id.saveBabyProfileLayout)
    void saveBabyInfo() {
        saveBabyProfile();
    }

    /**
     * The new child's tab goes at index babies.size() and is labelled with the default name. With
     * three children no branch runs; refreshBabyTabs hides this button in that case.
     */
    @OnClick(R.id.addABabyTv)
    void AddBabyInfo() {
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            adding = true;
            editing = true;
            if (babies.size() == 0) {
                mBabyOneTv.setVisibility(View.VISIBLE);
                selectedIndex = 0;
                mBabyOneTv.setText("宝宝");
            } else if (babies.size() == 1) {
                mBabyTwoTv.setVisibility(View.VISIBLE);
                selectedIndex = 1;
                mBabyTwoTv.setText("宝宝");
            } else if (babies.size() == 2) {
                mBabyThreeTv.setVisibility(View.VISIBLE);
                selectedIndex = 2;
                mBabyThreeTv.setText("宝宝");
            }

            setSelectedBaby(selectedIndex);
            setEditMode(editing);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.saveEidtedData),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is sent only from the button labelled with R.string.confirm, which is wired as
     * the negative button; the other button just dismisses the dialog.
     */
    @OnClick(R.id.deleteBabyTv)
    void DeleteBaby() {
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(getResources().getString(R.string.tips));
            builder.setMessage("确定删除宝宝吗？");
            builder.setNegativeButton(getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestDeleteBaby();
                        }
                    });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.saveEidtedData),
                    Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.changeBabyProfileTv)
    void edit() {
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            editing = true;
            setEditMode(editing);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.saveEidtedData),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works only in edit mode. The picker's latest date is one year after now, and -1 means no
     * earliest date. A stored birthday is split on dashes and needs at least three parts; a value
     * with fewer opens no picker.
     */
    @OnClick(R.id.babyBirthdayTv)
    void changeBabyBirthday() {
        if (editing) {
            Calendar CalendarNow = Calendar.getInstance();
            CalendarNow.add(Calendar.YEAR, 1);
            long maxDate = CalendarNow.getTimeInMillis();
            if (adding) {
                showBirthdayPicker(birthdayCalendar, "", "", "", -1, maxDate);
            } else if (!TextUtils.isEmpty(currentBaby.getBirthDate())) {
                String[] birthday = currentBaby.getBirthDate().split("-");
                if (birthday != null && birthday.length > 2) {
                    showBirthdayPicker(birthdayCalendar, birthday[0], birthday[1], birthday[2], -1,
                            maxDate);
                }
            } else {
                showBirthdayPicker(birthdayCalendar, "", "", "", -1, maxDate);
            }
        }
    }

    /**
     * Year, month and day strings come from a stored birthday. The month is taken as 1-based and
     * reduced by one for Calendar, so "05" becomes 4. A non-numeric part throws
     * NumberFormatException. With an empty year the dialog opens on today. A bound of -1 leaves
     * that side unbounded.
     */
    private void showBirthdayPicker(final Calendar calendar, String mchoiceYear,
                                    String mchoiceMonth, String mchoiceDay, long minDate, long maxDate) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // saveBabyProfile later reads the date back from the text view, not from
                // birthdayCalendar.
                birthdayCalendar.set(year, monthOfYear, dayOfMonth);
                mBabyBirthdayTv.setText(DateUtils.formatDate(birthdayCalendar.getTime()));
            }

        };

        int initYear, initMonth, initDay;
        Calendar defaultCalender = Calendar.getInstance();

        if (TextHelper.isNotEmpty(mchoiceYear)) {
            defaultCalender.set(Calendar.YEAR, Integer.parseInt(mchoiceYear));
            defaultCalender.set(Calendar.MONTH, Integer.parseInt(mchoiceMonth) - 1);
            defaultCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mchoiceDay));
        } else {
            calendar.setTime(new Date());
        }

        initYear = defaultCalender.get(Calendar.YEAR);
        initMonth = defaultCalender.get(Calendar.MONTH);
        initDay = defaultCalender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, listener, initYear, initMonth,
                initDay);

        DatePicker picker = dialog.getDatePicker();

        if (minDate != -1) {
            picker.setMinDate(minDate);
        }

        if (maxDate != -1) {
            picker.setMaxDate(maxDate);
        }
        dialog.show();

    }

    /**
     * Refuses to save while the birthday is empty or still shows the placeholder that setEditMode
     * sets in add mode.
     */
    private void saveBabyProfile() {
        if (TextUtils.isEmpty(mBabyBirthdayTv.getText())
                || "请选择日期".equals(mBabyBirthdayTv.getText())) {
            Toast.makeText(context, "请设置宝宝生日", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestTask task = new RequestTask(context, this);
        BaseRequest request = new BaseRequest();

        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.saveKidInfoUrl));
        request.setFunctionId(addBabyFunctionId);

        // A new child gets id -1 and zero ids for feeding mode and milk. An existing child keeps
        // the ids of the list entry at selectedIndex.
        currentBaby = new Kid();
        currentBaby.setName(mBabyNameEdt.getText().toString());

        if (adding) {
            currentBaby.setId(-1L);
            currentBaby.setFeedingModeId(0L);
            currentBaby.setBabyMilkId(0L);
        } else {
            currentBaby.setId(babies.get(selectedIndex).getId());
            currentBaby.setFeedingModeId(babies.get(selectedIndex).getFeedingModeId());
            currentBaby.setBabyMilkId(babies.get(selectedIndex).getBabyMilkId());
        }

        currentBaby.setBabyMilkYield(mBabyMilkEdt.getText().toString());
        currentBaby.setBirthDate(mBabyBirthdayTv.getText().toString());
        // Feeding mode codes 1, 2 and 3 match those read in fillBabyInfo. If no option is checked,
        // the mode stays unset.
        if (mFeedWayRG.getCheckedRadioButtonId() == R.id.milkRB) {
            currentBaby.setFeedingMode("1");
        } else if (mFeedWayRG.getCheckedRadioButtonId() == R.id.mixedRB) {
            currentBaby.setFeedingMode("2");
        } else if (mFeedWayRG.getCheckedRadioButtonId() == R.id.breastMilkRB) {
            currentBaby.setFeedingMode("3");
        }

        // Gender is 0 for male and 1 for female; no selection gives -1.
        if (mBabyGenderRG.getCheckedRadioButtonId() == R.id.maleRB) {
            currentBaby.setGender(0);
        } else if (mBabyGenderRG.getCheckedRadioButtonId() == R.id.femaleRB) {
            currentBaby.setGender(1);
        } else {
            currentBaby.setGender(-1);
        }

        currentBaby.setCustomerId(customerId);

        request.setRequest(currentBaby);
        task.execute(request);
    }

    private void requestDeleteBaby() {
        RequestTask task = new RequestTask(context, this);
        BaseRequest request = new BaseRequest();
        request.setFunctionId(deleteBabyFunctionId);
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.deleteKidInfoUrl));
        DeleteKidReqBean req = new DeleteKidReqBean();
        req.setKidId(babies.get(selectedIndex).getId());
        request.setRequest(req);
        task.execute(request);
    }

    private void refreshViews() {
        updateFeedWayVisibility();
        refreshBabyTabs();
    }

    /**
     * 根据母婴分类处理视图
     */
    private void updateFeedWayVisibility() {
        // For members whose isSA() is true, gender rows show and feeding and milk rows hide; for
        // others it is the reverse. A null memberDetail counts as not SA.
        if (memberDetail!=null&&memberDetail.isSA()) {
            mFeedWay.setVisibility(GONE);
            mFeedWayTv.setVisibility(GONE);
            mBabyMilk.setVisibility(GONE);
            mBabyMilkLayout.setVisibility(GONE);
            mBabyGender.setVisibility(View.VISIBLE);
            mBabyGenderTv.setVisibility(View.VISIBLE);
        } else {
            mFeedWay.setVisibility(View.VISIBLE);
            mFeedWayTv.setVisibility(View.VISIBLE);
            mBabyMilk.setVisibility(View.VISIBLE);
            mBabyMilkLayout.setVisibility(View.VISIBLE);
            mBabyGender.setVisibility(GONE);
            mBabyGenderTv.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when the list is empty or selectedIndex is past its end. The delete button
     * shows only with two or more children, and the add button hides at three. Children with empty
     * names get the default label.
     */
    private void refreshBabyTabs() {
        if (babies != null && babies.size() > 0) {
            if (selectedIndex < babies.size()) {
                if (babies.size() == 1) {
                    mBabyOneTv.setVisibility(View.VISIBLE);
                    mBabyTwoTv.setVisibility(View.GONE);
                    mBabyThreeTv.setVisibility(View.GONE);
                    mDeleteBabyTv.setVisibility(View.GONE);
                    mAddBabyTv.setVisibility(View.VISIBLE);

                    mBabyOneTv
                            .setText(TextUtils.isEmpty(babies.get(0).getName()) ? "宝宝" : babies
                                    .get(0).getName());
                } else if (babies.size() == 2) {
                    String dataOne = TextUtils.isEmpty(babies.get(0).getName()) ? "宝宝" : babies
                            .get(0).getName();
                    String dataTwo = TextUtils.isEmpty(babies.get(1).getName()) ? "宝宝" : babies
                            .get(1).getName();
                    mBabyOneTv.setText(dataOne);
                    mBabyTwoTv
                            .setText(dataTwo);

                    mBabyOneTv.setVisibility(View.VISIBLE);
                    mBabyTwoTv.setVisibility(View.VISIBLE);
                    mBabyThreeTv.setVisibility(View.GONE);
                    mDeleteBabyTv.setVisibility(View.VISIBLE);
                    mAddBabyTv.setVisibility(View.VISIBLE);
                } else if (babies.size() == 3) {
                    mBabyOneTv
                            .setText(TextUtils.isEmpty(babies.get(0).getName()) ? "宝宝" : babies
                                    .get(0).getName());
                    mBabyTwoTv
                            .setText(TextUtils.isEmpty(babies.get(1).getName()) ? "宝宝" : babies
                                    .get(1).getName());
                    mBabyThreeTv
                            .setText(TextUtils.isEmpty(babies.get(2).getName()) ? "宝宝" : babies
                                    .get(2).getName());
                    mBabyOneTv.setVisibility(View.VISIBLE);
                    mBabyTwoTv.setVisibility(View.VISIBLE);
                    mBabyThreeTv.setVisibility(View.VISIBLE);
                    mDeleteBabyTv.setVisibility(View.VISIBLE);
                    mAddBabyTv.setVisibility(View.GONE);
                }

                setSelectedBaby(selectedIndex);
                // Reloads currentBaby from the list, replacing any form-built Kid, and refills the
                // form.
                currentBaby = babies.get(selectedIndex);
                fillBabyInfo(currentBaby);

            }
        }
    }

    /**
     * A gender or feeding mode outside the known codes leaves that radio group as it was.
     */
    private void fillBabyInfo(final Kid babyInfo) {
        mBabyNameEdt.setText(TextUtils.isEmpty(babyInfo.getName()) ? "宝宝" : babyInfo.getName());
        mBabyGenderTv.setText(babyInfo.getGenderName());
        mBabyBirthdayTv.setText(babyInfo.getBirthDate());
        mBabyMilkEdt.setText(babyInfo.getBabyMilkYield());
        mFeedWayTv.setText(babyInfo.getFeedingModeName());
        if (babyInfo.getGender() == 0) {
            mBabyGenderRG.check(R.id.maleRB);
        } else if (babyInfo.getGender() == 1) {
            mBabyGenderRG.check(R.id.femaleRB);
        } else if (babyInfo.getGender() == -1) {
            mBabyGenderRG.check(R.id.unknownRB);
        }

        if("1".equals(babyInfo.getFeedingMode())){
            mFeedWayRG.check(R.id.milkRB);
        }else if("2".equals(babyInfo.getFeedingMode())){
            mFeedWayRG.check(R.id.mixedRB);
        }else if("3".equals(babyInfo.getFeedingMode())){
            mFeedWayRG.check(R.id.breastMilkRB);
        }
    }

    /***
     * 设置baby标签页模式
     *
     * @param enabled
     */
    void setEditMode(boolean enabled) {
        // In edit mode, the radio groups replace the read-only text for the fields that
        // updateFeedWayVisibility shows, and the text inputs become focusable. In view mode the
        // reverse holds.
        if (enabled) {
            mSaveLayout.setVisibility(View.VISIBLE);
            mEditBabyProfileLayout.setVisibility(View.GONE);
            if (memberDetail!=null&&memberDetail.isSA()) {
                mBabyGenderRG.setVisibility(View.VISIBLE);
                mBabyGenderTv.setVisibility(View.GONE);
            } else {
                mFeedWayTv.setVisibility(View.GONE);
                mFeedWayRG.setVisibility(View.VISIBLE);
                mEditBabyMilkLine.setVisibility(View.VISIBLE);
            }
            mImporttantTv.setVisibility(View.VISIBLE);

            // Add mode clears the form and puts placeholder text in the birthday, which
            // saveBabyProfile rejects until a date is picked.
            if (adding) {
                mBabyNameEdt.setText("");
                mBabyBirthdayTv.setText("请选择日期");
                mFeedWayRG.clearCheck();
                mBabyGenderRG.clearCheck();
                mBabyMilkEdt.setText("");
            }
            mBabyBirthdayTv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources()
                    .getDrawable(R.drawable.date), null);
            mBabyNameEdt.setFocusable(true);
            mBabyNameEdt.setFocusableInTouchMode(true);
            mBabyMilkEdt.setFocusable(true);
            mBabyMilkEdt.setFocusableInTouchMode(true);

            mBabyBirthdayLine.setVisibility(View.VISIBLE);
            mEditBabyNameEdtLine.setVisibility(View.VISIBLE);
        } else {
            mSaveLayout.setVisibility(View.GONE);
            mEditBabyProfileLayout.setVisibility(View.VISIBLE);

            if (memberDetail!=null&&memberDetail.isSA()) {
                mBabyGenderRG.setVisibility(View.GONE);
                mBabyGenderTv.setVisibility(View.VISIBLE);
            } else {
                mFeedWayTv.setVisibility(View.VISIBLE);
                mFeedWayRG.setVisibility(View.GONE);
                mEditBabyMilkLine.setVisibility(View.GONE);
            }
            mImporttantTv.setVisibility(View.INVISIBLE);
            mBabyBirthdayTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Making the inputs non-focusable keeps them read-only outside edit mode.
            mBabyNameEdt.setFocusable(false);
            mBabyNameEdt.setFocusableInTouchMode(false);
            mBabyMilkEdt.setFocusable(false);
            mBabyMilkEdt.setFocusableInTouchMode(false);
            mBabyBirthdayLine.setVisibility(View.GONE);
            mEditBabyNameEdtLine.setVisibility(View.GONE);

            // Leaving edit mode with no children falls back to the empty view, for example after
            // cancelling the first add.
            if (babies.size() == 0) {
                mBabyEmptyView.setVisibility(View.VISIBLE);
                mBabyLayout.setVisibility(View.GONE);
            } else {
                mBabyEmptyView.setVisibility(View.GONE);
                mBabyLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
