/*
 * Replaces the list with the first page returned after a refresh and takes the page counters from
 * the reply.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordListEntity;

class ShareWordRefreshConsumer implements Consumer<ShareWordListEntity> {
    final ShareWordListActivity activity;

    ShareWordRefreshConsumer(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareWordListEntity result) {
        activity.currentPage = result.getIndexPage();
        activity.totalPage = result.getTotalPage();
        // Unlike load-more, only the new rows decide the empty view, since the old rows are
        // replaced.
        activity.noDataView.setVisibility(CollectionUtils.isEmpty(result.getRows()) ? View.VISIBLE : View.GONE);
        activity.adapter.setData(result.getRows());
        activity.refreshLayout.finishRefresh(0);
        // A group with one page, or a totalPage of 0, ends load-more at once; otherwise a
        // no-more-data flag left from an earlier end is cleared.
        if (activity.currentPage >= activity.totalPage) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            activity.refreshLayout.setNoMoreData(false);
        }
    }
}
