/*
 * Responds to a pick in the QQ group list dialog by opening the chosen entry's note through the
 * activity's openQqScanner and toasting the outcome, the same way as the single-entry path in
 * AboutQqGroupConsumer.
 */
package me.zhouzhuo810.studytool.view.act;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;

class AboutQqGroupItemListener implements ListDialog.OnItemClickListener {
    final AboutQqGroupConsumer owner;

    final List<DicListEntity.DataEntity> items;

    AboutQqGroupItemListener(AboutQqGroupConsumer owner, List<DicListEntity.DataEntity> items) {
        this.owner = owner;
        this.items = items;
    }

    public void onDialogOption(int position, String itemText) {
        // Position indexes items directly, because the dialog names were built from this list in
        // order.
        DicListEntity.DataEntity entity = items.get(position);
        boolean success = owner.activity.openQqScanner(entity.getDicNote());
        ToastUtils.showLongToast(success ? "加入学习神器用户交流群，提出您宝贵的意见吧~" : "您好像没有安装QQ哦~");
    }

}
