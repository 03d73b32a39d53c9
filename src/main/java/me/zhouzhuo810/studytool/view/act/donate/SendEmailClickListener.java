/*
 * Click handler that opens a chooser of email apps with a prefilled reminder carrying the stored
 * device ID. The order number and amount are left blank in the text for the user to fill in.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.magpiex.utils.SpUtils;

class SendEmailClickListener implements View.OnClickListener {
    final DonateActivity activity;
    SendEmailClickListener(DonateActivity act){this.activity=act;}
    public void onClick(View v){
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        String[] tos = new String[]{"admin@studytool.example"};
        String[] cctos = new String[]{"admin@studytool.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_CC, cctos);
        intent.putExtra(Intent.EXTRA_SUBJECT, "用户" + deviceId + "提醒您");
        intent.putExtra(Intent.EXTRA_TEXT, "我已给「学习神器」打赏。设备ID: " + deviceId + ", 订单号： ,打赏金额： 。 请尽快审核。");
        activity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }
}
