package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Grant handler for DonateRetryClickListener. It leads to the Alipay donation.
 */
class DonateAltGrantedAction implements Action<List<String>> {
    final DonateRetryClickListener owner;

    DonateAltGrantedAction(DonateRetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        owner.activity.donateByAlipay();
    }
}
