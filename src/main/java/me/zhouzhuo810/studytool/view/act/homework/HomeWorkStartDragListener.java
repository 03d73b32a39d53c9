package me.zhouzhuo810.studytool.view.act.homework;

import me.zhouzhuo810.studytool.adapter.HomeworkAdapter;

/**
 * Dragging starts when an item reports a touch.
 */
class HomeWorkStartDragListener implements HomeworkAdapter.HomeworkListener {
    final HomeWorkActivity activity;

    HomeWorkStartDragListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemTouch(me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder holder) {
        // Move and state listeners on the same view are set in HomeWorkActivity.initListeners.
        activity.recyclerView.startDrag(holder);
    }
}
