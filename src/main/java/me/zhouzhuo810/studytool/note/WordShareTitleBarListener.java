/*
 * Title-bar handler for the word screen: the left button opens the shared word-group list, the
 * right button opens the fragment's add dialog, and tapping the title does nothing.
 */
package me.zhouzhuo810.studytool.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.view.act.word.ShareWordGroupListActivity;

/**
 * 单词点击监听
 */
class WordShareTitleBarListener implements TitleBar.OnTitleClickListener {

    final WordFragment fragment;

    WordShareTitleBarListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleClick(TextView textView) {

    }

    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        fragment.openActivity(ShareWordGroupListActivity.class);
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {
        fragment.showAddDialog();
    }
}
