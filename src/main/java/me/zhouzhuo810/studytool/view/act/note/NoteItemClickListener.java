/*
 * Opens the row tapped in NoteActivity's list after checking the position against the current
 * notes list. A group row starts another NoteActivity listing that group's children, passing its
 * id as pid and its name as the title, under request code 2. Any other row opens EditNoteActivity
 * by id under request code 3, and both codes reload the list on a RESULT_OK return.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteItemClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemClickListener {
    final NoteActivity activity;

    NoteItemClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (activity.notes != null && position >= 0 && position < activity.notes.size()) {
            NoteTable note = activity.notes.get(position);
            if (note.isDir()) {
                Intent intent = new Intent(activity, NoteActivity.class);
                intent.putExtra("pid", note.getId());
                intent.putExtra("dirName", note.getDirName());
                activity.startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(activity, EditNoteActivity.class);
                intent.putExtra("noteId", note.getId());
                activity.startActivityForResult(intent, 3);
            }
        }
    }
}
