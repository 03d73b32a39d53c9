/*
 * Title bar listener for the memory-record screen. The left button closes the activity, and the
 * title and right-button handlers are empty, so those taps do nothing.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class MemoryRecordTitleBarListener implements TitleBar.OnTitleClickListener {

    final MemoryRecordActivity activity;

    MemoryRecordTitleBarListener(MemoryRecordActivity activity) {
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

    }
}
