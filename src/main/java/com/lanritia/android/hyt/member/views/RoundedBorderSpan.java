/*
 * Draws its text inside a rounded outline in one color, with the text in another. getSize measures
 * the text, adds padding on both sides and stores that width in textWidth; draw sizes the outline
 * from that stored width, so it needs getSize to have run for the same text. Example: text
 * measuring 40 px gives 40 + 16*2 = 72 px for both the reported width and the outline.
 */
package com.lanritia.android.hyt.member.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBorderSpan extends ReplacementSpan {
    private Paint paint;

    private int padding = 16;
    private int textWidth;

    private int color;
    private int textColor;

    public RoundedBorderSpan(int color, int textColor) {
        this.color = color;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     Paint paint) {
        // The same Paint is set to a thin stroke for the outline, then to fill for the text.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);

        RectF rectF = new RectF(x, paint.ascent() + y, x + textWidth,
                paint.descent() + y);

        // Corner radii are 16 horizontally and 32 vertically.
        canvas.drawRoundRect(rectF, padding, padding*2, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // The text is drawn in textColor.
        canvas.drawText(text, start, end, x + padding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        textWidth = (int) (measureTextWidth(paint, text, start, end)
                + padding * 2);
        return textWidth;
    }

    private float measureTextWidth(Paint paint, CharSequence text,
                                   int start, int end) {
        return paint.measureText(text, start, end);
    }
}
