/*
 * Draws a line's number in place of the marker characters it covers.
 */
package me.zhouzhuo810.studytool.view.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws the line number ("1、", "2、" ...) in place of the "ol、 " marker it covers.
 */
public class NumberedSpan extends ReplacementSpan {

    private final int margin;
    private String number;
    private final int gap;

    public NumberedSpan(int margin, String number, int gap) {
        this.margin = margin;
        this.number = number;
        this.gap = gap;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Copies the paint's font metrics, so the line is as tall as normal text.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // For example, a margin of 10, a measured width of 24 for "1、" and a gap of 8 give a width
        // of 42. The gap is blank space after the number.
        return margin + (int) paint.measureText(number) + gap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The number is drawn on the text baseline y, moved right by the margin. The gap is left
        // empty.
        canvas.drawText(number, x + margin, y, paint);
    }
}
