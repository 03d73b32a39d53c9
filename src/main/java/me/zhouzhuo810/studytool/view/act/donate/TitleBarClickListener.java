/*
 * Title bar handler for the donate screen. Only the left button acts, and it closes the screen the
 * same way as the back key; title and right clicks are ignored.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class TitleBarClickListener implements TitleBar.OnTitleClickListener {
    final DonateActivity activity;
    TitleBarClickListener(DonateActivity act){this.activity=act;}
    @Override
    public void onLeftClick(ImageView iv, MarkView mv, TextView tv) {
        activity.closeActivity();
    }
    @Override
    public void onTitleClick(TextView tv) {
    }
    @Override
    public void onRightClick(ImageView iv, MarkView mv, TextView tv) {
    }
}
