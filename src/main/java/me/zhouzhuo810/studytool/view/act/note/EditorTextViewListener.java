package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import d.a.a.c.a.o.b_2;

class EditorTextViewListener implements b_2 {

    final AddNoteActivity activity;

    EditorTextViewListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * The TextView argument is ignored. The activity decides how editing ends.
     */
    @Override
    public void a(TextView textView) {
        activity.finishEditing();
    }

    /**
     * The TextView argument is ignored here too, and saving goes through the activity.
     */
    @Override
    public void b(TextView textView) {
        activity.saveNote();
    }
}
