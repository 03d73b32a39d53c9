/*
 * Handles title-bar actions on the details screen. Back closes directly or first asks whether to
 * save, depending on edited. The right button saves through the activity's calendar-permission
 * path. Title taps are ignored.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class HomeworkDetailsTitleBarListener implements TitleBar.OnTitleClickListener {

    final HomeworkDetailsActivity activity;

    HomeworkDetailsTitleBarListener(HomeworkDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * edited is the unsaved-changes flag, for pictures and the reminder. When clear, the screen
     * closes at once.
     */
    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        if (activity.edited) {
            // TitleDialogListener gets this listener as its owner and handles the 不用了 and 好的
            // buttons from there.
            activity.showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new TitleDialogListener(this));
        } else {
            activity.closeActivity();
        }
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {
        // Saving goes through the permission request rather than writing the record directly.
        activity.saveWithCalendarPermission();
    }

    @Override
    public void onTitleClick(TextView textView) {

    }
}
