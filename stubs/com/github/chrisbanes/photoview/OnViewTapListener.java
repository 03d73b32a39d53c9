// Replaces PhotoView's com.github.chrisbanes.photoview.OnViewTapListener (own code, written from the app's callers).
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
