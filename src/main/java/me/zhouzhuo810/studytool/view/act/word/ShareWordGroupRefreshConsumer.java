/*
 * Replaces the list with the first page of shared word groups after a pull-to-refresh. It updates
 * the page counters and the no-data view, and stops the refresh animation.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

/**
 * 刷新结果处理器。
 */
class ShareWordGroupRefreshConsumer implements Consumer<ShareWordGroupListEntity> {

    final ShareWordGroupListActivity activity;

    ShareWordGroupRefreshConsumer(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike load-more, only the new rows decide the no-data view, because setData replaces the
     * old items instead of appending to them.
     */
    @Override
    public void accept(ShareWordGroupListEntity entity) {
        // 更新当前页码和总页数
        activity.page = entity.getIndexPage();
        activity.pageCount = entity.getTotalPage();
        // 根据数据是否为空显示或隐藏无数据视图
        activity.noDataView.setVisibility(CollectionUtils.isEmpty(entity.getRows()) ? View.VISIBLE : View.GONE);
        // 替换适配器数据并刷新列表
        activity.adapter.setData(entity.getRows());
        // 结束下拉刷新动作
        activity.refreshLayout.finishRefresh(0);
        // 根据页码判断是否还有更多数据，控制上拉加载状态
        if (activity.page >= activity.pageCount) {
            // The page has reached the last one, for example page 1 of 1, so no further pages are
            // offered.
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // More pages remain, so a no-more-data state left from an earlier load is cleared.
            activity.refreshLayout.setNoMoreData(false);
        }
    }
}
