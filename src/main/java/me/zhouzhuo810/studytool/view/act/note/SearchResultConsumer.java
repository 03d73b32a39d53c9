/*
 * Shows a search result by replacing the activity's notes with the new list and passing it to the
 * adapter. It shows the no-data view when the list is empty. It sets the footer's no-more-data
 * flag from the page and pageCount the mapper just set; for example, page 1 with pageCount 1 means
 * no more.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class SearchResultConsumer implements Consumer<List<NoteTable>> {
    final NoteActivity activity;

    SearchResultConsumer(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<NoteTable> notes) {
        activity.notes = notes;
        activity.adapter.setData(activity.notes);

        activity.noDataView.setVisibility(me.zhouzhuo810.magpiex.utils.CollectionUtils.isEmpty(activity.notes) ? View.VISIBLE : View.GONE);

        if (activity.page >= activity.pageCount) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            activity.refreshLayout.setNoMoreData(false);
        }
    }
}
