/*
 * Receives the result of compressing an image for the note editor and sends it either to cropping
 * or straight into the text. Cropping is on unless the "sp_key_of_is_enable_crop" preference is
 * false. Without cropping, the bitmap and its file path are inserted into contentEditText.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;

class EditImageCompressCallback implements FileWithBitmapCallback {

    final EditNoteActivity activity;

    EditImageCompressCallback(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
        // On success the output file is cropped when cropping is enabled, even if bitmap is null.
        // Without cropping, a null bitmap ends here silently, with no toast.
        if (isSuccess) {
            if (me.zhouzhuo810.magpiex.utils.SpUtils.getBoolean("sp_key_of_is_enable_crop", true)) {
                activity.cropImage(bitmap, outfile);
                return;
            }
            if (bitmap == null) {
                return;
            }
        } else {
            if (bitmap == null) {
                me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("获取图片失败,请重试");
                return;
            } else {
                // On failure a returned bitmap is saved to cache first, so cropping or insertion
                // has a file path. No bitmap or no path ends at the toast.
                String path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("获取图片失败,请重试");
                    return;
                }
                if (me.zhouzhuo810.magpiex.utils.SpUtils.getBoolean("sp_key_of_is_enable_crop", true)) {
                    activity.cropImage(bitmap, path);
                    return;
                }
                outfile = path;
            }
        }
        // Reached only with a non-null bitmap, together with either the compressor's output file
        // or the cache path saved above.
        activity.contentEditText.insertPhoto(outfile, bitmap);
    }

}
