package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.StringUtils;
import me.zhouzhuo810.studytool.data.api.entity.BackupEntity;

class BackupResultConsumer implements Consumer<BackupEntity> {
    final AboutActivity activity;
    final String baseUrl;

    BackupResultConsumer(AboutActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void accept(BackupEntity backupEntity) {
        // When the zip is ok and the name passes StringUtils.isEmpty, url = baseUrl + "StudyTool/v1/files/" +
        // name, so baseUrl must end with a slash. Any other non-null result imports with a null
        // url. A null result only calls hideLoadingDialog().
        if (backupEntity != null) {
            if (backupEntity.isZipOk()) {
                activity.backupFileName = backupEntity.getFileName();
                if (!StringUtils.isEmpty(activity.backupFileName)) {
                    String url = baseUrl
                            + "StudyTool/v1/files/"
                            + activity.backupFileName;

                    AboutActivity.callImportBackup(activity, backupEntity, url);
                    return;
                }
            }

            AboutActivity.callImportBackup(activity, backupEntity, null);
            return;
        }
        activity.hideLoadingDialog();
    }
}
