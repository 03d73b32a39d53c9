/*
 * Callback for a granted permission request on the word-list screen that speaks the word captured
 * at construction through the activity's speakText.
 */
package me.zhouzhuo810.studytool.view.act.word;

import com.yanzhenjie.permission.Action;

import java.util.List;

class WordListPermissionGrantedAction implements Action<List<String>> {

    final WordListActivity activity;
    final String word;

    WordListPermissionGrantedAction(WordListActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.speakText(word);
    }
}
