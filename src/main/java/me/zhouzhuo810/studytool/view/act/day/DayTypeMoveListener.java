/*
 * Reorders the type list while a row is dragged. The dragged item is swapped with the item under
 * it, both in the backing list and in the adapter display.
 */
package me.zhouzhuo810.studytool.view.act.day;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;

class DayTypeMoveListener implements OnItemMoveListener {
    final DayTypeManageActivity activity;
    DayTypeMoveListener(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // 不同的ViewType不能拖拽换位置。
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;

        // 得到当前拖拽的viewHolder的position
        int fromPosition = srcHolder.getAdapterPosition();
        // 拿到当前拖拽到的item的position
        int toPosition = targetHolder.getAdapterPosition();

        // The backing list is swapped first so that dayTypes stays in step with the rows. Later
        // position lookups and the saved order then match what is shown. Dragging from position 2
        // to 3 exchanges those two entries.
        Collections.swap(activity.dayTypes, fromPosition, toPosition);
        activity.adapter.notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the touch helper the move was accepted. The earlier false return
        // blocks moves between rows of different view types.
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
}
