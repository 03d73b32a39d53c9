/*
 * Receives a BaseResult from an RxJava stream and shows the About screen's right title-bar area
 * only when its code is 1, hiding it for any other code; a null result leaves the visibility
 * unchanged.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.studytool.data.api.entity.BaseResult;

class AboutBaseResultConsumer implements Consumer<BaseResult> {

    final AboutActivity activity;

    AboutBaseResultConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    public void accept(BaseResult baseResult) {
        if (baseResult != null) {
            activity.titleBar.getLlRight().setVisibility(baseResult.getCode() == 1 ? View.VISIBLE : View.GONE);
        }
    }

}
