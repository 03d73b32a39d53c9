/*
 * Routes the add-word title bar: the left button opens a confirm dialog whose two buttons are
 * handled by ExitEditDialogListener, the right button saves the word at once, and a tap on the
 * title does nothing.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class AddWordTitleBarListener implements TitleBar.OnTitleClickListener {
    final AddWordActivity activity;

    AddWordTitleBarListener(AddWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView leftImg, MarkView leftMarkView, TextView leftTv) {
        // The dialog listener holds this object, not the activity, and reaches the activity
        // through its field.
        activity.showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new ExitEditDialogListener(this));
    }

    @Override
    public void onTitleClick(TextView centerTv) {
    }

    @Override
    public void onRightClick(ImageView rightImg, MarkView rightMarkView, TextView rightTv) {
        activity.saveWord();
    }
}
