/*
 * Moves homework type rows while they are dragged by swapping the two entries in the adapter's
 * data list and notifying the adapter, so the view and the list stay in step; the order is saved
 * only once the drag ends.
 */
package me.zhouzhuo810.studytool.note;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;

class HomeworkMoveListener implements OnItemMoveListener {
    final HomeworkFragment host;

    HomeworkMoveListener(HomeworkFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // A move onto a row of a different view type is refused and the row stays put.
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
            return false;
        }
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        Collections.swap(host.adapter.getData(), fromPosition, toPosition);
        host.adapter.notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
}
