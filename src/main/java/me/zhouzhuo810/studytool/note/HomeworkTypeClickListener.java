/*
 * Opens the homework screen for the tapped type, passing its id and name as the typeId and
 * typeName extras through the fragment's startActWithIntent.
 */
package me.zhouzhuo810.studytool.note;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.view.act.homework.HomeWorkActivity;

class HomeworkTypeClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final HomeworkFragment host;

    HomeworkTypeClickListener(HomeworkFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<HomeworkTypeTable> data = host.adapter.getData();
        // A null list or a position outside the adapter's current list is ignored, so a tap on a
        // stale row opens nothing.
        if (data != null && position >= 0 && position < data.size()) {
            HomeworkTypeTable t = data.get(position);
            Intent intent = new Intent(host.getActivity(), HomeWorkActivity.class);
            intent.putExtra("typeId", t.getId());
            intent.putExtra("typeName", t.getName());
            host.startActWithIntent(intent);
        }
    }
}
