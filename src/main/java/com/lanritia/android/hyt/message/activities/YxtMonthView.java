/*
 * Draws month cells for the haibin CalendarView. The selected day gets a circle in the selected
 * paint, and days with a scheme get a small dot below the centre. Today shows "今" in place of its
 * number, and when it is neither selected nor marked, an outlined circle is drawn around it.
 * radius is computed in onPreviewHook from the cell size and used by all three drawing methods.
 */
package com.lanritia.android.hyt.message.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class YxtMonthView extends MonthView {
    private int radius;
    private Paint dotPaint = new Paint();
    public YxtMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        dotPaint.setAntiAlias(true);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onPreviewHook() {
        // Division happens before multiplication: with a 100 px side, 100 / 7 = 14, so radius is
        // 28.
        radius = Math.min(mItemWidth, mItemHeight) / 7 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(2);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        if (hasScheme) {
            // The dot sits 5 dp below the circle's edge with a 2 dp radius, drawn in black over
            // the selected circle. Example: radius 28 at density 2 puts it 38 px below centre with
            // a 4 px radius.
            canvas.drawCircle(cx, cy + radius + dp2px(getContext(), 5), dp2px(getContext(), 2), dotPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy + radius + dp2px(getContext(), 5), dp2px(getContext(), 2), mSchemeTextPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        String tip = calendar.isCurrentDay() ? "今":String.valueOf(calendar.getDay() );
        if (isSelected) {
            canvas.drawText(tip, cx, mTextBaseLine + y,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(tip, cx, mTextBaseLine + y, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(tip, cx, mTextBaseLine + y, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            // The shared selected paint is switched to stroke for today's ring, then set back to
            // fill so later selected-day circles draw filled.
            if(calendar.isCurrentDay()){
                mSelectedPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                mSelectedPaint.setStyle(Paint.Style.FILL);
            }
        }

    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 2 dp at density 2.75 gives 6.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }
}
