/*
 * Starts a drag on the fragment's recycler view when the adapter reports a touch on an item's
 * holder. DayCountMoveListener and DayCountDragStateListener handle the move and the drop.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import me.zhouzhuo810.studytool.adapter.DayCountAdapter;

class DayCountDragStartListener implements DayCountAdapter.DayCountListener {

    final DayCountFragment fragment;

    DayCountDragStartListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemTouch(me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder viewHolder) {
        fragment.recyclerView.startDrag(viewHolder);
    }
}
