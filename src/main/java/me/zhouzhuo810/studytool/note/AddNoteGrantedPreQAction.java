/*
 * Permission-granted handler that starts the add-note screen from the owning fragment and waits
 * for its result.
 */
package me.zhouzhuo810.studytool.note;

import android.content.Intent;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;

/**
 * Same behaviour as AddNoteGrantedAction, for the request made before Android 10: any grant opens
 * AddNoteActivity with 1.
 */
class AddNoteGrantedPreQAction implements Action<List<String>> {

    final NoteListFragment owner;

    AddNoteGrantedPreQAction(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The permission list is ignored; the result comes back to the fragment's onActivityResult
        // with request code 1, which that method must match.
        owner.startActivityForResult(new Intent(owner.getContext(), AddNoteActivity.class), 1);
    }
}
