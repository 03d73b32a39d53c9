/*
 * Success path of the word-group upload: it closes the loading dialog and shows the server's
 * message.
 */
package me.zhouzhuo810.studytool.note;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.BaseResult;

/**
 * 上传词库成功回调
 */
class UploadSuccessConsumer implements Consumer<BaseResult> {

    final ShareGroupUploadListener uploader;

    UploadSuccessConsumer(ShareGroupUploadListener uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(BaseResult baseResult) {
        uploader.clickListener.fragment.hideLoadingDialog();
        // The result's msg is shown as it is; no other field of the result is checked here.
        ToastUtils.showToast(baseResult.getMsg());
    }
}
