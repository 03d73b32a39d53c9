/*
 * When a load-more request fails it prints the trace, steps currentPage back to the last page
 * loaded so the same page is asked for again, and ends the footer spinner.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

class ShareWordLoadErrorConsumer implements Consumer<Throwable> {
    final ShareWordListActivity activity;

    ShareWordLoadErrorConsumer(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.currentPage--;
        activity.refreshLayout.finishLoadMore(0);
    }
}
