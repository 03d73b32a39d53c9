/*
 * Handles the two buttons of the dialog shown when the add-note screen is left: cancel calls
 * closeActivity and confirm calls saveNote.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

class AddNoteExitSaveDialogListener implements TwoButtonDialog.OnButtonClickListener {

    /**
     * This is the only state, and both buttons act on this same activity.
     */
    final AddNoteActivity activity;

    AddNoteExitSaveDialogListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * The TextView argument is ignored. The activity decides how editing ends.
     */
    @Override
    public void onCancel(TextView textView) {
        // Cancel hands over to closeActivity and does nothing more here.
        activity.closeActivity();
    }

    /**
     * The TextView argument is ignored here too, and saving goes through the activity.
     */
    @Override
    public void onConfirm(TextView textView) {
        // Confirm hands over to saveNote, and closing after the save is up to the activity.
        activity.saveNote();
    }
}
