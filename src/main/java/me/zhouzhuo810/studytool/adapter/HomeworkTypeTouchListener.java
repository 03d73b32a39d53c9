/*
 * Reports a homework type row touch to the adapter's listener on finger-down only, passing the
 * row's holder. It returns true for every event, so the sort handle consumes the whole gesture
 * whether or not a listener is set.
 */
package me.zhouzhuo810.studytool.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;

class HomeworkTypeTouchListener implements View.OnTouchListener {
    final HomeworkTypeAdapter adapter;
    final ViewHolder holder;

    HomeworkTypeTouchListener(HomeworkTypeAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (adapter.listener != null) {
                adapter.listener.onItemTouch(holder);
            }
        }
        return true;
    }
}
