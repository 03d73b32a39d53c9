/*
 * Turns the device-switch list choice into a permission request. Item 0 (old phone) requests
 * storage only, and item 1 (new phone) requests storage and camera for scanning; any other
 * position is ignored.
 */
package me.zhouzhuo810.studytool.view.act;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

class DeviceChoiceListener implements ListDialog.OnItemClickListener {
    final AboutActivity activity;

    DeviceChoiceListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onDialogOption(int position, String itemText) {
        if (position == 0) {
            this.activity.requestStoragePermission();
        } else if (position == 1) {
            this.activity.requestStorageAndCameraPermission();
        }
    }
}
