/*
 * Forwards title bar taps to the DonateSubmitActivity it was built with, so closing the page and
 * submit confirmation stay in that activity. The listener keeps no state besides that reference.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * onTitleClick does nothing. onLeftClick closes the page, and onRightClick asks for submit
 * confirmation.
 */
class DonateSubmitTitleBarListener implements TitleBar.OnTitleClickListener {
    /**
     * Set once in the constructor; both handled taps call into it.
     */
    final DonateSubmitActivity activity;

    DonateSubmitTitleBarListener(DonateSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(TextView textView) {

    }

    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {
        activity.confirmSubmit();
    }
}
