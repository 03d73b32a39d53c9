/*
 * Starts a drag on the homework type list whenever the adapter reports a touch on an item, passing
 * that item's holder to the fragment's SwipeRecyclerView.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.adapter.HomeworkTypeAdapter;

class HomeworkDragStartListener implements HomeworkTypeAdapter.HomeworkTypeListener {
    final HomeworkFragment host;

    HomeworkDragStartListener(HomeworkFragment host) {
        this.host = host;
    }

    @Override
    public void onItemTouch(BaseRecyclerAdapter.ViewHolder holder) {
        host.recyclerView.startDrag(holder);
    }
}
