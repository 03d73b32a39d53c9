package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Grant handler for WechatDonateClickListener. It reaches the activity through the owner
 * listener.
 */
class DonateStorageGrantedAction implements Action<List<String>> {
    final WechatDonateClickListener owner;

    DonateStorageGrantedAction(WechatDonateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // Wechat donation starts only after storage permission is granted.
        owner.activity.donateByWechat();
    }
}
