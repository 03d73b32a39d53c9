package me.zhouzhuo810.studytool.view.act;

import com.google.zxing.c.a.a_2;
import com.yanzhenjie.permission.Action;

import java.util.List;

class QrScanPermissionAction implements Action<List<String>> {

    final AboutActivity activity;

    QrScanPermissionAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> strings) {
        // Runs only after the permissions are granted, and opens the scanner with this prompt
        // text.
        a_2 integrator = new a_2(activity);
        integrator.a("扫码获取《学习神器》数据");
        integrator.b("请将扫描框对准《学习神器》生成的二维码");
        integrator.a(0);
        integrator.b(true);
        integrator.a(false);
        integrator.d();
    }
}
