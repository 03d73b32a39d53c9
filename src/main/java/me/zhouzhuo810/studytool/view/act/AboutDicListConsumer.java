/*
 * Handles a DicListEntity for the About screen's share action. It hides the loading dialog, and
 * then, only for a code of 1 with a non-empty data list, either shares the single entry's note
 * directly or shows a list dialog of entry names whose clicks go to AboutDicShareItemListener.
 */
package me.zhouzhuo810.studytool.view.act;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;

class AboutDicListConsumer implements Consumer<DicListEntity> {

    final AboutActivity activity;

    AboutDicListConsumer(AboutActivity activity) {
        this.activity = activity;
    }

    public void accept(DicListEntity entity) {
        // Hidden first, so the dialog also closes when the code is not 1 or the list is empty.
        activity.hideLoadingDialog();
        if (entity != null && entity.getCode() == 1) {
            List<DicListEntity.DataEntity> data = entity.getData();
            if (!CollectionUtils.isEmpty(data)) {

                List<String> dicNames = new ArrayList<>();
                for (DicListEntity.DataEntity dicEntity : data) {
                    dicNames.add(dicEntity.getDicName());
                }

                // With one entry, e.g. [A], no choice is offered. With [A, B], names are added in
                // data order, so dialog position i matches data.get(i).
                if (dicNames.size() == 1) {
                    DicListEntity.DataEntity dicEntity = data.get(0);
                    activity.shareAppText(dicEntity.getDicNote());
                } else {
                    activity.showListDialog("请选择要分享的链接", dicNames.toArray(new String[0]), true, new AboutDicShareItemListener(this, data));
                }

            }
        }
    }

}
