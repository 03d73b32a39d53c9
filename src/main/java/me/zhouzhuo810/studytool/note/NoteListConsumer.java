/*
 * Receives page one of the search results from NoteSearchFunction on the main thread and shows it.
 * It replaces the fragment's notes, shows the empty view for an empty list and updates the
 * load-more footer.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

class NoteListConsumer implements Consumer<List<NoteTable>> {

    final NoteListFragment owner;

    NoteListConsumer(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void accept(List<NoteTable> list) {
        owner.notes = list;
        owner.adapter.setData(owner.notes);
        owner.emptyView.setVisibility(CollectionUtils.isEmpty(owner.notes) ? View.VISIBLE : View.GONE);
        // NoteSearchFunction has just set pageIndex to 1 and set pageCount from the match count,
        // so with ten matches or fewer no further page is offered.
        if (owner.pageIndex >= owner.pageCount) {
            owner.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            owner.refreshLayout.setNoMoreData(false);
        }
    }
}
