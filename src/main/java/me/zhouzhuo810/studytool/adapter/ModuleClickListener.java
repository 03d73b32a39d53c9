/*
 * On a click, toggles a module's open flag, refreshes that row, and tells the adapter's listener
 * that the items changed.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.ModuleModel;

class ModuleClickListener implements View.OnClickListener {
    final ModuleSortAdapter adapter;
    final ModuleModel model;
    final int position;

    ModuleClickListener(ModuleSortAdapter adapter, ModuleModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int count = adapter.countOpen();
        // Closing the last open module is refused: with countOpen at 1 and this module open, the
        // click only shows a toast. Turning a closed module on is never refused.
        if (count <= 1 && model.isOpen()) {
            ToastUtils.showToast("至少打开一个功能模块");
        } else {
            model.setOpen(!model.isOpen());
            adapter.notifyItemChanged(position);
            if (adapter.listener != null) {
                adapter.listener.onItemsChanged();
            }
        }
    }
}
