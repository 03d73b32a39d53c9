package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

/**
 * Dialog callback on AddNoteActivity. One button leaves through closeActivity and the other calls
 * saveNote.
 */
class NoteAddDialogCallback implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {
    final AddNoteTitleBarListener holder;

    NoteAddDialogCallback(AddNoteTitleBarListener holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(TextView tv) {
        holder.activity.closeActivity();
    }

    @Override
    public void onConfirm(TextView tv) {
        holder.activity.saveNote();
    }
}
