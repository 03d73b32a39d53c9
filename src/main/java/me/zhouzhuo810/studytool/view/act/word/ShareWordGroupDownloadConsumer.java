/*
 * Handles the server's reply to downloading a shared word group. On code 1 it marks the group as
 * downloaded in SharedPreferences, adds one to the local download count, redraws that row and
 * passes the returned data to importGroup. Any other code only shows the server message.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.DownloadWordGroupEntity;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

/**
 * 下载结果处理器。
 */
class ShareWordGroupDownloadConsumer implements Consumer<DownloadWordGroupEntity> {

    final ShareWordGroupListActivity activity;

    final ShareWordGroupListEntity.DataEntity entity;

    /**
     * Adapter index of the item, captured when this consumer was built.
     */
    final int position;

    ShareWordGroupDownloadConsumer(ShareWordGroupListActivity activity,
                                   ShareWordGroupListEntity.DataEntity entity,
                                   int position) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void accept(DownloadWordGroupEntity result) {
        // The dialog is hidden before any result check, so it closes on success and on an error
        // code alike.
        activity.hideLoadingDialog();
        // Code 1 means success. The return after importGroup skips the message toast, so the
        // server text is shown only for other codes.
        if (result.getCode() == 1) {
            // 标记该单词组已被下载
            SpUtils.putBoolean("has_download_word_group_" + this.entity.getId(), true);
            // 增加下载计数并刷新该分享项视图
            this.entity.setDownloadCount(this.entity.getDownloadCount() + 1);
            activity.adapter.notifyItemChanged(position);
            // 处理下载数据
            DownloadWordGroupEntity.DataEntity data = result.getData();
            // The data is handed on as returned, with no null check here.
            activity.importGroup(data);
            return;
        }
        ToastUtils.showToast(result.getMsg());
    }
}
