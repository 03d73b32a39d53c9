package me.zhouzhuo810.studytool.dayCount.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

class DayCountDragStateListener implements OnItemStateChangedListener {

    final DayCountFragment fragment;

    DayCountDragStateListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // setEnableRefresh is called with false when a drag starts and with true at idle; keep both calls so
            // the layout is not left in the false state.
            fragment.refreshLayout.setEnableRefresh(false);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // nothing to do while swiping
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            fragment.refreshLayout.setEnableRefresh(true);
            // Idle follows any drag, so the new order is saved here. A failure is only printed,
            // which leaves the on-screen order unsaved.
            try {
                fragment.saveSortOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
