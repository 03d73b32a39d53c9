/*
 * Saves the list order when a drag gesture on the homework list ends: on the idle state it calls
 * saveSortIndexes, while the drag and swipe states do nothing.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

class HomeWorkDragStateListener implements OnItemStateChangedListener {
    final HomeWorkActivity activity;

    HomeWorkDragStateListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 拖拽的状态改变回调。

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // 拖拽的时候会执行这里。
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 滑动的时候会执行这里。
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // 在手松开的时后会执行这里。
            try {
                // Failures while saving are printed and swallowed so they do not escape the touch
                // callback.
                activity.saveSortIndexes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
