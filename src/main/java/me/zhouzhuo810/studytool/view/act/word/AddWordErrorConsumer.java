/*
 * On any lookup failure it drops the throwable and asks the add-word screen to fetch a translation
 * for the same stored word.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

class AddWordErrorConsumer implements Consumer<Throwable> {
    final AddWordActivity activity;
    final String word;

    AddWordErrorConsumer(AddWordActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.fetchTranslation(this.word);
    }
}
