/*
 * Handles title-bar actions on the add screen. Back either closes at once or first asks whether to
 * save. The right button saves after the calendar permission request.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class AddHomeworkTitleBarListener implements TitleBar.OnTitleClickListener {

    final AddHomeworkActivity activity;

    AddHomeworkTitleBarListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        // When edited is true, a dialog offers to save: 不用了 closes without saving and 好的 saves
        // through the exit dialog listener.
        if (activity.edited) {
            activity.showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new AddHomeworkExitDialogListener(this));
        } else {
            activity.closeActivity();
        }
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {
        activity.requestCalendarThenSave();
    }

    /**
     * Taps on the title do nothing.
     */
    @Override
    public void onTitleClick(TextView textView) {

    }
}
