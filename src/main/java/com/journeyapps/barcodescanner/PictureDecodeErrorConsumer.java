/*
 * Error consumer for the picture-decoding stream: it logs the failure and tells the user that no
 * code was found.
 */
package com.journeyapps.barcodescanner;

import io.reactivex.functions.Consumer;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;

/**
 * A picked picture that cannot be read shows the not-found toast.
 */
class PictureDecodeErrorConsumer implements Consumer<Throwable> {
    final CaptureActivity activity;

    PictureDecodeErrorConsumer(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // The stack trace goes to the log before the user sees only a generic message.
        throwable.printStackTrace();
        // The message comes from the activity's resources, so it follows the activity's locale.
        ToastUtils.showToast(activity.getString(R.string.not_found_pic_path));
    }
}
