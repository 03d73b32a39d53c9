/*
 * Persists the homework type order after a drag: when the item state returns to idle, it asks the
 * fragment to write each row's list position as its sortIndex.
 */
package me.zhouzhuo810.studytool.note;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

class HomeworkDragStateListener implements OnItemStateChangedListener {
    final HomeworkFragment host;

    HomeworkDragStateListener(HomeworkFragment host) {
        this.host = host;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Once a drag ends, store the new order
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Exceptions from the saves are printed and swallowed so they do not escape the touch
            // callback.
            try {
                host.resortTypes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
