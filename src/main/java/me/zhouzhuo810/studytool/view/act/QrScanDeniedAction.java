/*
 * Shows a long toast explaining that QR scanning cannot be used when the about activity's storage
 * and camera request is refused.
 */
package me.zhouzhuo810.studytool.view.act;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * 拒绝权限时的回调
 */
class QrScanDeniedAction implements Action<List<String>> {

    final AboutActivity activity;

    QrScanDeniedAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> strings) {
        ToastUtils.showLongToast("拒绝存储权限和相机权限，将无法使用二维码扫描功能");
    }
}
