/*
 * Reads colours and string arrays through the application context and converts sizes for the
 * current screen. getScaledValue and adaptView both derive their factor from ScreenUtils' current
 * width, and scaleView walks the view tree recursively, applying one factor to layout sizes,
 * margins, paddings and text sizes.
 */
package me.zhouzhuo810.magpiex.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Resources and sizes. Designs are drawn 1080 px wide, which is 360 dp: getScaledValue turns design
 * pixels into pixels of this screen, and adaptView stretches a dp-based layout from a 360 dp wide
 * screen to this one.
 */
public class ResourceUtils {

    private static final int DESIGN_WIDTH_PX = 1080;
    private static final int DESIGN_WIDTH_DP = 360;

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextUtil.getContext(), colorRes);
    }

    public static String[] getStringArray(int arrayRes) {
        return ContextUtil.getContext().getResources().getStringArray(arrayRes);
    }

    public static int getScaledValue(int designPx) {
        // E.g. 100 design px on a 720 px wide screen gives 100 * 720 / 1080 = 66.7, rounded to 67;
        // the float cast keeps the division from truncating.
        return Math.round(designPx * (float) ScreenUtils.getScreenWidth() / DESIGN_WIDTH_PX);
    }

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ContextUtil.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Scales the sizes, margins, paddings and text sizes of the view and all its children.
     */
    public static void adaptView(View view) {
        // Screen width in dp over 360, e.g. 1440 px at density 3.5 is about 411 dp, so scale =
        // 1440 / 1260 ≈ 1.14.
        float scale = ScreenUtils.getScreenWidth()
                / (DESIGN_WIDTH_DP * view.getResources().getDisplayMetrics().density);
        scaleView(view, scale);
    }

    private static void scaleView(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled; MATCH_PARENT, WRAP_CONTENT and 0 (used with weights)
            // keep their meaning.
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * scale);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(Math.round(mlp.leftMargin * scale), Math.round(mlp.topMargin * scale),
                        Math.round(mlp.rightMargin * scale), Math.round(mlp.bottomMargin * scale));
            }
            // Reassigning the params makes the view request a new layout.
            view.setLayoutParams(lp);
        }
        // Paddings are scaled even without layout params; calling adaptView twice on the same view
        // compounds the factor.
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), scale);
            }
        }
    }
}
