package me.zhouzhuo810.studytool.view.act;

import io.reactivex.c.g;

import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.studytool.storage.StoragePaths;

class CopySuccessConsumer implements g<Boolean> {
    final AboutActivity activity;

    CopySuccessConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // On false nothing happens. On true, the backup image dir goes to k.a and success is
        // shown.
        if (aBoolean) {
            me.zhouzhuo810.magpiex.utils.k.a(StoragePaths.backupImgDir);
            B.b("获取成功！");
        }
    }
}
