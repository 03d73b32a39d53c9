package me.zhouzhuo810.studytool.view.act.word;

import com.yanzhenjie.andserver.util.CollectionUtils;

import java.util.List;

import me.zhouzhuo810.studytool.data.api.entity.WordQueryResult;

class EditWordTranslateConsumer implements io.reactivex.functions.Consumer<WordQueryResult> {

    final EditWordActivity activity;
    final String word;

    EditWordTranslateConsumer(EditWordActivity activity, String word){
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void accept(WordQueryResult translateResult) {
        // A non-zero errorCode, or a result without a basic block (phrases), writes nothing and
        // goes straight to fetchTranslation.
        if (translateResult.getErrorCode() == 0 && translateResult.getBasic() != null) {
            activity.translationInput.setText("");
            WordQueryResult.BasicBean basic = translateResult.getBasic();
            String usphonetic = basic.getUsphonetic();
            String ukphonetic = basic.getUkphonetic();
            List<String> explains = basic.getExplains();
            // The text reads "美: a  英: b" on the first line, then one explain per line.
            activity.translationInput.append("美: " + usphonetic);
            activity.translationInput.append("  英: " + ukphonetic + "\n");
            // With no explains, the phonetic line stays written and fetchTranslation still runs.
            // hideLoadingDialog is called only on the path that returns here.
            if (!CollectionUtils.isEmpty(explains)) {
                for (String explain : explains) {
                    activity.translationInput.append(explain);
                    activity.translationInput.append("\n");
                }
                activity.hideLoadingDialog();
                return;
            }
        }
        // No usable result: fall back to the other lookup (asking the dictionary again would loop)
        activity.fetchTranslation(word);
    }
}
