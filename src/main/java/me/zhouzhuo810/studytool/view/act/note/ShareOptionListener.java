/*
 * Carries out the option tapped in the note share dialog. Positions 0 to 3 share the note as text.
 * Positions 4 to 7 render the editor to a bitmap and share it as an image file. Position 8 saves
 * that bitmap to the pictures folder. Text comes from contentEditText and passes through
 * activity.renumberOrderedList before sharing. Image files are shared through the app's
 * FileProvider authority, and a null path from saving stops the step with a storage toast.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.graphics.Bitmap;

import java.io.File;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;

/**
 * 分享选项监听器
 */
class ShareOptionListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {

    final EditNoteActivity activity;

    ShareOptionListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogOption(int position, String text) {
        // position is the index of the tapped option. Any index outside 0 to 8 does nothing.
        switch (position) {
            case 0:
                // Each text share reads the editor's current text, so it includes edits made since
                // the screen opened.
                me.zhouzhuo810.magpiex.utils.ShareUtils.shareTextToQQ(activity, activity.renumberOrderedList(activity.contentEditText.getText().toString()), null, null);
                break;
            case 1:
                me.zhouzhuo810.magpiex.utils.ShareUtils.shareTextToTIM(activity, activity.renumberOrderedList(activity.contentEditText.getText().toString()), null, null);
                break;
            case 2:
                me.zhouzhuo810.magpiex.utils.ShareUtils.shareTextToWeChat(activity, activity.renumberOrderedList(activity.contentEditText.getText().toString()), null, null);
                break;
                case 3:
                // Position 3 is the generic text share, with no specific target app.
                me.zhouzhuo810.magpiex.utils.ShareUtils.shareText(activity, activity.renumberOrderedList(activity.contentEditText.getText().toString()), null);
                break;
            // Braces keep this case's bitmap and path local to it. The declarations in case 5
            // below are in switch scope, which is why cases 6 to 8 assign those names without
            // declaring them.
            case 4: {
                Bitmap bitmap = ShareImageUtils.renderEditTextToBitmap(activity, activity.contentEditText);
                String path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                } else {
                    try {
                        // An exception from the share call is only printed, so a failed share
                        // shows no message.
                        me.zhouzhuo810.magpiex.utils.ShareUtils.shareImageToQQ(activity, "me.zhouzhuo810.studytool.fileprovider", null, new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 5:
                Bitmap bitmap = ShareImageUtils.renderEditTextToBitmap(activity, activity.contentEditText);
                String path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                } else {
                    try {
                        me.zhouzhuo810.magpiex.utils.ShareUtils.shareImageToTIM(activity, "me.zhouzhuo810.studytool.fileprovider", null, new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                bitmap = ShareImageUtils.renderEditTextToBitmap(activity, activity.contentEditText);
                path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                } else {
                    try {
                        // Only the WeChat and generic image shares pass the share_image_info text.
                        // The QQ and TIM calls take a different argument list.
                        me.zhouzhuo810.magpiex.utils.ShareUtils.shareImageToWeChat(activity, activity.getString(R.string.share_image_info), "me.zhouzhuo810.studytool.fileprovider", null, new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                bitmap = ShareImageUtils.renderEditTextToBitmap(activity, activity.contentEditText);
                path = ShareImageUtils.saveBitmapToCache(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                } else {
                    try {
                        me.zhouzhuo810.magpiex.utils.ShareUtils.shareImage(activity, activity.getString(R.string.share_image_info), "me.zhouzhuo810.studytool.fileprovider", new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                bitmap = ShareImageUtils.renderEditTextToBitmap(activity, activity.contentEditText);
                // Saving uses saveBitmapToPictures instead of the cache, and on success the toast
                // shows the returned path.
                path = ShareImageUtils.saveBitmapToPictures(activity, bitmap);
                if (path == null) {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                } else {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("成功保存到 " + path);
                }
                break;
        }

    }
}
