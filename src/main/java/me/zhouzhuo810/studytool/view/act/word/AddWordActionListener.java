/*
 * Routes the two buttons of a two-button dialog to the add-word screen. Cancel closes the activity
 * without saving, and confirm calls saveWord.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener;

class AddWordActionListener implements OnButtonClickListener {

    final AddWordActivity activity;

    AddWordActionListener(AddWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TextView tvDialogActionCancel) {
        activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView tvDialogActionSure) {
        activity.saveWord();
    }
}
