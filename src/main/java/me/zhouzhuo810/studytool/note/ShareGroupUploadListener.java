/*
 * Uploads one word group to the server once the sharer's nickname is entered. It loads the group's
 * non-deleted words from LitePal, turns them into a JSON string, and sends that with the device
 * id, nickname, group id and group name. A loading dialog is shown first and is closed by
 * UploadSuccessConsumer or UploadErrorConsumer. The subscription is stored on the fragment, so a
 * later share replaces it.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

import org.json.JSONException;
import org.json.JSONStringer;
import org.litepal.LitePal;

/**
 * 共享词库输入监听器
 */
class ShareGroupUploadListener implements InputDialog.OnInputListener {

    final ShareGroupClickListener clickListener;

    ShareGroupUploadListener(ShareGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onInput(String text) {
        // text is the nickname just entered; the device id is read from stored preferences.
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        clickListener.fragment.showLoadingDialog("正在提交...");
        // isDelete is compared with "0", so only words not marked deleted are sent.
        List<WordTable> words = LitePal.where("groupId = ? AND isDelete = ?",
                clickListener.group.getId() + "", "0").find(WordTable.class);
        JSONStringer js = new JSONStringer();
        // Resulting shape:
        // {"words":[{"words":..,"voice":..,"translation":..,"example":..,"wordId":..}, ...]}. Null
        // text fields become "", so every entry has all five keys.
        if (!CollectionUtils.isEmpty(words)) {
            try {
                js.object().key("words").array();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException on one word is only printed, and the loop goes on to the next word.
            for (WordTable word : words) {
                try {
                    js.object()
                            .key("words").value(word.getWord() == null ? "" : word.getWord())
                            .key("voice").value(word.getVoice() == null ? "" : word.getVoice())
                            .key("translation").value(word.getTranslation() == null ? "" : word.getTranslation())
                            .key("example").value(word.getExample() == null ? "" : word.getExample())
                            .key("wordId").value(word.getId())
                            .endObject();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                js.endArray().endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The previous disposable is passed to cancelDisposable before the new one is assigned, so
        // the fragment keeps a reference only to the newest upload.
        clickListener.fragment.cancelDisposable(clickListener.fragment.disposable);
        // ioToMain lets the two consumers work with the loading dialog and toasts on the main
        // thread.
        clickListener.fragment.disposable = Api.getApi().shareWordGroup(deviceId, text,
                clickListener.group.getId(), clickListener.group.getGroupName(), js.toString())
                .compose(RxUtils.ioToMain())
                .subscribe(new UploadSuccessConsumer(this), new UploadErrorConsumer(this));
    }

    @Override
    public void onCancel(String text) {

    }
}
