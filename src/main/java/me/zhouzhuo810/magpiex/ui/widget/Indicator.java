/*
 * Tab strip for a ViewPager that keeps the tabs, the pager and the underline in step. Tabs are
 * rebuilt from the adapter's page titles on attach and on every data change. A page change, a tab
 * click or setCurrentItem each recolour the tabs and move the underline, which dispatchDraw paints
 * under the current tab.
 */
package me.zhouzhuo810.magpiex.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.zhouzhuo810.studytool.R;

/**
 * Equal-width tabs over a ViewPager, titled from the adapter's page titles; the current page's tab
 * is coloured and underlined, and a tab click turns to its page.
 */
public class Indicator extends LinearLayout {

    /**
     * The underline is painted in the primary colour, the same colour as the selected tab text.
     */
    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    /**
     * Index of the underlined tab, read by dispatchDraw.
     */
    private int current;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Shows one tab per page of the pager's adapter, which must be set before, and rebuilds the
     * tabs whenever the adapter's data changes.
     */
    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        // The pager must already have an adapter, or this line throws.
        vp.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // A notifyDataSetChanged on the adapter rebuilds all tabs, so new titles and
                // counts appear.
                buildTabs();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        // Old tabs are dropped before the rebuild, so the tab count always equals the adapter's
        // count.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(adapter.getPageTitle(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The loop index is copied into a final local because the click listener captures it.
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives equal widths: 3 pages in 300 px make tabs of 100 px
            // each.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reselects the pager's page, so colours and underline survive a rebuild.
        select(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int position, boolean smooth) {
        viewPager.setCurrentItem(position, smooth);
        // Calls select directly as well, so the tabs update even when the pager fires no page
        // change, for example when the page is already current.
        select(position);
    }

    /**
     * The position must be an existing tab, and the next rebuild replaces the text with the page
     * title.
     */
    public void setTabText(int position, String text) {
        ((TextView) getChildAt(position)).setText(text);
    }

    private void select(int position) {
        current = position;
        // Only the selected tab gets the primary colour; all others get the text colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.colorPrimary : R.color.colorText));
        }
        // Redraws the strip so dispatchDraw moves the underline.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line is painted over the tabs.
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        // Null when there are no tabs or current is past the last one; no line is drawn then.
        if (tab != null) {
            // 2 dp converted to pixels; at density 3 that gives a 6 px line along the bottom edge,
            // as wide as the tab.
            float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }
}
