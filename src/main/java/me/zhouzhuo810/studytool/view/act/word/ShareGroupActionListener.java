/*
 * Passes each shared-group row's button callbacks on to ShareWordGroupListActivity, unchanged: the
 * row's DataEntity and its adapter position.
 */
package me.zhouzhuo810.studytool.view.act.word;

import me.zhouzhuo810.studytool.adapter.ShareWordGroupAdapter;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

/**
 * Forwards item buttons to the activity: good calls goodGroup (goodWordGroup), bad calls badGroup
 * (badWordGroup), and download calls downloadGroup.
 */
class ShareGroupActionListener implements ShareWordGroupAdapter.ShareWordGroupListener {
    /**
     * Needed because the target methods are package-private on the activity and the adapter knows
     * nothing of it.
     */
    final ShareWordGroupListActivity activity;

    ShareGroupActionListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodClick(ShareWordGroupListEntity.DataEntity dataEntity, int position) {
        activity.goodGroup(dataEntity, position);
    }

    @Override
    public void onBadClick(ShareWordGroupListEntity.DataEntity dataEntity, int position) {
        activity.badGroup(dataEntity, position);
    }

    @Override
    public void onDownloadClick(ShareWordGroupListEntity.DataEntity dataEntity, int position) {
        // The position is handed on with the entity so that the activity's result consumer can
        // work on that row.
        activity.downloadGroup(dataEntity, position);
    }
}
