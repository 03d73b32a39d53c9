package me.zhouzhuo810.studytool.view.act;

import d.a.a.c.a.b_2;

/**
 * Index 0 is the old-phone entry and 1 the new-phone entry, matching showDeviceChoice. Other
 * indexes do nothing.
 */
class DeviceChoiceListener implements b_2.a_2 {
    final AboutActivity activity;

    DeviceChoiceListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override // d.a.a.c.a.b_2.a_2
    public void a(int i, String str) {
        if (i == 0) {
            this.activity.requestStoragePermission();
        } else if (i == 1) {
            this.activity.requestStorageAndCameraPermission();
        }
    }
}
