/*
 * Forwards a click on a shared word group's download view to the listener set on
 * ShareWordGroupAdapter, passing along the entity bound to that row.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

class DownloadClickListener implements View.OnClickListener {
    final ShareWordGroupAdapter adapter;
    final ShareWordGroupListEntity.DataEntity entity;
    final ViewHolder holder;

    DownloadClickListener(ShareWordGroupAdapter adapter, ShareWordGroupListEntity.DataEntity entity, ViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position comes from the holder when the click happens, so it reflects the row's
            // place at that moment. With no listener set, nothing happens.
            adapter.listener.onDownloadClick(entity, holder.getAdapterPosition());
        }
    }
}
