/*
 * Forwards a click on a shared word group's bad-rating view to the listener set on
 * ShareWordGroupAdapter, passing along the entity bound to that row.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

class BadClickListener implements View.OnClickListener {
    final ShareWordGroupAdapter adapter;
    final ShareWordGroupListEntity.DataEntity entity;
    final ViewHolder holder;

    BadClickListener(ShareWordGroupAdapter adapter, ShareWordGroupListEntity.DataEntity entity, ViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read from the holder when the click happens, not fixed at bind time.
            // With no listener set, the click is dropped.
            adapter.listener.onBadClick(entity, holder.getAdapterPosition());
        }
    }
}
