/*
 * Dialog button handler that finishes the helper's activity on any button press, so the helper's
 * activity must be non-null at click time.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final DialogHelper helper;

    FinishClickListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.helper.activity.finish();
    }
}
