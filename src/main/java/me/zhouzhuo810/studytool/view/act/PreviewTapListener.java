package me.zhouzhuo810.studytool.view.act;

import android.os.Build;
import android.view.View;

class PreviewTapListener implements com.github.chrisbanes.photoview.OnViewTapListener {
    final MultiImagePreviewActivity activity;

    PreviewTapListener(MultiImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // From Lollipop on, a tap leaves through onBackPressed; older versions call closeActivity() directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.onBackPressed();
        } else {
            activity.closeActivity();
        }
    }
}
