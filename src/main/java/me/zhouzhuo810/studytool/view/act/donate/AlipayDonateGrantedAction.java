/*
 * Runs as the grant callback of a runtime permission request and sends the user to the Alipay
 * donation through the activity held by the owning click listener.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Grant handler for AlipayDonateClickListener. It leads to the Alipay donation.
 */
class AlipayDonateGrantedAction implements Action<List<String>> {
    /**
     * The permission callback runs after the click, so the activity is reached through the owner
     * at that point.
     */
    final AlipayDonateClickListener owner;

    AlipayDonateGrantedAction(AlipayDonateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The granted permission list is not read, so any grant leads to the same donation call.
        owner.activity.donateByAlipay();
    }
}
