/*
 * On a failed group deletion it prints the stack trace and hides the loading dialog, leaving the
 * list as it was.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

class DeleteGroupErrorConsumer implements Consumer<Throwable> {
    final ShareWordGroupListActivity activity;

    DeleteGroupErrorConsumer(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.hideLoadingDialog();
    }
}
