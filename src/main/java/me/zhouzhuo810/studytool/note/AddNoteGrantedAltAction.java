package me.zhouzhuo810.studytool.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;

/**
 * Same behaviour as AddNoteGrantedAction: any grant opens AddNoteActivity with 1.
 */
class AddNoteGrantedAltAction implements Action<List<String>> {

    final NoteListFragment owner;

    AddNoteGrantedAltAction(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        owner.a(AddNoteActivity.class, 1);
    }
}
