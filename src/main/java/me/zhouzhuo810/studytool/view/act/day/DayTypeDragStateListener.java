/*
 * Watches the drag state of the type list and saves the new order once a gesture ends.
 */
package me.zhouzhuo810.studytool.view.act.day;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

class DayTypeDragStateListener implements OnItemStateChangedListener {
    final DayTypeManageActivity activity;
    DayTypeDragStateListener(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_DRAG: {
                break;
            }
            case ItemTouchHelper.ACTION_STATE_SWIPE: {
                break;
            }
            // Idle is reported when a drag or swipe finishes, so the sort indexes are saved once
            // at the end rather than on every move. The drag and swipe states above do nothing. A
            // failure while saving is printed and otherwise ignored.
            case ItemTouchHelper.ACTION_STATE_IDLE: {
                try {
                    activity.saveSortIndexes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
