/*
 * Handles the add button by showing a two-item list dialog, group or note, and
 * GroupOrNoteChoiceListener acts on the choice.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final NoteActivity activity;

    AddButtonClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showListDialog(new String[]{"分组", "笔记"}, true, new GroupOrNoteChoiceListener(this));
    }
}
