/*
 * Handles a DicListEntity that lists QQ groups. After hiding the loading dialog, a code of 1 with
 * a non-empty list either opens the single entry's note through openQqScanner or shows a list
 * dialog of entry names handled by AboutQqGroupItemListener.
 */
package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;

class AboutQqGroupConsumer implements Consumer<DicListEntity> {
    final AboutActivity activity;

    AboutQqGroupConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    public void accept(DicListEntity entity) {
        activity.hideLoadingDialog();
        if (entity != null && entity.getCode() == 1) {
            List<DicListEntity.DataEntity> data = entity.getData();
            if (!CollectionUtils.isEmpty(data)) {

                // Names are collected in data order, so each dialog position maps to the same
                // index in data.
                List<String> dicNames = new ArrayList<>();
                for (DicListEntity.DataEntity dicEntity : data) {
                    dicNames.add(dicEntity.getDicName());
                }

                if (dicNames.size() == 1) {
                    DicListEntity.DataEntity dicEntity = data.get(0);
                    // The boolean from openQqScanner picks the toast: true shows the invitation to
                    // join the group, and false says QQ seems not to be installed.
                    boolean success = activity.openQqScanner(dicEntity.getDicNote());
                    ToastUtils.showLongToast(success ? "加入学习神器用户交流群，提出您宝贵的意见吧~" : "您好像没有安装QQ哦~");
                } else {
                    activity.showListDialog("请选择要加入的QQ交流群", dicNames.toArray(new String[0]), true, new AboutQqGroupItemListener(this, data));

                }
            }
        }
    }

}
