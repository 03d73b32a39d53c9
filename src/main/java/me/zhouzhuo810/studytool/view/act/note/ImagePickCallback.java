/*
 * Takes a compressed image with its output file and picks the next step. Cropping is on unless the
 * enable-crop preference is false; otherwise the image goes into the editor or an error toast is
 * shown.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;

class ImagePickCallback implements FileWithBitmapCallback {

    final AddNoteActivity activity;

    ImagePickCallback(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
        String path;
        if (isSuccess) {//成功获得图片
            if (SpUtils.getBoolean("sp_key_of_is_enable_crop", true)) {//可以裁剪
                // On success with cropping on, outfile goes to startCrop even when bitmap is null.
                activity.startCrop(bitmap, outfile);
                return;
            } else {//不可以裁剪
                if (bitmap == null) {//图片为空
                    return;
                }
                path = outfile;
            }
        } else {
            if (bitmap == null) {//告知用户获取图片失败，请重试
                ToastUtils.showToast("获取图片失败,请重试");
                return;
            } else {//保存图片到本地
                // On failure with a bitmap in hand, the bitmap is saved to the cache to get a file
                // path for cropping or insertion.
                path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {//保存失败
                    ToastUtils.showToast("获取图片失败,请重试");
                    return;
                }
                if (SpUtils.getBoolean("sp_key_of_is_enable_crop", true)) {//可以裁剪
                    activity.startCrop(bitmap, path);
                    return;
                }
            }
        }
        // Reached only with a non-null path and bitmap and with cropping off.
        activity.contentEditText.insertPhoto(path, bitmap);
    }
}
