/*
 * Adapts a dialog button click to the helper's onConfirm, whichever button was pressed and
 * whatever dialog instance is passed in.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {

    final DialogHelper helper;

    ActionClickListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.helper.onConfirm();
    }
}
