/*
 * Answers the confirm button of a two-button dialog by asking DonateSubmitActivity to submit the
 * donation, while the cancel button does nothing.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

/**
 * Only onConfirm acts; onCancel is left empty on purpose.
 */
class DonateSubmitConfirmListener implements TwoButtonDialog.OnButtonClickListener {
    /**
     * This is the only state, so every confirm goes to the same screen.
     */
    final DonateSubmitActivity activity;

    DonateSubmitConfirmListener(DonateSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TextView textView) {

    }

    @Override
    public void onConfirm(TextView textView) {
        // Submitting goes through the activity so its own checks apply.
        activity.submitDonation();
    }
}
