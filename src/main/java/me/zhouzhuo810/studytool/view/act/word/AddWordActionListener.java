package me.zhouzhuo810.studytool.view.act.word;

import android.widget.TextView;

import dialog.OnDialogActionListener;

/**
 * Dialog choice: cancel leaves the screen without saving, and confirm saves the word.
 */
class AddWordActionListener implements OnDialogActionListener {

    final AddWordActivity activity;

    AddWordActionListener(AddWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TextView tvDialogActionCancel) {
        activity.goBack();
    }

    @Override
    public void onConfirm(TextView tvDialogActionSure) {
        activity.saveWord();
    }
}
