/*
 * Runs once the scan permissions are granted and starts the ZXing scanner with a custom title,
 * prompt, camera 0, beep on and rotation unlocked; IntentIntegrator starts it for a result
 * delivered to the about activity.
 */
package me.zhouzhuo810.studytool.view.act;

import com.google.zxing.integration.android.IntentIntegrator;
import com.yanzhenjie.permission.Action;

import java.util.List;

class QrScanPermissionAction implements Action<List<String>> {

    final AboutActivity activity;

    QrScanPermissionAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> strings) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.addExtra("title", "扫码获取《学习神器》数据");
        integrator.setPrompt("请将扫描框对准《学习神器》生成的二维码");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }
}
