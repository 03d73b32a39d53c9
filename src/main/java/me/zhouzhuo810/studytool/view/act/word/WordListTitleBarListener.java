/*
 * Title bar listener for the word-list screen. The left button closes the activity and the right
 * button opens WordSettingActivity through openActivity. Taps on the title are left empty and do
 * nothing.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class WordListTitleBarListener implements TitleBar.OnTitleClickListener {

    final WordListActivity activity;

    WordListTitleBarListener(WordListActivity activity) {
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
        activity.openActivity(WordSettingActivity.class);
    }
}
