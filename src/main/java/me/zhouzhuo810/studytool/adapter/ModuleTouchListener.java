/*
 * Forwards every touch event on a module's sort view, with the view and the row's holder, to the
 * adapter's listener. The event is consumed only when a listener is set; otherwise false lets the
 * view handle it.
 */
package me.zhouzhuo810.studytool.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;

class ModuleTouchListener implements View.OnTouchListener {
    final ModuleSortAdapter adapter;
    final ViewHolder holder;

    ModuleTouchListener(ModuleSortAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.listener != null) {
            adapter.listener.onSortTouch(v, holder);
            return true;
        }
        return false;
    }
}
