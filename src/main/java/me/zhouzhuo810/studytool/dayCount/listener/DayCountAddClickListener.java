/*
 * Opens the add screen for the fragment's current typeId, passed as the typeId extra. Request code
 * 51 lets the fragment's onActivityResult reload the list when the screen returns RESULT_OK.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.studytool.view.act.day.AddDayCountActivity;

class DayCountAddClickListener implements View.OnClickListener {

    final DayCountFragment fragment;
    DayCountAddClickListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AddDayCountActivity.class);
        intent.putExtra("typeId", fragment.typeId);
        fragment.startActivityForResult(intent, 51);
    }
}
