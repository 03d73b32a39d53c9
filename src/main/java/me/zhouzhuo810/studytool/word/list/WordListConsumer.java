/*
 * Takes a page of search results and makes it the fragment's word list, showing the no-data view
 * when the list is empty. Load-more is closed once pageIndex has reached pageCount and reopened
 * otherwise.
 */
package me.zhouzhuo810.studytool.word.list;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

class WordListConsumer implements Consumer<List<WordTable>> {
    final DoneWordFragment fragment;

    WordListConsumer(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<WordTable> items) {
        fragment.words = items;
        fragment.adapter.setData(fragment.words);
        fragment.noDataView.setVisibility(CollectionUtils.isEmpty(fragment.words) ? View.VISIBLE : View.GONE);
        if (fragment.pageIndex >= fragment.pageCount) {
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            fragment.refreshLayout.setNoMoreData(false);
        }
    }
}
