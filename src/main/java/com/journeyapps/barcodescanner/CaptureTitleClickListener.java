/*
 * Title-bar listener for the scanner screen: the left and right buttons each call one method on
 * the activity it was built with. A tap on the title does nothing.
 */
package com.journeyapps.barcodescanner;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Left closes the scanner; right picks a picture from the album to decode.
 */
class CaptureTitleClickListener implements TitleBar.OnTitleClickListener {
    final CaptureActivity activity;

    CaptureTitleClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView iv, MarkView mv, TextView tv) {
        // Calls the activity's own close method rather than finish directly.
        activity.closeActivity();
    }

    /**
     * Intentionally empty: a tap on the title text has no effect.
     */
    @Override
    public void onTitleClick(TextView tv) {
    }

    @Override
    public void onRightClick(ImageView iv, MarkView mv, TextView tv) {
        activity.pickPictureFromAlbum();
    }
}
