/*
 * Click handler that opens AboutActivity's dialog for choosing old phone or new phone, through
 * showDeviceChoice.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

class ChangeDeviceClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ChangeDeviceClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeviceChoice();
    }
}
