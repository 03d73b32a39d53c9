package me.zhouzhuo810.studytool.view.act.word;

import com.yanzhenjie.andserver.util.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhouzhuo810.studytool.data.api.entity.WordQueryResult;

/**
 * Fills the translation box from a lookup result. It falls back to fetchTranslation when the
 * result gives no explanations.
 */
class TranslateResultConsumer implements Consumer<WordQueryResult> {
    final AddWordActivity activity;
    final String word;

    TranslateResultConsumer(AddWordActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void accept(WordQueryResult result) {
        // Only error code 0 with a basic block is used (phrases come without one). The box is
        // cleared first so no earlier text remains.
        if (result.getErrorCode() == 0 && result.getBasic() != null) {
            activity.translationInput.setText("");
            WordQueryResult.BasicBean bean = result.getBasic();
            String us = bean.getUsphonetic();
            String uk = bean.getUkphonetic();
            List<String> explains = bean.getExplains();

            // Layout: "美: <us>  英: <uk>" on the first line, then one explanation per line.
            activity.translationInput.append("美: " + us);
            activity.translationInput.append("  英: " + uk + "\n");
            if (!CollectionUtils.isEmpty(explains)) {
                for (String explain : explains) {
                    activity.translationInput.append(explain);
                    activity.translationInput.append("\n");
                }
                // Loading is hidden only on this path. With code 0 but no explanations, the
                // phonetic line stays written and fetchTranslation still runs.
                activity.hideLoadingDialog();
                return;
            }
        }
        // No usable result: fall back to the other translation lookup
        activity.fetchTranslation(this.word);
    }
}
