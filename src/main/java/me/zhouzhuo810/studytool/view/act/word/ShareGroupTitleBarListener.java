/*
 * Title-bar handler for the shared group list: only the left button acts, closing the activity;
 * title and right clicks do nothing.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class ShareGroupTitleBarListener implements TitleBar.OnTitleClickListener {
    final ShareWordGroupListActivity activity;

    ShareGroupTitleBarListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(TextView view) {

    }

    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        // Closes through the activity's closeActivity instead of finishing directly.
        activity.closeActivity();
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {

    }
}
