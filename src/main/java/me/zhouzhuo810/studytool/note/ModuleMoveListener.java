/*
 * Keeps the module list's data in step with drag moves. Each move swaps the two entries in the
 * adapter's list and notifies the adapter, so the stored order matches what is on screen.
 */
package me.zhouzhuo810.studytool.note;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

import me.zhouzhuo810.studytool.data.api.entity.ModuleModel;

class ModuleMoveListener implements OnItemMoveListener {
    final SettingFragment owner;

    ModuleMoveListener(SettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        List<ModuleModel> models = owner.adapter.getData();

        int srcIndex = srcHolder.getAdapterPosition();
        int targetIndex = targetHolder.getAdapterPosition();

        // An item travels by adjacent swaps. For example, dragging index 0 to index 2 fires a move
        // from 0 to 1 and then from 1 to 2, which leaves the item at 2 and shifts the other two
        // up.
        Collections.swap(models, srcIndex, targetIndex);

        //更新ui。
        owner.adapter.notifyItemMoved(srcIndex, targetIndex);
        // Returning true accepts the move so the drag can continue.
        return true;
    }
}
