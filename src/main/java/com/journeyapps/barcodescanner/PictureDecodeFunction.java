/*
 * RxJava mapping step that turns a picture path into its decoded text by delegating to the
 * activity.
 */
package com.journeyapps.barcodescanner;

import io.reactivex.functions.Function;

/**
 * Decodes the QR code in the picture at the given path, off the main thread.
 */
class PictureDecodeFunction implements Function<String, String> {
    final CaptureActivity activity;

    PictureDecodeFunction(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public String apply(String path) {
        // If this call throws, the stream ends with an error instead of a result.
        return activity.decodeQrPicture(path);
    }
}
