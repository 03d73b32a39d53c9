/*
 * Takes a search or load result on the subscriber side and installs it as AllWordFragment's list.
 * It shows the empty view for a null or empty result and sets the no-more-data state from the page
 * fields that AllWordSearchFunction wrote.
 */
package me.zhouzhuo810.studytool.word.list;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordTable;

/**
 * Shows one loaded page in AllWordFragment.
 */
class AllWordsConsumer implements Consumer<List<WordTable>> {

    private final AllWordFragment fragment;

    AllWordsConsumer(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<WordTable> wordTables) {
        // The result replaces the previous rows rather than being appended to them.
        fragment.words = wordTables;
        fragment.adapter.setData(fragment.words);
        fragment.emptyView.setVisibility(me.zhouzhuo810.magpiex.utils.CollectionUtils.isEmpty(fragment.words) ? View.VISIBLE : View.GONE);
        // Same last-page rule as WordTodoFragment.reloadPage: page 1 with pageCount 1 takes the
        // first branch.
        if (fragment.page >= fragment.pageCount) {
            // With no matches pageCount is 0, so page 1 also ends loading here.
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            fragment.refreshLayout.setNoMoreData(false);
        }
    }
}
