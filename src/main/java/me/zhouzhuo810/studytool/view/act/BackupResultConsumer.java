package me.zhouzhuo810.studytool.view.act;

import io.reactivex.c.g;

import me.zhouzhuo810.magpiex.utils.A;
import me.zhouzhuo810.studytool.data.api.entity.BackupEntity;

class BackupResultConsumer implements g<BackupEntity> {
    final AboutActivity activity;
    final String baseUrl;

    BackupResultConsumer(AboutActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void accept(BackupEntity backupEntity) {
        // When the zip is ok and the name passes A.a, url = baseUrl + "StudyTool/v1/files/" +
        // name, so baseUrl must end with a slash. Any other non-null result exports with a null
        // url. A null result only calls l().
        if (backupEntity != null) {
            if (backupEntity.isZipOk()) {
                activity.cachedUrl = backupEntity.getFileName();
                if (!A.a(activity.cachedUrl)) {
                    String url = baseUrl
                            + "StudyTool/v1/files/"
                            + activity.cachedUrl;

                    activity.exportBackup(backupEntity, url);
                    return;
                }
            }

            activity.exportBackup(backupEntity, null);
            return;
        }
        activity.l();
    }
}
