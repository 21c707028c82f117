/*
 * Paints each day cell of a week row: a circle for the selected day, an outlined circle for today
 * when it is neither selected nor marked, a dot below days with a scheme, and the day number or
 * "今". onPreviewHook sets the radius from the cell size before the draw callbacks run. Those
 * callbacks all share that radius and the library's paints.
 */
package com.lanritia.android.hyt.message.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 自定义周视图
 */
public class YxtWeekView extends WeekView {
    
    /**
     * Dot paint, configured once in the constructor.
     */
    private Paint dotPaint = new Paint();
    /**
     * Circle radius in pixels, set in onPreviewHook.
     */
    private int radius;
    
    
    
    public YxtWeekView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division comes first: a 100 by 70 px cell gives 70 / 7 * 2 = 20.
        radius = Math.min(mItemWidth, mItemHeight) / 7 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(2);

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        //圆形
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        if (hasScheme) {
            // 如果当天有点
            canvas.drawCircle(cx, cy + radius + dpToPx(getContext(), 5), dpToPx(getContext(), 2), dotPaint);
        }
        // Returning false tells WeekView not to call onDrawScheme for this day, so the dot drawn
        // above stands in for it.
        return false;
    }

    private int dpToPx(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to nearest: 5 dp at density 2.75 is 13.75, plus
            // 0.5 gives 14 px.
            return (int) (dpValue * scale + 0.5f);
        }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        //从圆形中心位置向下偏移，画一个点
        canvas.drawCircle(cx, cy + radius + dpToPx(getContext(),5 ), dpToPx(getContext(), 2), dotPaint);

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        String textContent = "";
        if (calendar.isCurrentDay()){
            textContent = "今";
        }else {
            textContent = String.valueOf(calendar.getDay());
        }
        // Selection takes precedence over scheme styling.
        if (isSelected) {
            canvas.drawText(textContent,
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText( textContent,
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(textContent,
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            //拿圆形来看，不填充，只是空心效果
            if (calendar.isCurrentDay()) {
                // The style goes back to FILL because onDrawSelected draws its circle with this
                // same paint.
                mSelectedPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                mSelectedPaint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
