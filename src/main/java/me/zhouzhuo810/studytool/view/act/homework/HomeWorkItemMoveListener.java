/*
 * Reorders a RecyclerView list by dragging. A dragged row swaps places with the row it passes
 * over, both in the adapter's data list and on screen. Swipe dismissal does nothing.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;

class HomeWorkItemMoveListener implements OnItemMoveListener {

    final HomeWorkActivity activity;

    HomeWorkItemMoveListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // Rows of different view types never trade places. Returning false tells the touch helper
        // that the move was refused.
        if(srcHolder.getItemViewType() != targetHolder.getItemViewType()){
            // 不是同一种类型，不移动
            return false;
        }
        // Example: dragging row 2 onto row 3 swaps data entries 2 and 3, then reports a move from
        // 2 to 3 so the adapter can animate it.
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        // 更新数据源,交换两个数据的位置
        Collections.swap(activity.adapter.getData(), fromPosition, toPosition);
        // 更新UI中的Item的位置
        activity.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
}
