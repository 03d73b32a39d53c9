/*
 * List dialog handler used when several QQ groups are offered. The tapped index picks the entry
 * from the same list the names were built from, that entry's note is used as the join key, and the
 * join result picks the toast.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;

class GroupSelectListener implements ListDialog.OnItemClickListener {
    final QqGroupListConsumer owner;
    final List<DicListEntity.DataEntity> groups;
    GroupSelectListener(QqGroupListConsumer owner, List<DicListEntity.DataEntity> groups){this.owner=owner;this.groups=groups;}
    @Override
    public void onDialogOption(int index, String text) {
        DicListEntity.DataEntity group = groups.get(index);
        boolean result = owner.activity.joinQqGroup(group.getDicNote());
        ToastUtils.showToast(result ? "加入学习神器用户交流群，提出您宝贵的意见吧~" : "您好像没有安装QQ哦~");
    }
}
