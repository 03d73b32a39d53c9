/*
 * A tap on a shared group opens ShareWordListActivity for that group.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;

class ShareGroupItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareWordGroupListActivity activity;

    ShareGroupItemClickListener(ShareWordGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ShareWordListActivity.class);
        // The group is identified by its server id and name, passed as the "groupId" and
        // "groupName" extras and read from the adapter's data at the tapped position.
        intent.putExtra("groupId", activity.adapter.getData().get(position).getId());
        intent.putExtra("groupName", activity.adapter.getData().get(position).getGroupName());
        activity.startActWithIntent(intent);
    }
}
