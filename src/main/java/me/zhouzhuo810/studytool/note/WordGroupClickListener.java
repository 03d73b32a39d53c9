/*
 * Opens the word list of a tapped word group, passing the group's id and name to WordListActivity
 * as intent extras.
 */
package me.zhouzhuo810.studytool.note;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.view.act.word.WordListActivity;

class WordGroupClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final WordFragment fragment;

    WordGroupClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), WordListActivity.class);
        // The position is checked against the adapter's item count, and the data list must exist.
        // An out-of-range tap or a null group starts nothing, and the intent built above is
        // dropped.
        if (position >= 0 && position < fragment.adapter.getItemCount()
                && fragment.adapter.getData() != null) {
            WordGroupTable group = fragment.adapter.getData().get(position);
            if (group != null) {
                // The extras keys "groupId" and "groupName" are what the opened activity receives.
                intent.putExtra("groupId", group.getId());
                intent.putExtra("groupName", group.getGroupName());
                fragment.startActWithIntent(intent);
            }
        }
    }
}
