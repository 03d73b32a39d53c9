/*
 * Confirm handler for the WeChat donation dialog. It copies the bundled QR image from assets into
 * the donate folder and then opens the WeChat scanner with that file. Cancel does nothing.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;
import android.widget.Toast;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import donate.pay.helper.WechatHelper;

import java.io.IOException;
import java.io.InputStream;

import me.zhouzhuo810.studytool.storage.StoragePaths;

class WechatQrSaveCallback implements TwoButtonDialog.OnButtonClickListener {
    final DonateActivity activity;
    WechatQrSaveCallback(DonateActivity activity){this.activity=activity;}
    @Override
    public void onCancel(TextView t) {
    }
    @Override
    public void onConfirm(TextView t) {
        // A millisecond timestamp gives each confirm its own file name. The donate folder is
        // deleted in the activity's onDestroy when write permission is held.
        String wechatFile = StoragePaths.donateDir + System.currentTimeMillis() + ".png";
        AssetManager am = activity.getAssets();
        // try-with-resources closes the asset stream whether saving succeeds or throws.
        try (InputStream in = am.open("wechat_free.png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            WechatHelper.saveBitmap(wechatFile, bitmap);
            WechatHelper.openScanner(activity, wechatFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(),"您未安装微信,请先安装~",Toast.LENGTH_SHORT).show();
        }
    }
}
