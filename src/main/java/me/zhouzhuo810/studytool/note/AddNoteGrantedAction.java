package me.zhouzhuo810.studytool.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;

/**
 * Grant callback. The list of granted permissions is not checked, so any grant opens
 * AddNoteActivity.
 */
class AddNoteGrantedAction implements Action<List<String>> {

    final NoteListFragment owner;

    AddNoteGrantedAction(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // 1 is passed along with the activity class.
        owner.a(AddNoteActivity.class, 1);
    }
}
