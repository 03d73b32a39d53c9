/*
 * Error path of the word-group upload: it prints the failure and closes the loading dialog opened
 * by ShareGroupUploadListener, without telling the user.
 */
package me.zhouzhuo810.studytool.note;

import io.reactivex.functions.Consumer;

class UploadErrorConsumer implements Consumer<Throwable> {

    final ShareGroupUploadListener uploader;

    UploadErrorConsumer(ShareGroupUploadListener uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        // Without this the loading dialog would stay up after a failed request.
        uploader.clickListener.fragment.hideLoadingDialog();
    }
}
