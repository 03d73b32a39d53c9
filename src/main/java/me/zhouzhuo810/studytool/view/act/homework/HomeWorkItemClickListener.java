/*
 * Opens the detail page for the tapped homework row, passing the row id under the tableId extra.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

class HomeWorkItemClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemClickListener {
    final HomeWorkActivity activity;

    HomeWorkItemClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<HomeworkTable> data = activity.adapter.getData();
        // Null data or a position outside the list, such as -1 or data.size(), is ignored and no
        // page opens, so nothing throws.
        if (data != null && position >= 0 && position < data.size()) {
            HomeworkTable t = data.get(position);
            Intent intent = new Intent(activity, HomeworkDetailsActivity.class);
            intent.putExtra("tableId", t.getId());
            activity.startActWithIntent(intent);
        }
    }
}
