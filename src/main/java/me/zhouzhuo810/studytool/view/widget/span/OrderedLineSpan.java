/*
 * Indents a line by one amount on its first line and another on the lines after it.
 */
package me.zhouzhuo810.studytool.view.widget.span;

import android.text.style.LeadingMarginSpan;

/**
 * Leading margin of an "ol、 " list line.
 */
public class OrderedLineSpan extends LeadingMarginSpan.Standard {

    public OrderedLineSpan(int first, int rest) {
        super(first, rest);
    }
}
