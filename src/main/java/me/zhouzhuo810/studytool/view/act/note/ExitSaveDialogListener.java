/*
 * Answers the save prompt that the system back key opens. Cancel closes without saving, and
 * confirm calls saveNote, which closes only if the save succeeds.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

class ExitSaveDialogListener implements TwoButtonDialog.OnButtonClickListener {
    final EditNoteActivity activity;

    ExitSaveDialogListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TextView v) {
        activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView v) {
        activity.saveNote();
    }
}
