package me.zhouzhuo810.studytool.view.act.donate;

import android.widget.TextView;

/**
 * Only callback b acts; callback a is left empty on purpose.
 */
class DonateSubmitTextListener implements d.a.a.c.a.o.b_2 {
    final DonateSubmitActivity activity;

    DonateSubmitTextListener(DonateSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TextView textView) {

    }

    @Override
    public void b(TextView textView) {
        // Submitting goes through the activity so its own checks apply.
        activity.submitDonation();
    }
}
