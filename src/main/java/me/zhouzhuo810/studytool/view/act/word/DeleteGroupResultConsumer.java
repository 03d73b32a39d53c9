/*
 * Handles the server reply to a group deletion: the loading dialog is hidden and the reply message
 * toasted in every case, and the row is removed only when the code is 1.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.BaseResult;

class DeleteGroupResultConsumer implements Consumer<BaseResult> {
    final ShareWordGroupListActivity activity;
    final int position;

    DeleteGroupResultConsumer(ShareWordGroupListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(BaseResult result) {
        activity.hideLoadingDialog();
        ToastUtils.showToast(result.getMsg());
        if (result.getCode() == 1) {
            // position is the adapter index captured when the deletion was started; removing it
            // from the data list and then notifying that same index keeps the list and the view in
            // step.
            activity.adapter.getData().remove(position);
            activity.adapter.notifyItemRemoved(position);
        }
    }
}
