/*
 * Click handler for the QQ group button that starts the group list request on the activity.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.view.View;

class LoadGroupClickListener implements View.OnClickListener {
    final DonateActivity activity;
    LoadGroupClickListener(DonateActivity act){this.activity=act;}
    public void onClick(View v){
        activity.loadStudyQqGroup();
    }
}
