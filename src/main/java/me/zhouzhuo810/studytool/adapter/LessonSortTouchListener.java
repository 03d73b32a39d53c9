/*
 * Starts a drag of a lesson row when its sort handle is pressed, by handing the row's holder to
 * the LessonTableAdapter listener.
 */
package me.zhouzhuo810.studytool.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;

class LessonSortTouchListener implements View.OnTouchListener {
    final LessonTableAdapter adapter;
    final ViewHolder holder;

    LessonSortTouchListener(LessonTableAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press starts the drag. Move and up events do nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (adapter.listener != null) {
                adapter.listener.onDragStart(holder);
            }
        }
        // Returning true consumes every touch on the handle, including the events that don't start
        // a drag.
        return true;
    }
}
