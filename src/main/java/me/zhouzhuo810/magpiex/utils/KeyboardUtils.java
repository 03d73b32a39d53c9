/*
 * Shows and hides the soft keyboard through the view's InputMethodManager and watches the decor
 * view's layout to judge when the keyboard opens or closes. The layout listener is stored as a tag
 * on the decor view so removeKeyboardListener, and each new setOnKeyboardListener call, can find
 * and detach it; at most one such listener stays attached per window.
 */
package me.zhouzhuo810.magpiex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import me.zhouzhuo810.studytool.R;

public class KeyboardUtils {

    public interface OnKeyboardListener {
        void onKeyboardChange(boolean visible, int keyboardHeight);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view the decor view still supplies the window token needed to hide
            // the keyboard.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Calls the listener whenever the visible height of the window changes by more than a fifth of
     * the screen, which is taken as the keyboard opening or closing. Replaces an earlier listener
     * set on the same window.
     */
    public static void setOnKeyboardListener(Activity activity, final OnKeyboardListener listener) {
        final Window window = activity.getWindow();
        removeKeyboardListener(window);
        final View decor = window.getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so nothing is reported until the keyboard is first seen open.
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decor.getWindowVisibleDisplayFrame(rect);
                // Height hidden below the visible frame, e.g. root 2000 px and frame bottom 1200
                // px give 800, above the 400 px threshold, so visible.
                int height = decor.getRootView().getHeight() - rect.bottom;
                boolean nowVisible = height > decor.getRootView().getHeight() / 5;
                // Only changes are reported, not every layout pass, and a closing keyboard reports
                // height 0.
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onKeyboardChange(visible, nowVisible ? height : 0);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        decor.setTag(R.id.magpie_keyboard_listener, layoutListener);
    }

    public static void removeKeyboardListener(Window window) {
        View decor = window.getDecorView();
        Object old = decor.getTag(R.id.magpie_keyboard_listener);
        if (old instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) old);
            decor.setTag(R.id.magpie_keyboard_listener, null);
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
