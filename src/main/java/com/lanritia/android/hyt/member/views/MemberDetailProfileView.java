/*
 * Shows a member's profile and lets the user edit and save it, switching between a read-only
 * display and an edit mode. setData stores the bean and mode, bindMemberInfo copies the bean into
 * cached fields, and refreshView writes those fields into the bound widgets. setEditMode switches
 * visibility and focus between the two modes. saveProfile reads the widgets into a
 * MemberProfileRequestBean and runs it through RequestTask, which calls doRequest and then
 * handleResponse; on success the cached values are copied back into the bean, the listener is
 * told, and edit mode ends. Brand mode shows gender, birthday and address; member mode shows the
 * member role.
 */
package com.lanritia.android.hyt.member.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.beans.Member;
import com.lanritia.android.hyt.member.beans.MemberInfoBean;
import com.lanritia.android.hyt.member.beans.MemberProfileRequestBean;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.dialog.DialogFactory;
import com.lanritia.android.hyt.util.dialog.RegionSelectDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * @desc 个人简介
 */
public class MemberDetailProfileView extends BaseView implements RequestHandler, RegionSelectDialog.OnRegionSelectedListener {

    /**
     * Receives the updated bean after a successful save; handleResponse calls it without a null
     * check, so setData must supply one.
     */
    private OnMemberInfoSavedListener memberInfoListener;
    /**
     * Created lazily, either by updateCityDisplay or by the first changeCity call; this view is
     * always set as its listener.
     */
    private RegionSelectDialog cityPicker;

    @BindView(R.id.line1)
    View mLine;

    @BindView(R.id.editProfile)
    TextView mEditProfile;

    @BindView(R.id.saveProfileLayout)
    LinearLayout mSaveProfileLayout;

    @BindView(R.id.memberGenderRG)
    RadioGroup memberGenderRG;

    @BindView(R.id.memberRoleRG)
    RadioGroup memberRoleRG;

    @BindView(R.id.memberNickNameEdt)
    EditText memberNickNameEdt;

    @BindView(R.id.memberRole)
    TextView memberRole;

    @BindView(R.id.memberBirthday)
    TextView memberBirthday;

    @BindView(R.id.memberAddress)
    TextView memberAddress;

    @BindView(R.id.memberAddressEdt)
    EditText memberAddressEdt;

    @BindView(R.id.memberRoleTv)
    TextView memberRoleTv;

    @BindView(R.id.memberBirthdayTv)
    TextView memberBirthdayTv;

    @BindView(R.id.memberCityTv)
    TextView memberCityTv;

    @BindView(R.id.memberNickNameEdtLine)
    TextView memberNickNameEdtLine;

    @BindView(R.id.memberAddressTvLine)
    TextView memberAddressTvLine;

    @BindView(R.id.memberCityTvLine)
    TextView memberCityTvLine;

    @BindView(R.id.memberRoleLine)
    View memberRoleLine;

    @BindView(R.id.memberBirthdayLine)
    View getMemberBirthdayLine;

    /**
     * True when setData received isMemberMode false; it selects gender, birthday and address
     * fields over the role field.
     */
    private boolean isBrandMode = false;

    /**
     * Null until initCalendar runs from setData; dateSetListener writes the picked date into it,
     * so setData must run before a birthday can be picked.
     */
    private Calendar calendar = null;
    private ProvinceTable provinceTable, cityTable, districtTable;
    /**
     * Region codes sent by saveProfile: seeded from the bean by bindMemberInfo, replaced by
     * onRegionSelected, and set to "" when a province or district is absent.
     */
    private String provinceCode, cityCode, districtCode;

    private long customerId;

    /**
     * Never null after setData, because a null argument is replaced with an empty bean.
     */
    private MemberInfoBean memberInfo;

    //数据初始化
    private String nickName = "";

    /**
     * Cached display values: saveProfile fills them from the widgets, handleResponse copies them
     * into memberInfo, and bindMemberInfo resets them from the bean.
     */
    private String memberRoleText = "";
    private String birthdayText = "";
    /**
     * Not reset by bindMemberInfo; it changes only in updateCityDisplay and after a successful
     * save, so a cancelled region change reverts to this text.
     */
    private String cityName;
    private String address = "";
    /**
     * 0 is male and 1 is female, matching the radio buttons in saveProfile and refreshView.
     */
    private int sex;

    /**
     * Gates the region and birthday pickers; they do nothing while false.
     */
    private boolean editing = false;

    public boolean isEditing() {
        return editing;
    }

    public void setEdit(boolean b) {
        editing = b;
    }

    @OnClick(R.id.editProfile)
    void editProfile() {
        // Only one section of the host activity may edit at a time, and the cast requires the
        // context to be a NewMemberDetailActivity; otherwise a toast is shown and the mode stays
        // unchanged.
        if (!((NewMemberDetailActivity) context).isInfoEditing()) {
            editing = true;
            setEditMode(editing);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.saveEidtedData), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seeds the shared calendar with the end date of the current month range; it serves only as a
     * holder for the picked birthday.
     */
    private void initCalendar() {
        Date date = DateUtils.currentMonthRange().getEndDate();
        calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    /**
     * The true branch unlocks the text fields and shows the save bar and picker icons. The false
     * branch first reloads the cached fields from memberInfo, which discards unsaved edits, then
     * refreshView writes them back to the widgets.
     */
    private void setEditMode(boolean editing) {
        if (editing) {
            mLine.setVisibility(View.GONE);
            mEditProfile.setVisibility(View.GONE);
            mSaveProfileLayout.setVisibility(View.VISIBLE);
            this.setEditTextFocusable(memberNickNameEdt, true);
            this.setEditTextFocusable(memberAddressEdt, true);
            memberNickNameEdt.requestFocus();
            memberRoleTv.setVisibility(View.GONE);
            memberCityTvLine.setVisibility(View.VISIBLE);
            memberNickNameEdtLine.setVisibility(View.VISIBLE);
            // Brand mode edits gender, address and birthday; member mode edits only the role, so
            // their underlines stay hidden.
            if (isBrandMode) {
                memberGenderRG.setVisibility(View.VISIBLE);
                memberRoleRG.setVisibility(View.GONE);
                memberAddressTvLine.setVisibility(View.VISIBLE);
                getMemberBirthdayLine.setVisibility(View.VISIBLE);
            } else {
                memberGenderRG.setVisibility(View.GONE);
                memberRoleRG.setVisibility(View.VISIBLE);
                memberAddressTvLine.setVisibility(View.GONE);
                getMemberBirthdayLine.setVisibility(View.GONE);
            }
            // Drawables passed to setCompoundDrawables are drawn with their existing bounds, so
            // the bounds are set to the intrinsic size first.
            final Drawable navigator = getResources().getDrawable(R.drawable.down_arrow);
            final Drawable date = getResources().getDrawable(R.drawable.date);
            navigator.setBounds(0, 0, navigator.getIntrinsicWidth(),
                    navigator.getIntrinsicHeight());
            date.setBounds(0, 0, date.getIntrinsicWidth(),
                    date.getIntrinsicHeight());
            memberCityTv.setCompoundDrawables(null, null, navigator, null);
            memberBirthdayTv.setCompoundDrawables(null, null, date, null);
        } else {
            bindMemberInfo(memberInfo);
            mLine.setVisibility(View.VISIBLE);
            mEditProfile.setVisibility(View.VISIBLE);
            mSaveProfileLayout.setVisibility(View.GONE);
            this.setEditTextFocusable(memberNickNameEdt, false);
            this.setEditTextFocusable(memberAddressEdt, false);
            memberNickNameEdt.clearFocus();
            memberNickNameEdt.setText(nickName);
            memberRoleTv.setVisibility(View.VISIBLE);
            memberCityTvLine.setVisibility(View.GONE);
            memberNickNameEdtLine.setVisibility(View.GONE);
            memberGenderRG.setVisibility(View.GONE);
            memberRoleRG.setVisibility(View.GONE);
            memberAddressTvLine.setVisibility(View.GONE);
            getMemberBirthdayLine.setVisibility(View.GONE);
            memberCityTv.setCompoundDrawables(null, null, null, null);
            memberBirthdayTv.setCompoundDrawables(null, null, null, null);
            refreshView();
        }
    }

    /**
     * Discards the edits by leaving edit mode, which reloads every cached value from memberInfo.
     */
    @OnClick(R.id.cancelSaveProfileBtn)
    void cancelEdit() {
        editing = false;
        setEditMode(editing);
        refreshView();
    }

    /**
     * Brand type is 2 in brand mode and 1 otherwise. The cached fields are updated before sending,
     * so on failure they keep the edited values while edit mode stays on. In brand mode, if no
     * gender is checked the method returns without sending. In member mode a role always goes out,
     * and "其他" is used when neither parent button is checked.
     */
    @OnClick(R.id.saveProfileBtn)
    void saveProfile() {
        RequestTask reqTask = new RequestTask(context, this);
        BaseRequest req = new BaseRequest();
        req.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.saveMemberInfoUrl));
        MemberProfileRequestBean mprb = new MemberProfileRequestBean();
        mprb.setBrandType(isBrandMode ? 2 : 1);

        nickName = memberNickNameEdt.getText().toString().trim();
        mprb.setNickName(nickName);
        mprb.setAddressId(memberInfo.getAddressId());
        if (isBrandMode) {
            address = memberAddressEdt.getText().toString().trim();
            mprb.setAddress(address);
            birthdayText = memberBirthdayTv.getText().toString();
            mprb.setBirthDate(DateUtils.toMillisOrZero(memberBirthdayTv.getText().toString()));
            if (memberGenderRG.getCheckedRadioButtonId() == R.id.maleRB) {
                mprb.setSex(0);
                sex = 0;
                memberRoleTv.setText("男");
            } else if (memberGenderRG.getCheckedRadioButtonId() == R.id.femaleRB) {
                mprb.setSex(1);
                sex = 1;
                memberRoleTv.setText("女");
            } else {
                Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (memberRoleRG.getCheckedRadioButtonId() == R.id.momRB) {
                memberRoleText = "妈妈";
                mprb.setMemberRole("妈妈");
            } else if (memberRoleRG.getCheckedRadioButtonId() == R.id.dadRB) {
                memberRoleText = "爸爸";
                mprb.setMemberRole("爸爸");
            } else {
                memberRoleText = "其他";
                mprb.setMemberRole("其他");
            }
            memberRoleTv.setText(memberRoleText);

        }

        // Codes come from the bound bean unless onRegionSelected replaced them during this edit.
        mprb.setProvinceCode(provinceCode);
        mprb.setCityCode(cityCode);
        mprb.setDistrictCode(districtCode);
        mprb.setCustomerId(customerId);
        req.setRequest(mprb);
        reqTask.execute(req);
    }

    /**
     * The first click creates the dialog through DialogFactory; later clicks, or a dialog already
     * built by updateCityDisplay, just call show().
     */
    @OnClick(R.id.memberCityTv)
    void changeCity() {
        if (editing) {
            if (cityPicker == null) {
                cityPicker = (RegionSelectDialog) DialogFactory.createProvinceDialog(memberCityTv, context, provinceTable, cityTable, districtTable);
                cityPicker.setListener(this);
            } else {
                cityPicker.show();
            }
        }
    }

    /**
     * The picker opens at the stored birthday, not at the text just picked. A birthday of 0 opens
     * near 1 January 1970, adjusted for the local time zone.
     */
    @OnClick(R.id.memberBirthdayTv)
    void changeBirthday() {
        if (editing) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(memberInfo.getBirthday()));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(context, dateSetListener, year, month, day).show();
        }
    }

    /**
     * isMemberMode is inverted into isBrandMode. bindMemberInfo must run before updateCityDisplay,
     * because the latter reads the code fields it sets.
     */
    public void setData(OnMemberInfoSavedListener memberInfoListener, MemberInfoBean memberBean, boolean isMemberMode, long customerId) {
        this.customerId = customerId;
        this.isBrandMode = !isMemberMode;
        this.memberInfo = memberBean;
        this.memberInfoListener = memberInfoListener;
        if (null != memberInfo) {
            bindMemberInfo(memberInfo);
            updateCityDisplay(provinceCode, cityCode, districtCode);
        } else {
            memberInfo = new MemberInfoBean();
        }
        initCalendar();
        refreshView();
    }

    /**
     * Null and empty strings both become "" for nickname, address and role. A birthday of 0 means
     * unset and gives empty text. Region codes are copied as they are and may be null. The
     * argument must be non-null.
     */
    public void bindMemberInfo(MemberInfoBean memberInfo) {
        nickName = null == memberInfo.getNickName() ? "" :
                TextUtils.isEmpty(memberInfo.getNickName()) ? "" : memberInfo.getNickName();
        address = null == memberInfo.getAddress() ? "" :
                TextUtils.isEmpty(memberInfo.getAddress()) ? "" : memberInfo.getAddress();
        memberRoleText = null == memberInfo.getMemberRole() ? "" :
                TextUtils.isEmpty(memberInfo.getMemberRole()) ? "" : memberInfo.getMemberRole();
        if (memberInfo.getBirthday() == 0L) {
            birthdayText = "";
        } else {
            birthdayText = DateUtils.formatDateOnly(memberInfo.getBirthday());
        }
        cityCode = memberInfo.getCityCode();
        provinceCode = memberInfo.getProvinceCode();
        districtCode = memberInfo.getDistrictCode();
        sex = memberInfo.getSex();
    }

    /**
     * Names are looked up through ProvinceDao from the code fields, while the parameters decide
     * which levels get a ProvinceTable; setData passes those same fields. The names are joined
     * with no separator, unlike the spaced text from onRegionSelected.
     */
    private void updateCityDisplay(String provinceCode, String cityCode, String districtCode) {
        String provinceName = ProvinceDao.getInstance(context).getNameByValue(this.provinceCode);
        String cityName = ProvinceDao.getInstance(context).getNameByValue(this.cityCode);
        String districtName = ProvinceDao.getInstance(context).getNameByValue(this.districtCode);
        ProvinceTable province = null;
        if (!TextUtils.isEmpty(provinceCode)) {
            province = new ProvinceTable(provinceName, provinceCode);
        }
        ProvinceTable city = null;
        if (!TextUtils.isEmpty(cityCode)) {
            city = new ProvinceTable(cityName, cityCode);
        }
        ProvinceTable district = null;
        if (!TextUtils.isEmpty(districtCode)) {
            district = new ProvinceTable(districtName, districtCode);
        }
        if (cityPicker == null) {
            cityPicker = new RegionSelectDialog(memberCityTv, context, province, city, district);
        }
        cityPicker.setListener(this);
        this.cityName = provinceName + cityName + districtName;
        memberCityTv.setText(this.cityName);
        cityPicker.dismiss();
    }

    /**
     * Setting both flags together lets a tap focus the field in edit mode and stops it taking
     * focus or opening the keyboard otherwise.
     */
    private void setEditTextFocusable(EditText editText, boolean isFocusable) {
        editText.setFocusable(isFocusable);
        editText.setFocusableInTouchMode(isFocusable);
    }

    /**
     * Stores the picked date in the shared calendar and shows it using DateUtils.formatDate;
     * saveProfile later reads this text back. monthOfYear is 0-based, as Calendar expects, so 5
     * March arrives as month 2.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            calendar.set(year, monthOfYear, dayOfMonth);
            memberBirthdayTv.setText(DateUtils.formatDate(calendar.getTime()));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_member_detail_profile;
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        return RequestService.getInstance(context).postRequest(request, Member.class);
    }

    /**
     * Writes the cached fields to the widgets and locks both text fields. Gender and role buttons
     * follow memberInfo, not the cached values. A sex other than 0 or 1 blanks the label and
     * leaves the gender buttons as they are. Any role other than 爸爸 or 妈妈 checks unknownRB.
     */
    private void refreshView() {

        memberNickNameEdt.setText(nickName);
        memberAddressEdt.setText(address);
        memberCityTv.setText(cityName);
        this.setEditTextFocusable(memberNickNameEdt, false);
        this.setEditTextFocusable(memberAddressEdt, false);
        memberBirthdayTv.setText(birthdayText);
        if (isBrandMode) {
            memberRole.setText("会员性别:");
            memberAddress.setVisibility(View.VISIBLE);
            memberAddressEdt.setVisibility(View.VISIBLE);
            memberBirthday.setVisibility(View.VISIBLE);
            memberBirthdayTv.setVisibility(View.VISIBLE);
            if (null != memberInfo) {
                if (memberInfo.getSex() == 0) {
                    memberGenderRG.check(R.id.maleRB);
                    memberRoleTv.setText("男");
                } else if (memberInfo.getSex() == 1) {
                    memberGenderRG.check(R.id.femaleRB);
                    memberRoleTv.setText("女");
                } else {
                    memberRoleTv.setText("");
                }
            }
        } else {
            memberRole.setText("会员角色:");
            memberRoleTv.setText(memberRoleText);
            memberAddress.setVisibility(View.GONE);
            memberAddressEdt.setVisibility(View.GONE);
            memberBirthday.setVisibility(View.GONE);
            memberBirthdayTv.setVisibility(View.GONE);
            if (null != memberInfo) {
                if ("爸爸".equals(memberInfo.getMemberRole())) {
                    memberRoleRG.check(R.id.dadRB);
                } else if ("妈妈".equals(memberInfo.getMemberRole())) {
                    memberRoleRG.check(R.id.momRB);
                } else {
                    memberRoleRG.check(R.id.unknownRB);
                }
            }
        }
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Success is a response code of 100, compared as text through the "" + concatenation. The
        // displayed region text becomes the cached cityName so that later refreshes keep it.
        if ("100".equals("" + response.getCode())) {
            cityName = memberCityTv.getText().toString();
            if (null != memberInfo) {
                memberInfo.setDistrictCode(districtCode);
                memberInfo.setCityCode(cityCode);
                memberInfo.setProvinceCode(provinceCode);
                memberInfo.setNickName(nickName);
                // In member mode sex is never set by saveProfile, so the value bound from
                // memberInfo is written back.
                memberInfo.setSex(sex);
                memberInfo.setMemberRole(memberRoleText);
                // Re-parses the birthday text cached by saveProfile; in member mode this is the
                // bound value formatted by bindMemberInfo.
                memberInfo.setBirthday(DateUtils.toMillisOrZero(birthdayText));
                memberInfo.setAddress(address);
                // The listener receives the same bean instance that this view keeps.
                memberInfoListener.onMemberInfoSaved(memberInfo);
            }
            // Leaving edit mode rebinds from the bean that was just updated, so the saved values
            // stay on screen.
            editing = false;
            setEditMode(editing);
        } else {
            // On failure edit mode stays on and the server's description is shown.
            Toast.makeText(context, response.getDesc(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the owner of this view, which gets the updated bean once the server accepts a
     * save.
     */
    public interface OnMemberInfoSavedListener {
        public void onMemberInfoSaved(MemberInfoBean memberInfo);
    }

    @Override
    protected void initView() {
    }

    public MemberDetailProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null province or district clears its code and leaves its name empty. The city is read
     * without a check, so the dialog must always pass one. A city named X alone displays as " X ".
     */
    @Override
    public void onRegionSelected(ProvinceTable province, ProvinceTable city, ProvinceTable district) {
        String mp = "", mc = "", md = "";
        if (province != null) {
            mp = province.getName();
            provinceCode = province.getValue();
        } else {
            provinceCode = "";
        }
        mc = city.getName();
        cityCode = city.getValue();
        if (district != null) {
            md = district.getName();
            districtCode = district.getValue();
        } else {
            districtCode = "";
        }
        memberCityTv.setText(mp + " " + mc + " " + md);
    }
}
