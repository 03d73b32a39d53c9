/*
 * Appends one page of shared words to the list and takes the page counters from the server's
 * reply.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordListEntity;

class ShareWordLoadMoreConsumer implements Consumer<ShareWordListEntity> {
    final ShareWordListActivity activity;

    ShareWordLoadMoreConsumer(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareWordListEntity result) {
        activity.currentPage = result.getIndexPage();
        activity.totalPage = result.getTotalPage();
        // The empty view shows only when this page and the rows already shown are both empty.
        activity.noDataView.setVisibility(CollectionUtils.isEmpty(result.getRows()) && CollectionUtils.isEmpty(activity.adapter.getData()) ? View.VISIBLE : View.GONE);
        List<ShareWordListEntity.DataEntity> rows = result.getRows();
        if (!CollectionUtils.isEmpty(rows)) {
            activity.adapter.getData().addAll(rows);
            activity.adapter.notifyDataSetChanged();
        }
        activity.refreshLayout.finishLoadMore(0);
        // Example: indexPage 3 of totalPage 3 ends load-more with no more data; indexPage 2 of 3
        // clears that flag so the next pull loads again.
        if (activity.currentPage >= activity.totalPage) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            activity.refreshLayout.setNoMoreData(false);
        }
    }
}
