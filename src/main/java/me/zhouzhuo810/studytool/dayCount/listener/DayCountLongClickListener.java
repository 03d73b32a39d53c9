/*
 * Shows a two-entry action menu for the long-pressed row and consumes the long press by returning
 * true. The first label depends on isTop. The entry order matches DayCountActionListener, which
 * reaches the fragment through this listener's fragment field.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

import me.zhouzhuo810.studytool.data.db.table.DayCountTable;

class DayCountLongClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemLongClickListener {

    final DayCountFragment fragment;

    DayCountLongClickListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        final DayCountTable table = fragment.adapter.getData().get(position);
        fragment.showListDialog(new String[]{table.isTop() ? "\u53d6\u6d88\u7f6e\u9876" : "\u7f6e\u9876", "\u5220\u9664"}, true, new DayCountActionListener(this, table));
        return true;
    }
}
