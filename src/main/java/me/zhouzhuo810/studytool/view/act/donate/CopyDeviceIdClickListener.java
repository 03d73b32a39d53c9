/*
 * Click handler that copies the stored device ID through the activity and passes false for the
 * shorter toast.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.view.View;

class CopyDeviceIdClickListener implements View.OnClickListener {
    final DonateActivity activity;
    CopyDeviceIdClickListener(DonateActivity act){this.activity=act;}
    public void onClick(View v){
        activity.copyDeviceId(false);
    }
}
