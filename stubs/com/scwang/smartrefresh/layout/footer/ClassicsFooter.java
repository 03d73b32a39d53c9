// Replaces SmartRefreshLayout v1's com.scwang.smartrefresh.layout.footer.ClassicsFooter (own code, written from the app's callers).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The load-more footer: SmartRefreshLayout writes its state into the title (ID_TEXT_TITLE).
 */
public class ClassicsFooter extends InternalClassics {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
