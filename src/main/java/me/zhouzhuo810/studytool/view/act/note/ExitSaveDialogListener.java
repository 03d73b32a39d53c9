package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import lib.ui.dialog.base.common.listener.OnTwoButtonClickListener;

/**
 * Buttons of the save prompt shown on system back. Left closes without saving. Right calls
 * saveNote, which closes only if saving succeeds.
 */
class ExitSaveDialogListener implements OnTwoButtonClickListener {
    final EditNoteActivity activity;

    ExitSaveDialogListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(TextView v) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(TextView v) {
        activity.saveNote();
    }
}
