package me.zhouzhuo810.studytool.view.act;

import android.view.View;

/**
 * Clears the cache on click, whichever view was clicked.
 */
class AboutFirstClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFirstClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCache();
    }
}
