/*
 * On click, asks the owning NoteListFragment to show a choice dialog and routes the selected entry
 * to GroupOrNoteMenuCallback, which reaches the owner through this object's owner field.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

class GroupOrNoteChoiceClickListener implements View.OnClickListener {

    final NoteListFragment owner;

    GroupOrNoteChoiceClickListener(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onClick(View view) {
        // A two-entry menu. GroupOrNoteMenuCallback receives this listener, not owner.
        owner.showListDialog(new String[]{"\u5206\u7ec4", "\u7b14\u8bb0"}, true, new GroupOrNoteMenuCallback(this));
    }
}
