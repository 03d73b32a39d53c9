/*
 * Carries out the option picked from the add-note share menu. The first four options share the
 * editor's text after formatOrderedList has rewritten it. The next four render the editor to a
 * bitmap, save it to the cache and share that file through the app's FileProvider authority. The
 * last one saves the rendered image with saveBitmapToPictures and shows where it went. Each image
 * option stops with a toast when saving returns null, and an exception from a share call is only
 * printed.
 */
package me.zhouzhuo810.studytool.view.act.note;

import java.io.File;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.ShareUtils;

/**
 * 菜单点击事件
 */
class AddNoteMenuListener implements ListDialog.OnItemClickListener {

    /**
     * Gives each share call its context and holds the editor whose content is shared.
     */
    final AddNoteActivity activity;

    AddNoteMenuListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * index follows the order of the rows in the dialog this listener is attached to, so
     * reordering those rows means reordering these cases; an index outside 0 to 8 does nothing.
     */
    @Override
    public void onDialogOption(int index, String menuItem) {
        switch (index) {
            // Cases 0 to 2 differ only in the ShareUtils method, which picks the target app; the
            // text is read from the editor at tap time, so edits that are not yet saved are
            // included.
            case 0:
                ShareUtils.shareTextToQQ(
                        activity,
                        activity.formatOrderedList(
                                activity.contentEditText
                                        .getText()
                                        .toString()
                        ),
                        null,
                        null
                );
                break;
            case 1:
                ShareUtils.shareTextToTIM(
                        activity,
                        activity.formatOrderedList(
                                activity.contentEditText
                                        .getText()
                                        .toString()
                        ),
                        null,
                        null
                );
                break;
            case 2:
                ShareUtils.shareTextToWeChat(
                        activity,
                        activity.formatOrderedList(
                                activity.contentEditText
                                        .getText()
                                        .toString()
                        ),
                        null,
                        null
                );
                break;
            // This is the same text as in cases 0 to 2, handed to the system share chooser.
            case 3:
                ShareUtils.shareText(
                        activity,
                        activity.formatOrderedList(
                                activity.contentEditText
                                        .getText()
                                        .toString()
                        ),
                        null
                );
                break;
            // The braces give each image case its own scope, so every case can declare its own
            // bPath.
            case 4: {
                // The bitmap is rendered from the editor as it is now, and saving it returns the
                // file path, or null when the write fails.
                String bPath = ShareImageUtils.saveBitmapToCache(
                        activity,
                        ShareImageUtils.renderEditTextToBitmap(
                                activity,
                                activity.contentEditText
                        )
                );
                // A null path ends the handler with a toast instead of sharing a file that was not
                // written.
                if (bPath == null) {
                    ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                    return;
                }
                // The File is handed over together with the FileProvider authority that
                // CameraLaunchAction also uses, and any exception from the share call is printed
                // and swallowed.
                try {
                    ShareUtils.shareImageToQQ(
                            activity,
                            "me.zhouzhuo810.studytool.fileprovider",
                            null,
                            new File(bPath)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Same steps as case 4, with only the ShareUtils target method changed.
            case 5: {
                String bPath = ShareImageUtils.saveBitmapToCache(
                        activity,
                        ShareImageUtils.renderEditTextToBitmap(
                                activity,
                                activity.contentEditText
                        )
                );
                if (bPath == null) {
                    ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                    return;
                }
                try {
                    ShareUtils.shareImageToTIM(
                            activity,
                            "me.zhouzhuo810.studytool.fileprovider",
                            null,
                            new File(bPath)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                String bPath = ShareImageUtils.saveBitmapToCache(
                        activity,
                        ShareImageUtils.renderEditTextToBitmap(
                                activity,
                                activity.contentEditText
                        )
                );
                if (bPath == null) {
                    ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                    return;
                }
                try {
                    // Unlike cases 4 and 5, this call and case 7 also pass the share_image_info
                    // string as text to go with the image.
                    ShareUtils.shareImageToWeChat(
                            activity,
                            activity.getString(R.string.share_image_info),
                            "me.zhouzhuo810.studytool.fileprovider",
                            null,
                            new File(bPath)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                String bPath = ShareImageUtils.saveBitmapToCache(
                        activity,
                        ShareImageUtils.renderEditTextToBitmap(
                                activity,
                                activity.contentEditText
                        )
                );
                if (bPath == null) {
                    ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                    return;
                }
                try {
                    // Uses the general share call, which, unlike cases 4 to 6, takes no null
                    // argument.
                    ShareUtils.shareImage(
                            activity,
                            activity.getString(R.string.share_image_info),
                            "me.zhouzhuo810.studytool.fileprovider",
                            new File(bPath)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                // Case 8 saves through saveBitmapToPictures instead of the cache and shares
                // nothing.
                String bPath = ShareImageUtils.saveBitmapToPictures(
                        activity,
                        ShareImageUtils.renderEditTextToBitmap(
                                activity,
                                activity.contentEditText
                        )
                );
                if (bPath == null) {
                    ToastUtils.showToast("保存失败，可能是您设备的存储空间不足");
                    return;
                }
                // On success the full saved path is shown so the user can find the image.
                ToastUtils.showToast("成功保存到 " + bPath);
                break;
            }
        }
    }
}
