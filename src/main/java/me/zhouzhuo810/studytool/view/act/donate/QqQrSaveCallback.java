/*
 * Confirm handler for the QQ donation dialog that copies a bundled QR image from assets into the
 * donate folder and hands the file to QQ. Cancel does nothing.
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
import me.zhouzhuo810.studytool.common.utils.QqUtils;

class QqQrSaveCallback implements TwoButtonDialog.OnButtonClickListener {
    final DonateActivity activity;
    QqQrSaveCallback(DonateActivity activity){this.activity=activity;}
    @Override
    public void onCancel(TextView t) {
    }
    @Override
    public void onConfirm(TextView t) {
        // The name is appended straight to donateDir, so that path must end with its separator.
        // The timestamp gives each confirm its own file.
        String qrFile = StoragePaths.donateDir + System.currentTimeMillis() + ".jpg";
        AssetManager am = activity.getAssets();
        // try-with-resources closes the asset stream after saving, also when an IOException is
        // thrown.
        try (InputStream in = am.open("qq_free.jpg")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            WechatHelper.saveBitmap(qrFile, bitmap);
            QqUtils.launchQqWithFile(activity, qrFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(),"您未安装手机QQ,请先安装~",Toast.LENGTH_SHORT).show();
        }
    }
}
