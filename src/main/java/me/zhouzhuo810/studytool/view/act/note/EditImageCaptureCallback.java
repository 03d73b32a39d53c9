/*
 * Receives the result of compressing a picked image for the note editor, and then either crops the
 * bitmap or inserts it into the text. Crop is on unless the stored boolean under
 * "sp_key_of_is_enable_crop" is false, and a missing key counts as on. A successful result uses
 * the compressor's outfile. A failed result that still carries a bitmap is first saved to the
 * cache to get a path.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;

/**
 * Same steps as EditImageCompressCallback, line for line. Changing one without the other makes the
 * two image paths behave differently.
 */
class EditImageCaptureCallback implements FileWithBitmapCallback {

    final EditNoteActivity activity;

    EditImageCaptureCallback(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
        // Traced: success with crop off and a bitmap inserts outfile. Failure with a bitmap and
        // crop off saves to the cache and inserts that cache path.
        if (isSuccess) {
            // Cropping is on unless the stored flag is false. The crop receives the bitmap, which
            // startCrop recycles.
            if (me.zhouzhuo810.magpiex.utils.SpUtils.getBoolean("sp_key_of_is_enable_crop", true)) {
                activity.cropImage(bitmap, outfile);
                return;
            }
            // On success with crop off, a null bitmap ends quietly without a toast, unlike the
            // failure branch.
            if (bitmap == null) {
                return;
            }
        } else {
            if (bitmap == null) {
                me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("获取图片失败,请重试");
                return;
            } else {
                // A failed compression that still yields a bitmap is cached to get a path. A null
                // path ends at the toast.
                String path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("获取图片失败,请重试");
                    return;
                }
                if (me.zhouzhuo810.magpiex.utils.SpUtils.getBoolean("sp_key_of_is_enable_crop", true)) {
                    activity.cropImage(bitmap, path);
                    return;
                }
                // From here the insert below uses the cache path in place of the compressor's
                // outfile.
                outfile = path;
            }
        }
        // Only reached with a non-null bitmap and crop off.
        activity.contentEditText.insertPhoto(outfile, bitmap);
    }

}
