/*
 * Layout listener that sets a message's gravity from its line count after the first layout pass,
 * then unregisters itself so it runs only once.
 */
package com.journeyapps.barcodescanner;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Centres a one-line message and left-aligns a longer one, once the message has been laid out.
 */
class MessageGravityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CaptureActivity activity;
    final TextView tvMsg;

    MessageGravityListener(CaptureActivity activity, TextView tvMsg) {
        this.activity = activity;
        this.tvMsg = tvMsg;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps later layouts from firing it again and flipping the
        // gravity back and forth.
        tvMsg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The line count is only known after layout. For example, 1 line gives CENTER and 3 lines
        // give START.
        tvMsg.setGravity(tvMsg.getLineCount() > 1 ? Gravity.START : Gravity.CENTER);
    }
}
