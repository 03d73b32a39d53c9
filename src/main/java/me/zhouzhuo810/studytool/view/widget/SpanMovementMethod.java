/*
 * Handles taps on note text so that a tap on a picture goes to its ImageClickSpan, while every
 * other touch gets the normal link handling. getInstance hands back one shared instance, created
 * on first use.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;

/**
 * LinkMovementMethod that also passes a tap on a picture to its ImageClickSpan.
 */
public class SpanMovementMethod extends LinkMovementMethod {

    private static SpanMovementMethod instance;

    public static SpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lift of the finger is checked, so down and move events go straight to the link
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Moves the touch from view coordinates into layout coordinates. For example, a touch
            // at x 100 with a total left padding of 20 and scrollX 0 gives 80.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // Finds the line under y, then the character offset nearest x on that line.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-length range returns the spans that cover that offset.
            ImageClickSpan[] spans = buffer.getSpans(offset, offset, ImageClickSpan.class);
            // Only the first span found is clicked. Returning true keeps the link handling from
            // also treating the tap.
            if (spans.length > 0) {
                spans[0].onClick();
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
