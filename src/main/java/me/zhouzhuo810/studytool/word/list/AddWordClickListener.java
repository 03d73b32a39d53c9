/*
 * Click handler that opens AddWordActivity for the fragment's groupId, with the extra isOk set to
 * true, and starts it for a result under request code 52.
 */
package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.studytool.view.act.word.AddWordActivity;

class AddWordClickListener implements View.OnClickListener {
    final DoneWordFragment fragment;

    AddWordClickListener(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AddWordActivity.class);
        intent.putExtra("groupId", fragment.groupId);
        intent.putExtra("isOk", true);
        fragment.startActivityForResult(intent, 52);
    }
}
