/*
 * On a failed refresh it prints the trace and ends the refresh spinner; the counters and the rows
 * already shown stay as they were.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

class ShareWordRefreshErrorConsumer implements Consumer<Throwable> {
    final ShareWordListActivity activity;

    ShareWordRefreshErrorConsumer(ShareWordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.refreshLayout.finishRefresh(0);
    }
}
