package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

/**
 * Dialog callback on AddNoteActivity. One button leaves through onBackClick and the other calls
 * saveNote.
 */
class NoteAddDialogCallback implements d.a.a.c.a.o.b_2 {
    final AddNoteTitleBarListener holder;

    NoteAddDialogCallback(AddNoteTitleBarListener holder) {
        this.holder = holder;
    }

    @Override
    public void a(TextView tv) {
        holder.activity.onBackClick();
    }

    @Override
    public void b(TextView tv) {
        holder.activity.saveNote();
    }
}
