/*
 * Runs once the requested permissions are granted and opens the add-note screen. It starts the
 * screen through the owning NoteListFragment, so the result returns to that fragment's
 * onActivityResult. The granted list is not read.
 */
package me.zhouzhuo810.studytool.note;

import android.content.Intent;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;

class AddNoteGrantedAction implements Action<List<String>> {

    final NoteListFragment owner;

    AddNoteGrantedAction(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // 1 is passed as the request code.
        owner.startActivityForResult(new Intent(owner.getContext(), AddNoteActivity.class), 1);
    }
}
