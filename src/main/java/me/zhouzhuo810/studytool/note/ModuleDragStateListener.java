/*
 * Watches the drag state of the tab-sorting list in SettingFragment and acts only when an item
 * returns to idle.
 */
package me.zhouzhuo810.studytool.note;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

class ModuleDragStateListener implements OnItemStateChangedListener {
    final SettingFragment owner;

    ModuleDragStateListener(SettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Drag finished: persist the new tab order
            owner.adapter.notifyDataSetChanged();
            // By now ModuleMoveListener has already swapped the adapter's list step by step during
            // the drag, so saving at idle writes the final order once instead of once per step.
            owner.saveTabs();
        }
    }
}
