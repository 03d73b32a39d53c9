package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * Runs when storage permission is refused from DonateStorageClickListener. It only reports the
 * refusal through ToastUtils.showToast and starts no donation.
 */
class DonateStorageDeniedAction implements Action<List<String>> {
    final DonateStorageClickListener listener;

    DonateStorageDeniedAction(DonateStorageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The message says the permission is needed to store some data temporarily, without which
        // the donation may not complete.
        ToastUtils.showToast("需要该权限临时存储一些数据，否则可能无法完成打赏");
    }
}
