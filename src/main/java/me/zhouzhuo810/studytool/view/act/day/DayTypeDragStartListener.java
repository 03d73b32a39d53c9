/*
 * Starts a drag on the row the adapter reports as touched. It hands that row's view holder to the
 * management screen's recycler view.
 */
package me.zhouzhuo810.studytool.view.act.day;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.adapter.DayCountTypeAdapter;

class DayTypeDragStartListener implements DayCountTypeAdapter.DayCountTypeListener {
    final DayTypeManageActivity activity;
    DayTypeDragStartListener(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemTouch(BaseRecyclerAdapter.ViewHolder viewHolder) {
        activity.recyclerView.startDrag(viewHolder);
    }
}
