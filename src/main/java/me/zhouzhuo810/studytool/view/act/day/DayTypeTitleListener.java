/*
 * Maps the type management title bar to activity actions. The left button closes the screen and
 * the right button opens the dialog for adding a new type. A tap on the title text is ignored.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class DayTypeTitleListener implements TitleBar.OnTitleClickListener {
    final DayTypeManageActivity activity;
    DayTypeTitleListener(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView view, MarkView markView, TextView tv) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(ImageView view, MarkView markView, TextView tv) {
        activity.showAddDialog();
    }

    @Override
    public void onTitleClick(TextView markView) {

    }
}
