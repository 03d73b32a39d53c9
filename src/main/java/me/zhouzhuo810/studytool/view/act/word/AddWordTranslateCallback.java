/*
 * Handles the string response of a translation request on the add-word screen. On success it
 * parses the body with Gson into a TextTranslateResult. When errorCode is 0, it rewrites the
 * activity's translationInput from the result segments. A non-zero code or a network error shows
 * the same "翻译失败" toast, and the loading dialog is hidden on both paths.
 */
package me.zhouzhuo810.studytool.view.act.word;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.TextTranslateResult;

class AddWordTranslateCallback extends StringCallback {

    final AddWordActivity activity;

    AddWordTranslateCallback(AddWordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("翻译失败");
        activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Hidden before parsing, so the dialog is already gone if parsing or the loop below
        // throws.
        activity.hideLoadingDialog();
        String json = response.body().trim();
        Gson gson = new Gson();
        TextTranslateResult translateResult = gson.fromJson(json, TextTranslateResult.class);
        // A null parse result shows no toast and leaves the input unchanged.
        if (translateResult != null) {
            if (translateResult.getErrorCode() == 0) {
                // Cleared first so the appended segments replace the earlier text instead of
                // extending it.
                activity.translationInput.setText("");
                List<List<TextTranslateResult.TranslateResultBean>> segments = translateResult.getTranslateResult();
                for (int i = 0; i < segments.size(); i++) {
                    List<TextTranslateResult.TranslateResultBean> translateResultBeans = segments.get(i);
                    if (!CollectionUtils.isEmpty(translateResultBeans)) {
                        // Only the first candidate of each segment is used. For example, segments
                        // [[a,b],[],[c]] append "a" and then "c", giving "ac" with no separator.
                        String tgt = translateResultBeans.get(0).getTgt();
                        activity.translationInput.append(tgt);
                    }
                }
            } else {
                me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("翻译失败");
            }
        }
    }
}
