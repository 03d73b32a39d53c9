/*
 * Handles a failed download request by hiding the loading dialog, printing the stack trace and
 * showing one generic network message.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * 下载错误处理器。
 */
class ShareWordGroupDownloadErrorHandler implements Consumer<Throwable> {

    final ShareWordGroupListActivity activity;

    ShareWordGroupDownloadErrorHandler(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // Hidden first, so the user is never left behind the dialog after a failure.
        activity.hideLoadingDialog();
        // 打印异常堆栈信息
        throwable.printStackTrace();
        ToastUtils.showToast("网络异常，操作失败");
    }
}
