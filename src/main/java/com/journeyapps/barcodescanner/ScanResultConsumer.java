/*
 * Success consumer of the picture-decoding stream. It returns the decoded text to the caller the
 * same way a camera scan does, then closes the scanner.
 */
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;

import io.reactivex.functions.Consumer;

/**
 * Hands the text decoded from a picked picture back to the caller as a normal scan result.
 */
class ScanResultConsumer implements Consumer<String> {
    final CaptureActivity activity;

    ScanResultConsumer(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String result) {
        Intent intent = new Intent(Intents.Scan.ACTION);
        // Sets the result under the zxing result key, so callers read it just as they read a
        // camera scan.
        intent.putExtra(Intents.Scan.RESULT, result);
        // setResult must come before finish, or the caller would receive no result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
