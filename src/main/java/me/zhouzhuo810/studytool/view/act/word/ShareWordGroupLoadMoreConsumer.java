/*
 * Appends the next page of shared word groups to the list. It updates the stored page counters and
 * decides whether more pages remain.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

/**
 * 加载结果处理器。
 */
class ShareWordGroupLoadMoreConsumer implements Consumer<ShareWordGroupListEntity> {

    final ShareWordGroupListActivity activity;

    ShareWordGroupLoadMoreConsumer(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    /**
     * The no-data view shows only when both the new page and the existing list are empty. For
     * example, with 20 items already shown, an empty page keeps the view hidden.
     */
    @Override
    public void accept(ShareWordGroupListEntity entity) {
        // 更新当前页码和总页数
        activity.page = entity.getIndexPage();
        // These counters decide the no-more-data state set at the end.
        activity.pageCount = entity.getTotalPage();
        // 根据数据是否为空显示或隐藏无数据视图（列表里已有的数据也算）
        activity.noDataView.setVisibility(CollectionUtils.isEmpty(entity.getRows()) && CollectionUtils.isEmpty(activity.adapter.getData()) ? View.VISIBLE : View.GONE);
        // 若有新数据，则添加到适配器并更新 UI
        List<ShareWordGroupListEntity.DataEntity> rows = entity.getRows();
        // An empty or null page adds nothing and skips the redraw.
        if (!CollectionUtils.isEmpty(rows)) {
            // Rows are added to the adapter's own list, then the whole list is redrawn.
            activity.adapter.getData().addAll(rows);
            activity.adapter.notifyDataSetChanged();
        }
        // 结束上拉加载动作
        activity.refreshLayout.finishLoadMore(0);
        // 根据页码判断是否还有更多数据，控制上拉加载状态
        if (activity.page >= activity.pageCount) {
            // For example, page 3 of 3 shows the no-more-data footer, while page 2 of 3 clears
            // that state so the next pull loads again.
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            activity.refreshLayout.setNoMoreData(false);
        }
    }
}
