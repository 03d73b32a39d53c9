// Replaces SmartRefreshLayout v1's com.scwang.smartrefresh.header.MaterialHeader (own code, written from the app's callers).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A spinning arc in the scheme colours, shown while the list is pulled down or refreshing.
 */
public class MaterialHeader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int[] colors = {0xFF0099CC};

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3));
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        invalidate();
        return this;
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = getContext().getColor(colorIds[i]);
        }
        return setColorSchemeColors(colors);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) dp(60));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dp(12);
        arc.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        long time = System.currentTimeMillis();
        paint.setColor(colors[(int) (time / 1000 % colors.length)]);
        canvas.drawArc(arc, time % 1000 * 360 / 1000f, 270, false, paint);
        // The arc keeps spinning only while the header is moved down. Nothing here follows the
        // refresh state, unlike the library's header, which the layout drives through its
        // RefreshHeader callbacks.
        if (getTranslationY() > 0) {
            postInvalidateOnAnimation();
        }
    }
}
