/*
 * Reorders rows during a drag by swapping items in the adapter's own data list and notifying the
 * move. The new order is persisted later by saveSortOrder when DayCountDragStateListener sees the
 * idle state, and a swipe dismissal does nothing.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;

class DayCountMoveListener implements OnItemMoveListener {

    final DayCountFragment fragment;

    DayCountMoveListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // Rows of different view types cannot trade places, and returning false refuses the move.
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
            return false;
        }
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        Collections.swap(fragment.adapter.getData(), fromPosition, toPosition);
        fragment.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
