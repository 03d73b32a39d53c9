/*
 * On a long press of a homework type row, opens a two-entry menu and hands the row's table object
 * and id to the menu callback; entry 0 edits the type and entry 1 deletes it.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

class HomeworkTypeLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {
    final HomeworkFragment host;

    HomeworkTypeLongClickListener(HomeworkFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(View itemView, int position) {
        List<HomeworkTypeTable> data = host.adapter.getData();
        if (data != null && position >= 0 && position < data.size()) {
            HomeworkTypeTable t = data.get(position);
            long id = t.getId();
            host.showListDialog(new String[]{"编辑", "删除"},
                    true, new HomeworkTypeMenuCallback(this, t, id));
        }
        // The long press is consumed even when the position is out of range and no menu opens.
        return true;
    }
}
