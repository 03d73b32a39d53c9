/*
 * Click handler that calls the activity's clearCache.
 */
package me.zhouzhuo810.studytool.view.act;

import android.view.View;

/**
 * Clears the cache on click, whichever view was clicked.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ClearCacheClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls clearCache again; nothing here prevents repeated clears.
        activity.clearCache();
    }
}
