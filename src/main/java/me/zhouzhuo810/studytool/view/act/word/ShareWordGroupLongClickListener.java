/*
 * A long press on a shared group row opens a one-item list dialog whose delete choice goes to
 * ShareGroupDeleteDialogListener together with the pressed position.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;

class ShareWordGroupLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {
    final ShareWordGroupListActivity activity;

    ShareWordGroupLongClickListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        activity.showListDialog(new String[]{"删除"}, true, new ShareGroupDeleteDialogListener(this, position));
        // Returning true marks the long press as consumed.
        return true;
    }
}
