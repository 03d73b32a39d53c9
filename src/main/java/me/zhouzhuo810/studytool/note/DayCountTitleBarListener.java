/*
 * Title bar handler for the day-count page: the left button opens the about page, the right button
 * opens the add dialog, and taps on the title do nothing.
 */
package me.zhouzhuo810.studytool.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.view.act.AboutActivity;

/**
 * 日程统计点击监听
 */
class DayCountTitleBarListener implements TitleBar.OnTitleClickListener {

    final DayCountFragment fragment;

    DayCountTitleBarListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleClick(TextView textView) {

    }

    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        // The views passed in are not used; only the fragment is called.
        fragment.openActivity(AboutActivity.class);
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {
        fragment.showAddDialog();
    }
}
