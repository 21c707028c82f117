/*
 * Popup form that creates a customer record for a phone number from a gender choice, an optional
 * birthday and selected bought-category labels. Construction binds the views, sets up the window,
 * dims the host activity when an anchor is given, and at once requests the label groups. Each
 * request goes to a RequestTask with this object as its RequestHandler, and doRequest and
 * handleResponse both switch on the request's function id. Saving checks the gender and posts the
 * create request; on success the member detail screen opens, the popup closes and the callback
 * receives the result. show and dismiss toggle the host's cover view and window alpha.
 */
package com.lanritia.android.hyt.member.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.ResultCallback;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.adapters.MemberBoughtCategoryAdapter;
import com.lanritia.android.hyt.member.beans.CreateSwisseCustomerReqBean;
import com.lanritia.android.hyt.member.beans.IsSwisseBean;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.LabelGroupBean;
import com.lanritia.android.hyt.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加新客户对话框
 */
public class AddSwisseMemberDialog extends PopupWindow implements RequestHandler {

    /**
     * These function ids route each request in doRequest and handleResponse, so they must stay
     * distinct: label groups use 0 and the create request uses 1.
     */
    private static final int REQUEST_LABEL_GROUPS = 0;
    private static final int REQUEST_CREATE_SWISSE = REQUEST_LABEL_GROUPS + 1;

    @BindView(R.id.genderRG)
    RadioGroup mGenderRG;
    @BindView(R.id.birthdayTv)
    TextView mBirthdayTv;

    /**
     * The anchor works only as a gate: without it the constructor skips dimming and show returns
     * without displaying anything, and placement never uses it.
     */
    private View anchorView;
    private CreateSwisseCustomerReqBean createBean;
    private MemberBoughtCategoryAdapter buyCategoryAdapter;

    private String customerPhone;
    private Context context;
    /**
     * The constructor casts context to BaseActivity, so a context of any other type fails with
     * ClassCastException; the activity supplies the window, toasts and cover view.
     */
    private BaseActivity activity;
    private ResultCallback listener;

    @BindView(R.id.memberBought)
    GridView memberBoughtLayout;

    // 客户-消费品标签
    List<LabelBean> labelList;

    /**
     * 构造函数
     *
     * @param context
     * @param customerPhone
     */
    public AddSwisseMemberDialog(Context context, String customerPhone, ResultCallback listener, View anchorView) {
        super(context);
        this.customerPhone = customerPhone;
        this.context = context;
        this.activity = (BaseActivity) context;
        this.listener = listener;
        this.anchorView = anchorView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_swisse_member, null);
        setContentView(contentView);
        // Binding fills the @BindView fields and click handlers from contentView, and it must come
        // before initPopup because the label reply later fills memberBoughtLayout.
        ButterKnife.bind(this, contentView);

        initPopup();
    }

    /**
     * 初始化popup
     */
    private void initPopup() {
        // This seeds birthdayCalendar with the end date of DateUtils.currentMonthRange(); a picked
        // date later replaces only its year, month and day, so the time fields of this seed
        // remain.
        Date currentMonthEnd = DateUtils.currentMonthRange().getEnd();

        birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTime(currentMonthEnd);

        // Because the popup is focusable and outside-touchable, a touch outside it closes it
        // unless setDismissOnOutsideTouch(false) is called.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mediumwindowbg));
        // Dims the activity as soon as the popup is built when an anchor is given, even before show is called.
        if (anchorView != null) {
            setWindowAlpha(0.3F);
        }

        // The label request goes out as soon as the popup is built, so labels may arrive before or
        // after show is called.
        loadLabelGroups();
    }

    /**
     * Opens a date picker seeded from the birthday text when that text parses as yyyy-MM-dd, and
     * from today when the text is empty or unparseable; for example, the text 1990-03-05 opens the
     * picker on 5 March 1990.
     */
    @OnClick(R.id.birthdayTv)
    void changeDate() {
        Date currentBirthday;
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(mBirthdayTv.getText().toString())) {
            try {
                currentBirthday = (new SimpleDateFormat("yyyy-MM-dd")).parse(mBirthdayTv.getText().toString());
                calendar.setTime(currentBirthday);
            } catch (ParseException e) {
                e.printStackTrace();
                currentBirthday = new Date();
                calendar.setTime(currentBirthday);
            }
        } else {
            currentBirthday = new Date();
            calendar.setTime(currentBirthday);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, year, month, dayOfMonth);
        // A max date of now minus one second still allows today but blocks every future day.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * DatePicker months are 0-based like Calendar.MONTH, so picking 5 March 1990 passes month 2
     * straight into birthdayCalendar.set, and the text shown is built by DateUtils.formatDate.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            birthdayCalendar.set(year, month, dayOfMonth);
            mBirthdayTv.setText(DateUtils.formatDate(birthdayCalendar.getTime()));
        }
    };

    /**
     * Gender is the only required input: if neither radio button is checked, a toast asks for it
     * and nothing is sent. An empty birthday is sent as an empty string.
     */
    @OnClick(R.id.saveBtn)
    void createSwisseMember() {
        if (mGenderRG.getCheckedRadioButtonId() != R.id.maleRB && mGenderRG.getCheckedRadioButtonId() != R.id.femaleRB) {
            activity.makeText("请选择性别再保存！");
            return;
        }

        RequestTask createTask = new RequestTask(context, this);
        BaseRequest baseRequest = new BaseRequest<CreateSwisseCustomerReqBean>();
        baseRequest.setFunctionId(REQUEST_CREATE_SWISSE);
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.createNewSwisseCustomerUrl));
        CreateSwisseCustomerReqBean bean = new CreateSwisseCustomerReqBean();
        bean.setCustomerPhone(customerPhone);
        bean.setCustBirth(mBirthdayTv.getText().toString());
        bean.setCustBuyTags(getSelectedLabelIds());
        // Male maps to "0" and female to "1"; the check above rules out any other id.
        bean.setSex(mGenderRG.getCheckedRadioButtonId() == R.id.maleRB ? "0" : "1");

        baseRequest.setRequest(bean);
        createTask.setProgressDialog(R.string.creating, false);
        createTask.execute(baseRequest);
    }

    @OnClick(R.id.dismissBtn)
    void cancelAddSwisseMember() {
        dismiss();
    }

    /**
     * Collects the ids of labels flagged as selected, in adapter order. It returns an empty list
     * when the label reply has not yet built the adapter or the adapter holds no labels, so a save
     * made early sends no tags.
     */
    private List<Long> getSelectedLabelIds() {
        List<Long> labelIds = new ArrayList<>();
        if (buyCategoryAdapter != null && buyCategoryAdapter.getLabels() != null) {
            for (LabelBean label : buyCategoryAdapter.getLabels()) {
                if (label.isSelected()) {
                    labelIds.add(label.getId());
                }
            }
        }
        return labelIds;
    }

    /**
     * 加载标签组附带标签数据
     */
    private void loadLabelGroups() {
        // Posts a request with no body; its function id sends the result to the label branch of
        // doRequest and handleResponse.
        RequestTask task = new RequestTask(context, this);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.queryHadBuyTagsUrl));
        baseRequest.setFunctionId(REQUEST_LABEL_GROUPS);
        task.execute(baseRequest);
    }

    /**
     * Set up in initPopup before any date can be picked, then updated by dateSetListener.
     */
    private Calendar birthdayCalendar;

    /**
     * 设置activity遮罩层为全透明还是半透明
     *
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        // Sets the alpha of the whole activity window rather than adding a dim layer: 0.3 draws
        // the activity at 30% opacity behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置点击外部时是否消失
     *
     * @param status
     */
    public void setDismissOnOutsideTouch(boolean status) {
        if (status) {
            setOutsideTouchable(true);
        } else {
            setOutsideTouchable(false);
        }
    }

    /**
     * 线程中方法
     */
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        // Each id picks the class that RequestService parses the reply into, and an id not listed
        // here returns null.
        switch (request.getFunctionId()) {
            case REQUEST_LABEL_GROUPS:
                // handleResponse later casts this result to List<LabelGroupBean>, so for this id
                // the parsed reply must be a list.
                response = RequestService.getInstance(context).postRequest(request, LabelGroupBean.class);
                break;
            case REQUEST_CREATE_SWISSE:
                response = RequestService.getInstance(context).postRequest(request, IsSwisseBean.class);
                break;
        }
        return response;
    }

    @Override
    public void dismiss() {
        // Full opacity is restored before the popup closes so the activity does not stay faded;
        // dismiss also runs on every failed response and after a successful create.
        setWindowAlpha(1F);
        // 隐藏activity顶层view
        if (null != activity) {
            activity.setTopCoverageViewVisibility(View.GONE);
        }
        super.dismiss();
    }

    // 显示
    public void show() {
        // Without an anchor nothing is shown, even though the constructor has already built the
        // view and sent the label request.
        if (anchorView == null) {
            return;
        }
        // 显示activity顶层view
        if (null != activity) {
            activity.setTopCoverageViewVisibility(View.VISIBLE);
        }
        // The popup is not attached to an activity that is finishing.
        if (activity.isFinishing()) return;

        if (activity.getUi_content() != null) {
            showAtLocation(activity.getUi_content(), Gravity.CENTER,
                    0, 0);
        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,
                    0, 0);
        }
        setWindowAlpha(0.3F);
    }

    /**
     * 处理pad后台反馈
     */
    @Override
    public void handleResponse(BaseResponse response) {
        // Code "100" is the only success path; any other code closes the popup and toasts the
        // server's description, even when only the label load failed.
        if ("100".equals(response.getCode())) {
            Object object;
            switch (response.getFunctionId()) {
                case REQUEST_LABEL_GROUPS:
                    object = response.getResponse();
                    if (object != null) {
                        List<LabelGroupBean> list = (List<LabelGroupBean>) object;
                        // Only the first group's labels are used; an empty list yields no labels.
                        labelList = list.isEmpty() ? new ArrayList<LabelBean>() : list.get(0).getLabelList();

                        // The adapter and its click listener are created once, and a later label
                        // reply only swaps the labels in, keeping the same listener.
                        if (buyCategoryAdapter == null) {
                            buyCategoryAdapter = new MemberBoughtCategoryAdapter(context, labelList);
                            memberBoughtLayout.setAdapter(buyCategoryAdapter);
                            memberBoughtLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    LabelBean label = (LabelBean) parent.getItemAtPosition(position);
                                    // Each tap toggles the selection of that label through the
                                    // adapter, and getSelectedLabelIds reads these flags at save
                                    // time.
                                    if (label.isSelected()) buyCategoryAdapter.deselectTag(position);
                                    else buyCategoryAdapter.selectTag(position);
                                }
                            });
                        } else {
                            buyCategoryAdapter.setLabels(labelList);
                        }
                    }
                    break;
                case REQUEST_CREATE_SWISSE:
                    object = response.getResponse();
                    if (object != null) {
                        IsSwisseBean bean = ((IsSwisseBean) object);
                        // The new customer id is turned into a string for the detail screen, which
                        // opens before the popup closes and before the callback fires.
                        NewMemberDetailActivity.start(activity, customerPhone, "" + bean.getCustomerId());
                        dismiss();
                        if (listener != null) {
                            listener.onResult(bean);
                        }
                    }
                    break;
            }
        } else {
            dismiss();
            activity.makeText(response.getDesc());
        }
    }

}
