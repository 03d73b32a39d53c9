/*
 * Shows the VIP time left from the server reply on the donate screen. A null reply or null data
 * leaves the label untouched.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.view.View;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.entity.VipLeftDayEntity;

class VipLeftDaysConsumer implements Consumer<VipLeftDayEntity> {
    final DonateActivity activity;
    VipLeftDaysConsumer(DonateActivity d){this.activity=d;}
    public void accept(VipLeftDayEntity entity) {
        if (entity != null && entity.getData() != null) {
            int days = entity.getData().getLeftDays();
            if (entity.getData().isForever()) {
                activity.tvLeftDays.setText("我的VIP服务剩余：永久");
            } else {
                // Forever takes priority over the day count. Otherwise zero or fewer days hide the
                // label, while, for example, 5 days fills the left_days format and shows it.
                if (days <= 0) {
                    activity.tvLeftDays.setVisibility(View.GONE);
                    return;
                }
                activity.tvLeftDays.setText(String.format(activity.getString(R.string.left_days), days));
            }
            activity.tvLeftDays.setVisibility(View.VISIBLE);
        }
    }
}
