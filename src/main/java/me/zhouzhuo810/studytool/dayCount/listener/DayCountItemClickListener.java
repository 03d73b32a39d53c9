/*
 * Opens the edit screen for the tapped row, passing its id as the dayId extra. Request code 51
 * brings RESULT_OK back to the fragment's onActivityResult, which reloads the list. The position
 * indexes the adapter's current data list.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.content.Intent;
import android.view.View;

import me.zhouzhuo810.studytool.view.act.day.EditDayCountActivity;

class DayCountItemClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemClickListener {

    final DayCountFragment fragment;

    DayCountItemClickListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(fragment.getActivity(), EditDayCountActivity.class);
        intent.putExtra("dayId", fragment.adapter.getData().get(position).getId());
        fragment.startActivityForResult(intent, 51);
    }
}
