/*
 * Handles the server's reply to an up-vote on a shared word group. The message is always shown and
 * the loading dialog hidden. Only a code of 1 marks the group as rated, adds one to its local good
 * count and redraws that row.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.BaseResult;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

/**
 * 分享项好评结果处理器。
 */
class ShareWordGroupGoodConsumer implements Consumer<BaseResult> {

    final ShareWordGroupListActivity activity;

    /**
     * The item being rated. Its good count is changed in place, so the redraw shows the new number
     * without a reload.
     */
    final ShareWordGroupListEntity.DataEntity entity;

    /**
     * Adapter index of the item, captured when this consumer was built.
     */
    final int position;

    ShareWordGroupGoodConsumer(ShareWordGroupListActivity activity,
                               ShareWordGroupListEntity.DataEntity entity,
                               int position) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    /**
     * The server's reply comes in as result; this.entity is the list item being rated.
     */
    @Override
    public void accept(BaseResult result) {
        // 显示服务器返回的消息
        ToastUtils.showToast(result.getMsg());
        activity.hideLoadingDialog();
        // Code 1 is success. Other codes only show the message.
        if (result.getCode() == 1) {
            // 标记该分享项已被评价过
            SpUtils.putBoolean("has_remark_word_group_" + this.entity.getId(), true);
            // 增加好评数并刷新该项视图
            this.entity.setGoodCount(this.entity.getGoodCount() + 1);
            // The rated key is shared with the bad-vote consumer, so either vote marks the group.
            // Only this row is redrawn.
            activity.adapter.notifyItemChanged(position);
        }
    }
}
