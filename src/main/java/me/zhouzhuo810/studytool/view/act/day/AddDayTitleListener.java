/*
 * Maps the add screen's title bar buttons to activity actions. The left button closes the screen
 * and the right button saves the entry through saveDayCount. A tap on the title text does nothing.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class AddDayTitleListener implements TitleBar.OnTitleClickListener {
    final AddDayCountActivity activity;
    AddDayTitleListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView view, MarkView markView, TextView tv) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(ImageView view, MarkView markView, TextView tv) {
        activity.saveDayCount();

    }

    @Override
    public void onTitleClick(TextView markView) {

    }
}
