/*
 * Rx error consumer for the edit-word screen: whatever the throwable, the word captured at
 * construction is passed to queryWordDetail.
 */
package me.zhouzhuo810.studytool.view.act.word;

class EditWordFallbackConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final EditWordActivity activity;
    final String word;

    EditWordFallbackConsumer(EditWordActivity activity, String word){
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.queryWordDetail(word);
    }
}
