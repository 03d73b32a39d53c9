package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * Refusal handler for WechatDonateClickListener. It shows the same storage message as the
 * other donate refusal handlers.
 */
class DonateStorageDeniedToastAction implements Action<List<String>> {
    final WechatDonateClickListener owner;

    DonateStorageDeniedToastAction(WechatDonateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("需要该权限临时存储一些数据，否则可能无法完成打赏");
    }
}
