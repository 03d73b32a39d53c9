/*
 * Maps the edit screen's title bar. The left button closes all activities when the screen was
 * opened from a widget, and only this one otherwise. The right button saves through saveDay. Title
 * taps are ignored.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class EditDayTitleListener implements TitleBar.OnTitleClickListener {
    final EditDayCountActivity activity;
    EditDayTitleListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView view, MarkView markView, TextView tv) {
        if (activity.fromWidget) {
            activity.closeAllActivities();
        } else {
            activity.closeActivity();
        }
    }

    @Override
    public void onRightClick(ImageView view, MarkView markView, TextView tv) {
        activity.saveDay();
    }

    @Override
    public void onTitleClick(TextView markView) {

    }
}
