/*
 * Click handler that opens the donation submit form as a new screen above the donate screen, with
 * no extras.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.content.Intent;
import android.view.View;

class SubmitInfoClickListener implements View.OnClickListener {
    final DonateActivity activity;
    SubmitInfoClickListener(DonateActivity act){this.activity=act;}
    public void onClick(View v){
        Intent intent = new Intent(activity, DonateSubmitActivity.class);
        activity.startActivity(intent);
    }
}
