/*
 * Connects ModuleSortAdapter callbacks to SettingFragment. A change to the items saves the tab
 * configuration, and touching an item's sort handle starts a drag on the fragment's list.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.adapter.ModuleSortAdapter;

class ModuleListener implements ModuleSortAdapter.ModuleSortListener {
    final SettingFragment owner;

    ModuleListener(SettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemsChanged() {
        owner.saveTabs();
    }

    @Override
    public void onSortTouch(View view, BaseRecyclerAdapter.ViewHolder holder) {
        owner.recyclerView.startDrag(holder);
    }
}
