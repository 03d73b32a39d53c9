package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.storage.StoragePaths;

class CopySuccessConsumer implements Consumer<Boolean> {
    final AboutActivity activity;

    CopySuccessConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // On false nothing happens. On true, the backup image dir goes to FileUtils.deleteFile and success is
        // shown.
        if (aBoolean) {
            me.zhouzhuo810.magpiex.utils.FileUtils.deleteFile(StoragePaths.backupImgDir);
            ToastUtils.showLongToast("获取成功！");
        }
    }
}
