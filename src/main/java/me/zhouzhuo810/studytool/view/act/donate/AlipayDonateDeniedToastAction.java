/*
 * Denial handler that shows a short toast; the permission list and owner are not read.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * Refusal handler for AlipayDonateClickListener. Nothing else happens after the message.
 */
class AlipayDonateDeniedToastAction implements Action<List<String>> {
    final AlipayDonateClickListener owner;

    AlipayDonateDeniedToastAction(AlipayDonateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The text says the permission is needed to store some data temporarily, and that without
        // it the donation may not complete.
        ToastUtils.showToast("需要该权限临时存储一些数据，否则可能无法完成打赏");
    }
}
