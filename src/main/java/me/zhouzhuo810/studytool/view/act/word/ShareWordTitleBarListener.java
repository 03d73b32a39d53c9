/*
 * Title bar for the shared word list: the left button closes the screen, while taps on the title
 * and on the right button are ignored.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class ShareWordTitleBarListener implements TitleBar.OnTitleClickListener {
    final ShareWordListActivity activity;

    ShareWordTitleBarListener(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView leftImg, MarkView leftMarkView, TextView leftTv) {
        activity.closeActivity();
    }

    @Override
    public void onTitleClick(TextView centerTv) {
    }

    @Override
    public void onRightClick(ImageView rightImg, MarkView rightMarkView, TextView rightTv) {
    }
}
