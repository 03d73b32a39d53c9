/*
 * Handles a failed list load by printing the stack trace and stopping the pull-to-refresh
 * animation at once, leaving the list as it was and showing no message.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

/**
 * 数据加载错误处理器。
 */
class ShareWordGroupLoadErrorHandler implements Consumer<Throwable> {

    final ShareWordGroupListActivity activity;

    ShareWordGroupLoadErrorHandler(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // 打印异常堆栈信息
        throwable.printStackTrace();
        // 结束下拉刷新动画
        activity.refreshLayout.finishRefresh(0);
    }
}
