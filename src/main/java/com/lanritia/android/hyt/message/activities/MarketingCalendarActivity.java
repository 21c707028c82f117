/*
 * Shows a month calendar and, below it, the marketing projects of the selected day. Each month's
 * projects are fetched from the server through a RequestTask: doRequest posts the query and
 * handleResponse receives the result. Each project is copied onto every day from its start to its
 * end, and the per-day map is cached in monthProjMap under a "year-month" key. dateProjMap holds
 * the per-day map in use and drives both the calendar marks and the project list. While reading a
 * response the activity also adds device reminders for tasks that ask for them. Picking a day
 * reads only cached data. Moving to a month not yet loaded triggers a new request.
 */
package com.lanritia.android.hyt.message.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.message.adapters.ActivitiesAdapter;
import com.lanritia.android.hyt.message.beans.MarketingCalendarProjInfoQueryBean;
import com.lanritia.android.hyt.message.beans.MarketingCalendarProjInfoResBean;
import com.lanritia.android.hyt.message.beans.MarketingCalendarTaskInfoBean;
import com.lanritia.android.hyt.message.beans.MarketingCalendarTaskRemindBean;
import com.lanritia.android.hyt.util.DateUtils;
import com.lanritia.android.hyt.util.ReminderUtil;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.ScrollExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketingCalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,RequestHandler {


    /**
     * Id that routes the request and its response through the switches in doRequest and
     * handleResponse.
     */
    private static final int QUERY_FUNCTION_ID = 0;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.monthTv)
    TextView monthTv;
    @BindView(R.id.yearTv)
    TextView mYearTv;
    @BindView(R.id.activityExpandLv)
    ScrollExpandableListView mActivityExpandLv;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.activitiesTv)
    TextView mDayTv;
    /**
     * Maps a day (a Date with no time part) to its projects. handleResponse adds into this map on
     * every load. applySchemeDates points it at the cached map of the month shown.
     */
    private Map<Date, List<MarketingCalendarProjInfoResBean>> dateProjMap;

    private ActivitiesAdapter adapter;
    /**
     * Stays true until the first non-empty response, which then scrolls the calendar to today
     * once.
     */
    private boolean firstLoad = true;
    /**
     * The key is the year and month joined by "-" with no zero padding, so month 3 ends in "-3",
     * not "-03". A present entry means the month has loaded, and refreshMonthData will not request
     * it again.
     */
    private Map<String, Map<Date, List<MarketingCalendarProjInfoResBean>>> monthProjMap;
    /**
     * handleResponse files results under this field's value when the response arrives, not under
     * the month sent in the request.
     */
    private String currentMonthKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_calendar);
        ButterKnife.bind(this);
        setTopLabel("营销日历");
        initViews();
        mCalendarView.setOnCalendarSelectListener(this);
        Calendar selectedCalendar = mCalendarView.getSelectedCalendar();
        // Fills the header for the day the calendar starts on. That day's projects appear once
        // handleResponse calls showDayActivities.
        showDateInfo(selectedCalendar);
    }


    private void loadMonthData(String monthKey) {
        RequestTask task = new RequestTask(this, this);
        BaseRequest<MarketingCalendarProjInfoQueryBean> request = new BaseRequest<>();
        request.setFunctionId(QUERY_FUNCTION_ID);
        request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-system/api/merchant/mktCalendar/queryDataByMonth"));

        MarketingCalendarProjInfoQueryBean queryBean = new MarketingCalendarProjInfoQueryBean();
        // The month key is sent as the query date, in the same unpadded "year-month" form.
        queryBean.setQueryDate(monthKey);
        request.setRequest(queryBean);
        task.prepare();
        task.execute(request);
    }


    private void initViews() {
        dateProjMap = new HashMap<>();
        monthProjMap = new HashMap<>();

        currentMonthKey = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth();

        loadMonthData(currentMonthKey);

        adapter = new ActivitiesAdapter(this);

        // Swiping between months is turned off, so a month changes only through the three buttons,
        // and each of them refreshes the data.
        mCalendarView.setMonthViewScrollable(false);
        mActivityExpandLv.setEmptyView(mEmptyView);
        mActivityExpandLv.setAdapter(adapter);
        mActivityExpandLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter's children must be MarketingCalendarTaskInfoBean. A task with
                // readStatus 0 is marked read in the adapter before its page opens.
                MarketingCalendarTaskInfoBean taskInfoBean = (MarketingCalendarTaskInfoBean) adapter.getChild(groupPosition, childPosition);

                if (taskInfoBean.getReadStatus() == 0) {
                    adapter.markTaskRead(groupPosition, childPosition);
                }

                String detailUrl = taskInfoBean.getDetailUrl();
                // A null or empty detail URL opens nothing, but the click is still consumed by
                // returning true.
                if (!TextUtils.isEmpty(detailUrl)) {
                    String urlWithTokenWithoutHosts = H5UrlUtil.getH5UrlWithTokenWithoutHosts(detailUrl);
                    H5Activity.start(MarketingCalendarActivity.this, urlWithTokenWithoutHosts, "", -1);
                }

                return true;
            }
        });
    }


    private Calendar buildSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * Builds a day with one empty Scheme, used as the calendar mark for a day that has projects.
     */
    private Calendar buildCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }



    @OnClick(R.id.nextMonthBtn)
    public void toNextMonth() {
        mCalendarView.scrollToNext();
        mCalendarView.clearSelectRange();
        refreshMonthData();
    }

    /**
     * Takes the month from the day selected after the scroll. A cached month is only marked again;
     * an unloaded one is requested, and its marks come later from handleResponse.
     */
    protected void refreshMonthData() {
        Calendar selectedCalendar = mCalendarView.getSelectedCalendar();
        currentMonthKey = selectedCalendar.getYear() + "-" + selectedCalendar.getMonth();
        if (monthProjMap.get(currentMonthKey) != null) { //已经加载过数据了
            applySchemeDates();
        } else {
            loadMonthData(currentMonthKey);
        }
    }

    /**
     * Marks each day of the current month that has at least one project, and clears all marks when
     * that month is missing or empty. It also points dateProjMap at the cached month map, so later
     * writes in handleResponse go into that cached map.
     */
    private void applySchemeDates() {
        Map<String, Calendar> map = new HashMap<>();

        if (monthProjMap != null && monthProjMap.size() > 0 && monthProjMap.get(currentMonthKey) != null &&
                monthProjMap.get(currentMonthKey).size() > 0) {
            dateProjMap = monthProjMap.get(currentMonthKey);
            Set<Map.Entry<Date, List<MarketingCalendarProjInfoResBean>>> entries = dateProjMap.entrySet();
            for (Map.Entry<Date, List<MarketingCalendarProjInfoResBean>> entry : entries) {
                Date key = entry.getKey();
                List<MarketingCalendarProjInfoResBean> value = entry.getValue();
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(key);

                if (value != null && value.size() > 0) {
                    int year = calendar.get(java.util.Calendar.YEAR);
                    // java.util.Calendar counts months from 0 while the calendar view counts them
                    // from 1, hence the +1.
                    int month = calendar.get(java.util.Calendar.MONTH) + 1;
                    int dayOfMonth = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                    // setSchemeDate takes a map keyed by each Calendar's toString.
                    map.put(buildCalendar(year, month, dayOfMonth).toString(),
                            buildCalendar(year, month, dayOfMonth));
                }
            }
            mCalendarView.setSchemeDate(map);
        } else {
            mCalendarView.clearSchemeDate();
        }
    }

    @OnClick(R.id.prevMonthBtn)
    public void toPrevMonth() {
        mCalendarView.scrollToPre();
        mCalendarView.clearSelectRange();
        refreshMonthData();
    }

    @OnClick(R.id.currentDay)
    public void toCurrent() {
        mCalendarView.scrollToCurrent();
        refreshMonthData();
    }

    private void showDateInfo(Calendar calendar) {
        monthTv.setText(String.valueOf(calendar.getMonth()));
        mYearTv.setText(String.valueOf(calendar.getYear()));
        mDayTv.setText(String.valueOf(calendar.getMonth()) + "月" + String.valueOf(calendar.getDay()) + "日");
    }

    /**
     * Finds the day's projects by the Date parsed from "year-month-day". A day with no entry
     * passes null to the adapter, which empties the list. Group 0 is expanded only when projects
     * exist.
     */
    private void showDayActivities(Calendar calendar) {
        if (dateProjMap != null && dateProjMap.size() > 0) {
            int day = calendar.getDay();
            int month = calendar.getMonth();
            Date dateWithoutHour = DateUtils.parseDateOrNull(calendar.getYear() + "-" + month + "-" + day);
            List<MarketingCalendarProjInfoResBean> infoBeanList = dateProjMap.get(dateWithoutHour);
            adapter.setProjects(infoBeanList);

            if (infoBeanList != null && infoBeanList.size() > 0) {
                mActivityExpandLv.expandGroup(0);
            }
        } else {
            adapter.setProjects(null);
        }

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Runs on every selection and reads only the cached per-day map, so no request is made.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        showDateInfo(calendar);
        showDayActivities(calendar);
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {

        int functionId = request.getFunctionId();
        BaseResponse baseResponse = null;

        switch (functionId) {
            case QUERY_FUNCTION_ID:
                baseResponse = RequestService.getInstance(this).postRequest(request,
                        MarketingCalendarProjInfoResBean.class);
                break;
        }

        return baseResponse;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        Map<Date, List<MarketingCalendarProjInfoResBean>> dateWithProjsMap = new HashMap<>();

        // A null response is ignored, leaving the screen as it was.
        if (response == null) {
            return;
        }

        // Any code other than "100" shows the response's desc through makeText and stops before
        // any map is touched.
        if (!"100".equals(response.getCode())) {
            makeText(response.getDesc());
            return;
        }

        int functionId = response.getFunctionId();

        switch (functionId) {
            case QUERY_FUNCTION_ID:
                // The response body is cast unchecked to the month's project list. A null body
                // would throw in addAll.
                List<MarketingCalendarProjInfoResBean> responseList = (List<MarketingCalendarProjInfoResBean>) response.getResponse();
                List<MarketingCalendarProjInfoResBean> newsList = new ArrayList<>();
                newsList.addAll(responseList);

                // 处理newsList,获得的newsList为该月的所有projects
                if (newsList.size() > 0) {
                    for (MarketingCalendarProjInfoResBean projInfoResBean : newsList) {

                        // Reminders are handled for every project in the response before its days
                        // are worked out.
                        scheduleReminders(projInfoResBean);

                        Date startDate = DateUtils.parseDateOrNull(projInfoResBean.getStartTime());
                        Date endDate = DateUtils.parseDateOrNull(projInfoResBean.getEndTime());

                        List<Date> datesBetween = DateUtils.datesBetween(startDate, endDate);

                        if (datesBetween != null && datesBetween.size() > 0) {
                            for (Date date : datesBetween) {
                                List<MarketingCalendarProjInfoResBean> dayProjects = null;
                                if (dateProjMap.get(date) != null) {//已有的本日项目
                                    dayProjects = dateProjMap.get(date);
                                } else {
                                    dayProjects = new ArrayList<>();
                                }

                                // 当不存在此活动时加入此活动
                                boolean contains = false;
                                for (MarketingCalendarProjInfoResBean currentItem : dayProjects) {
                                    // Ids are compared so a project is listed once per day, even
                                    // though dateProjMap keeps days from earlier loads. A project
                                    // running three days appears once in each of those three day
                                    // lists.
                                    if (currentItem.getId() == projInfoResBean.getId()){
                                        contains = true;
                                        break;
                                    }

                                }
                                if (!contains){
                                    dayProjects.add(projInfoResBean);
                                }
                                dateProjMap.put(date, dayProjects);
                            }
                        }
                    }

                    // The month is stored as a copy of dateProjMap. Since dateProjMap still holds
                    // days from earlier loads, the stored map can include days of other months.
                    dateWithProjsMap.putAll(dateProjMap);
                    monthProjMap.put(currentMonthKey, dateWithProjsMap);
                    applySchemeDates();
                    if (firstLoad) {
                        // toCurrent scrolls to today and calls refreshMonthData, which finds this
                        // month cached and only marks it.
                        toCurrent();
                        firstLoad = false;
                    }

                }

                // Runs even for an empty response, so the selected day's list is refreshed in both
                // cases.
                showDayActivities(mCalendarView.getSelectedCalendar());
                break;

        }
    }

    /**
     * Looks at tasks with remindStatus 1 and remind data. It skips a task whose end time has
     * passed or will not parse. It also skips a task whose reminder content already exists, so
     * loading a month again adds no duplicates. Otherwise it adds a reminder with the start and
     * end converted to milliseconds.
     */
    protected void scheduleReminders(MarketingCalendarProjInfoResBean projInfoResBean) {
        if (projInfoResBean == null) {
            return;
        }
        List<MarketingCalendarTaskInfoBean> taskList = projInfoResBean.getTaskList();

        if (taskList != null && taskList.size() > 0) {

            for (MarketingCalendarTaskInfoBean task : taskList) {
                if (task.getRemindStatus() == 1 && task.getRemindData() != null) {
                    MarketingCalendarTaskRemindBean remindData = task.getRemindData();
                    String currentDateTime = DateUtils.formatCurrentMinute();

                    if (isTimeBefore(remindData.getRemindEndTime(), currentDateTime)) {//过期的不添加
                        continue;
                    }

                    if (ReminderUtil.hasReminder(this, remindData.getRemindContent())) { //已存在此提醒了
                        continue;
                    }
                    long remindStartTime = DateUtils.toMillisByType(remindData.getRemindStartTime(), 3);
                    long remindEndTime = DateUtils.toMillisByType(remindData.getRemindEndTime(), 3);
                    ReminderUtil.addReminder(this,remindData.getRemindContent(),"",remindStartTime,remindEndTime);
                }
            }

        }
    }

    /**
     * Returns true if the end time is before the current time, and also if either time fails to
     * parse, so unreadable reminders are skipped. The "HH" pattern reads hours on a 24-hour clock.
     */
    private boolean isTimeBefore(String endTime, String currentDateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date0, date1;
        try {
            date0 = format.parse(endTime);
            date1 = format.parse(currentDateTime);

            // Equal minutes do not count as before, so a reminder ending in the current minute is
            // still added.
            if (date0.before(date1)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        return false;

    }

}
