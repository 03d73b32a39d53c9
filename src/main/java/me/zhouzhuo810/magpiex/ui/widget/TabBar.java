/*
 * Lays out a horizontal row of equal-width tabs, each a vertical stack of an icon and a label,
 * built from the arrays the setters store. The setters only record arrays; update() must follow
 * them and discards every earlier tab. Clicking a tab or calling setSelection unmarks the previous
 * tab through showState, marks the new one and then notifies the listener, with ivs, tvs and
 * selection shared across those calls.
 */
package me.zhouzhuo810.magpiex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.zhouzhuo810.studytool.R;

/**
 * Bottom tabs, each an icon over a name. Give the icons and names, then call update(); the selected
 * tab shows its pressed icon in the primary colour.
 */
public class TabBar extends LinearLayout {

    public interface OnTabBarClickListener {
        /**
         * @param repeat true when the tab was already the selected one
         */
        void onTabClick(ImageView iv, TextView tv, int position, boolean repeat);
    }

    private int[] normalIcons;
    private int[] pressedIcons;
    private String[] tabNames;
    private ImageView[] ivs = new ImageView[0];
    private TextView[] tvs = new TextView[0];
    /**
     * -1 means no tab is selected; update() resets it so setSelection never unmarks a tab of an
     * older layout.
     */
    private int selection = -1;
    private OnTabBarClickListener onTabBarClickListener;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabBar setNormalIcons(int... resIds) {
        this.normalIcons = resIds;
        return this;
    }

    public TabBar setPressedIcons(int... resIds) {
        this.pressedIcons = resIds;
        return this;
    }

    public TabBar setTabNames(String... names) {
        this.tabNames = names;
        return this;
    }

    /**
     * Builds one tab per name; nothing is selected until setSelection.
     */
    public void update() {
        removeAllViews();
        selection = -1;
        // tabNames must be set before update(); its length alone fixes the tab count, so shorter
        // icon arrays leave the extra tabs without icons.
        ivs = new ImageView[tabNames.length];
        tvs = new TextView[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ivs[i] = new ImageView(getContext());
            int iconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            tab.addView(ivs[i], new LayoutParams(iconSize, iconSize));
            tvs[i] = new TextView(getContext());
            tvs[i].setText(tabNames[i]);
            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(tvs[i]);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally, e.g. four tabs on a 1080 px
            // bar get 270 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            showState(i, false);
        }
    }

    /**
     * Selects the tab and tells the listener.
     */
    public void setSelection(int position) {
        // Computed before selection changes so the listener can tell a tap on the current tab from
        // a switch; position must lie in 0 to the tab count minus one.
        boolean repeat = position == selection;
        if (selection >= 0) {
            showState(selection, false);
        }
        selection = position;
        showState(position, true);
        // The listener fires for programmatic calls as well as taps.
        if (onTabBarClickListener != null) {
            onTabBarClickListener.onTabClick(ivs[position], tvs[position], position, repeat);
        }
    }

    public void setOnTabBarClickListener(OnTabBarClickListener onTabBarClickListener) {
        this.onTabBarClickListener = onTabBarClickListener;
    }

    private void showState(int i, boolean pressed) {
        int[] icons = pressed ? pressedIcons : normalIcons;
        // A missing or short icon array leaves the icon as it was; the label colour still changes.
        if (icons != null && i < icons.length) {
            ivs[i].setImageResource(icons[i]);
        }
        tvs[i].setTextColor(ContextCompat.getColor(getContext(), pressed ? R.color.colorPrimary : R.color.colorHint));
    }
}
