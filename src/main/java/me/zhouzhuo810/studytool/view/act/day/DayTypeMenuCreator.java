/*
 * Builds the same two right-side swipe items for every row of the type list. One is a rename item
 * on the primary colour and the other is a delete item on a fixed RGB background. Each is 200
 * scaled units wide and as tall as the row.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;

class DayTypeMenuCreator implements SwipeMenuCreator {
    final DayTypeManageActivity activity;
    DayTypeMenuCreator(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The application context is used to create the items, not the activity itself.
        SwipeMenuItem renameItem = new SwipeMenuItem(activity.getApplicationContext());
        renameItem.setBackground(new ColorDrawable(ResourceUtils.getColor(R.color.colorPrimary)));
        renameItem.setWidth(ResourceUtils.getScaledValue(200));
        renameItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
        renameItem.setImage(R.mipmap.rename);
        // Items are added in order, so rename is at menu position 0 and delete at position 1. The
        // menu click handler relies on those two values.
        rightMenu.addMenuItem(renameItem);


        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(ResourceUtils.getScaledValue(200));
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
        deleteItem.setImage(R.mipmap.ic_delete);
        rightMenu.addMenuItem(deleteItem);
    }
}
