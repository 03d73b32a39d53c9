package me.zhouzhuo810.studytool.view.act;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * Runs after the permission is granted. A failure to start the switch service is shown as the
 * server's own start failures are.
 */
class AboutSwitchServiceAction implements Action<List<String>> {
    @Override
    public void onAction(List<String> data) {
        ToastUtils.showToast("正在启动换机服务");
        try {
            activity.switchService.start();
        } catch (Exception e) {
            e.printStackTrace();
            activity.onSwitchFailed("换机服务启动失败：" + e.getMessage());
        }
    }

    final AboutActivity activity;

    AboutSwitchServiceAction(AboutActivity activity) {
        this.activity = activity;
    }
}
