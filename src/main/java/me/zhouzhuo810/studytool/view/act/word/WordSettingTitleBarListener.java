/*
 * Left-button listener for the word-setting screen's title bar, where a tap closes the activity.
 * It implements only the left-click interface, so it receives no other title bar events.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class WordSettingTitleBarListener implements TitleBar.OnLeftClickListener {

    final WordSettingActivity activity;

    WordSettingTitleBarListener(WordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView ivTitleLeft, MarkView mvTitleLeft, TextView tvTitleLeft) {
        activity.closeActivity();
    }
}
