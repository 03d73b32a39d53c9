/*
 * Connects the edit-word screen's title bar to its activity. The left button closes the screen and
 * the right button calls saveWord. Taps on the title text itself are left empty and do nothing.
 * Only the activity reference given at construction is held.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class EditWordTitleBarListener implements TitleBar.OnTitleClickListener {

    final EditWordActivity activity;

    EditWordTitleBarListener(EditWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(TextView tvTitle) {

    }

    @Override
    public void onLeftClick(ImageView ivTitleLeft, MarkView mvTitleLeft, TextView tvTitleLeft) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(ImageView ivTitleRight, MarkView mvTitleRight, TextView tvTitleRight) {
        activity.saveWord();
    }
}
