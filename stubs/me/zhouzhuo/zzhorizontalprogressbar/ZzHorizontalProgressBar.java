// Replaces ZzHorizontalProgressBar's me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar (own code, written from the app's callers).
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal bar filled to progress out of 100.
 */
public class ZzHorizontalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Max stays 100 here; the library's bar takes its max and colours from XML attributes and
     * setters.
     */
    private static final int MAX = 100;
    private int progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawRect(0, 0, getWidth() * Math.min(progress, MAX) / (float) MAX, getHeight(), paint);
    }
}
