/*
 * Applies loaded memory records to the activity. It stores and displays the list, shows the empty
 * view for a null or empty list, and sets the load-more state.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

class MemoryRecordLoadConsumer implements io.reactivex.functions.Consumer<List<WordMemoryTable>> {

    final MemoryRecordActivity activity;

    MemoryRecordLoadConsumer(MemoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<WordMemoryTable> list) {
        activity.records = list;
        activity.adapter.setData(activity.records);
        activity.noDataView.setVisibility(CollectionUtils.isEmpty(activity.records) ? View.VISIBLE : View.GONE);
        // Page 1 of pageCount 1 ends load-more, while page 1 of 3 re-enables it. pageCount 0,
        // meaning no matches, also counts as the last page.
        if (activity.page >= activity.pageCount) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            activity.refreshLayout.setNoMoreData(false);
        }
    }
}
