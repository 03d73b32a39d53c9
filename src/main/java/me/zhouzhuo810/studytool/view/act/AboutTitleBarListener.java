/*
 * Routes the About screen's title-bar clicks. The left button closes the activity, the right
 * button opens DonateActivity, and a tap on the title does nothing.
 */
package me.zhouzhuo810.studytool.view.act;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.view.act.donate.DonateActivity;

class AboutTitleBarListener implements TitleBar.OnTitleClickListener {
    final AboutActivity activity;

    AboutTitleBarListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(TextView v) {
    }

    @Override
    public void onLeftClick(ImageView iv, MarkView mv, TextView tv) {
        activity.closeActivity();
    }

    /**
     * AboutBaseResultConsumer sets the right area to GONE unless a result code is 1, and a GONE
     * view takes no clicks, so that removes this path.
     */
    @Override
    public void onRightClick(ImageView iv, MarkView mv, TextView tv) {
        activity.openActivity(DonateActivity.class);
    }
}
