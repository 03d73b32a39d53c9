/*
 * A long press on a memory record asks the activity to show its delete dialog, passing the
 * position and record after the same bounds and null checks as a tap.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

class MemoryRecordItemLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {

    final MemoryRecordActivity activity;

    MemoryRecordItemLongClickListener(MemoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        List<WordMemoryTable> data = activity.adapter.getData();
        if (data != null && position >= 0 && position < data.size()) {
            WordMemoryTable table = data.get(position);
            if (table != null) {
                activity.showDeleteDialog(position, table);
            }
        }
        // Returns true on every path, including an invalid position.
        return true;
    }
}
