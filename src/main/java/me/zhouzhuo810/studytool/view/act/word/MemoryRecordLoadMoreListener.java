package me.zhouzhuo810.studytool.view.act.word;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 记录加载更多监听器。
 */
class MemoryRecordLoadMoreListener implements OnLoadMoreListener {

    /**
     * 拥有该监听器的 Activity 实例。
     */
    final MemoryRecordActivity activity;

    /**
     * 构造函数，初始化监听器。
     *
     * @param activity 关联的 MemoryRecordActivity
     */
    MemoryRecordLoadMoreListener(MemoryRecordActivity activity) {
        // Keeps the activity reachable for as long as the refresh layout holds this listener. Each
        // callback passes onLoadMore an empty argument array, never null.
        this.activity = activity;
    }

    /**
     * 刷新布局回调时触发，调用 Activity 的加载方法。
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // 调用 Activity 的 onLoadMore 方法，传入空参数
        activity.onLoadMore(new String[0]);
    }
}
