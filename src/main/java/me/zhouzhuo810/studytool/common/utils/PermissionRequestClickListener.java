package me.zhouzhuo810.studytool.common.utils;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls the helper's requestPermission with REQUEST_CODE_PERMISSION,
 * whichever button was pressed.
 */
class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    final DialogHelper helper;

    PermissionRequestClickListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.helper.requestPermission(DialogHelper.REQUEST_CODE_PERMISSION);
    }
}
