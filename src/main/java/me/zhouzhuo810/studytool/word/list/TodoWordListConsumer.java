/*
 * Applies a loaded word list to WordTodoFragment. The words field, the adapter data and the empty
 * view all follow the same result, and the no-more-data flag follows page and pageCount, which
 * must be set before this runs.
 */
package me.zhouzhuo810.studytool.word.list;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

/**
 * Replaces the fragment's whole word list with the loaded result. It shows emptyView for an empty
 * or null result and treats page >= pageCount as the last page.
 */
class TodoWordListConsumer implements io.reactivex.functions.Consumer<List<WordTable>> {
    final WordTodoFragment fragment;

    TodoWordListConsumer(WordTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<WordTable> list) {
        fragment.words = list;
        fragment.adapter.setData(fragment.words);
        fragment.emptyView.setVisibility(CollectionUtils.isEmpty(fragment.words) ? View.VISIBLE : View.GONE);
        if (fragment.page >= fragment.pageCount) {
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Clearing the flag lets loading start again after an earlier page had reached the
            // end.
            fragment.refreshLayout.setNoMoreData(false);
        }
    }
}
