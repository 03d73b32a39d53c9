/*
 * Handles the QQ group list reply. It hides the loading dialog first, then acts only on a non-null
 * result with code 1 and a non-empty list.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;

class QqGroupListConsumer implements Consumer<DicListEntity> {
    final DonateActivity activity;
    QqGroupListConsumer(DonateActivity activity){this.activity=activity;}
    public void accept(DicListEntity result) {
        activity.hideLoadingDialog();
        if (result != null && result.getCode() == 1) {
            List<DicListEntity.DataEntity> data = result.getData();
            if (CollectionUtils.isEmpty(data)) {
                return;
            }
            // Names are built in list order, so a dialog index maps straight back to data in
            // GroupSelectListener.
            List<String> groupNames = new ArrayList<>();
            for (DicListEntity.DataEntity datum : data) {
                groupNames.add(datum.getDicName());
            }
            // With exactly one group the dialog is skipped and QQ opens directly. With two or
            // more, the user chooses from a list.
            if (groupNames.size() == 1) {
                DicListEntity.DataEntity group = data.get(0);
                boolean joined = activity.joinQqGroup(group.getDicNote());
                ToastUtils.showToast(joined ? "加入学习神器用户交流群，提出您宝贵的意见吧~" : "您好像没有安装QQ哦~");
                return;
            }
            activity.showListDialog("请选择要加入的QQ交流群", groupNames.toArray(new String[0]), true,
                    new GroupSelectListener(this, data));
        }
    }
}
