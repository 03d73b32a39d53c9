package me.zhouzhuo810.studytool.view.act;

import android.os.Build;
import android.view.View;

class PreviewTapListener implements c.d.a.a.k {
    final MultiImagePreviewActivity activity;

    PreviewTapListener(MultiImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float v, float v1) {
        // From Lollipop on, a tap leaves through onBackPressed; older versions call o() directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.onBackPressed();
        } else {
            activity.o();
        }
    }
}
