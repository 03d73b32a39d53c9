/*
 * Maps a tab click to a fragment: the clicked position indexes the saved comma-separated tab id
 * list, and that id goes to showTabFragment with a bundle holding the position.
 */
package me.zhouzhuo810.studytool.view.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;

class MainTabSelectListener implements TabBar.OnTabBarClickListener {
    final MainActivity activity;

    MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(ImageView imageView, TextView textView, int index, boolean repeat) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        String tabIds = SpUtils.getString("sp_opened_tab_ids", "0,1,2,3,4,5");
        // With ids "0,3,5", index 1 gives id 3; the repeat flag is not consulted, so clicking the
        // current tab shows it again.
        int id = Integer.parseInt(tabIds.split(",")[index]);
        activity.showTabFragment(id, bundle);
    }
}
