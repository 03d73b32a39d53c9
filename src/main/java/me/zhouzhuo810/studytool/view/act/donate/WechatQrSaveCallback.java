package me.zhouzhuo810.studytool.view.act.donate;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;
import android.widget.Toast;

import dialog.lib.ui.core.widget.ConfirmDialog;
import donate.pay.helper.WechatHelper;

import java.io.IOException;

import me.zhouzhuo810.studytool.storage.StoragePaths;

class WechatQrSaveCallback implements ConfirmDialog.OnConfirmClickListener {
    final DonateActivity activity;
    WechatQrSaveCallback(DonateActivity v){this.activity=v;}
    @Override
    public void onCancelClick(TextView t) {
    }
    @Override
    public void onConfirmClick(TextView t) {
        // The millis suffix gives every confirm a new file. onDestroy deletes the directory when
        // permission is held.
        String wechatFile = StoragePaths.donateDir + System.currentTimeMillis() + ".png";
        AssetManager am = activity.getAssets();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(am.open("wechat_free.png"));
            WechatHelper.saveBitmap(wechatFile, bitmap);
            WechatHelper.openScanner(activity, wechatFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(),"您未安装微信,请先安装~",Toast.LENGTH_SHORT).show();
        }
    }
}
