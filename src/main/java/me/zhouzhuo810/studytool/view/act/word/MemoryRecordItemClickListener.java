/*
 * Opens the edit-word screen for a tapped memory record. The position is bounds-checked against
 * the adapter's current list and null entries are skipped. EditWordActivity is then started for a
 * result, so this activity gets the result back.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

class MemoryRecordItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final MemoryRecordActivity activity;

    MemoryRecordItemClickListener(MemoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<WordMemoryTable> data = activity.adapter.getData();
        // An out-of-range position, such as -1 or data.size(), is ignored instead of throwing.
        if (data != null && position >= 0 && position < data.size()) {
            WordMemoryTable table = data.get(position);
            if (table != null) {
                Intent intent = new Intent(activity, EditWordActivity.class);
                // The record's word id goes under "wordId", and the result comes back to this activity
                // with request code 0x35.
                intent.putExtra("wordId", table.getWordId());
                activity.startActivityForResult(intent, 0x35);
            }
        }
    }
}
