/*
 * Opens the tapped row. A directory opens NoteActivity with its id passed as the parent id and its
 * name; a note opens EditNoteActivity with its id. Both start for a result with request code 2 or
 * 3, and NoteListFragment.onActivityResult reloads the list when either returns RESULT_OK.
 */
package me.zhouzhuo810.studytool.note;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.note.EditNoteActivity;
import me.zhouzhuo810.studytool.view.act.note.NoteActivity;

class NoteItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final NoteListFragment owner;

    NoteItemClickListener(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position outside the loaded list, or a list not yet loaded, is ignored, so a stale
        // click does nothing.
        if (owner.notes != null && position >= 0 && position < owner.notes.size()) {
            NoteTable n = owner.notes.get(position);
            if (n.isDir()) {
                Intent intent = new Intent(owner.getActivity(), NoteActivity.class);
                intent.putExtra("pid", n.getId());
                intent.putExtra("dirName", n.getDirName());
                owner.startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(owner.getActivity(), EditNoteActivity.class);
                intent.putExtra("noteId", n.getId());
                owner.startActivityForResult(intent, 3);
            }
        }
    }
}
