/*
 * Handles a failed load-more request for shared groups.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

class ShareGroupLoadMoreErrorConsumer implements Consumer<Throwable> {
    final ShareWordGroupListActivity activity;

    ShareGroupLoadMoreErrorConsumer(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        // loadMore advanced page before the request, so it is stepped back; after a failed page 3,
        // page is 2 and the next attempt asks for 3 again.
        --activity.page;
        activity.refreshLayout.finishLoadMore(0);
    }
}
