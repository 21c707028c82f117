/*
 * Connects MarketingCalendarActivity to its layout. The constructor looks up each view by id,
 * assigns it to the activity's fields, and attaches click listeners that call the activity's next
 * month, previous month and today methods. The three button views are kept so that unbind can
 * remove their listeners and clear every field again.
 */
package com.lanritia.android.hyt.message.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.ScrollExpandableListView;

public class MarketingCalendarActivity_ViewBinding implements Unbinder {
    private MarketingCalendarActivity target;

    private View nextMonthView;
    private View prevMonthView;
    private View currentDayView;

    @UiThread
    public MarketingCalendarActivity_ViewBinding(MarketingCalendarActivity target) {
        // The window's decor view is the search root, so this must run after setContentView, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketingCalendarActivity_ViewBinding(final MarketingCalendarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'mYearTv'", TextView.class);
        target.mActivityExpandLv = Utils.findRequiredViewAsType(source, R.id.activityExpandLv, "field 'mActivityExpandLv'", ScrollExpandableListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        target.mDayTv = Utils.findRequiredViewAsType(source, R.id.activitiesTv, "field 'mDayTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nextMonthBtn, "method 'toNextMonth'");
        nextMonthView = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not scroll two
        // months.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNextMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.prevMonthBtn, "method 'toPrevMonth'");
        prevMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPrevMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.currentDay, "method 'toCurrent'");
        currentDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toCurrent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketingCalendarActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.monthTv = null;
        target.mYearTv = null;
        target.mActivityExpandLv = null;
        target.mEmptyView = null;
        target.mDayTv = null;

        // Removing the listeners drops their references to the activity, whose fields were cleared
        // above.
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;
        prevMonthView.setOnClickListener(null);
        prevMonthView = null;
        currentDayView.setOnClickListener(null);
        currentDayView = null;
    }
}
