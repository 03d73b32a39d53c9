/*
 * Handles taps on the homework screen's title bar. The left button closes the activity and the
 * right button first asks for runtime permissions. What happens after a grant or a denial is
 * decided by the result listeners, which are handed this listener rather than the activity.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Title bar callbacks for HomeWorkActivity. onLeftClick forwards to activity.closeActivity(),
 * onTitleClick is left empty, and onRightClick starts a permission request.
 */
class TitleBarClickListener implements TitleBar.OnTitleClickListener {

    final HomeWorkActivity activity;

    TitleBarClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ImageView mImage, MarkView unReadCountView, TextView mText) {
        activity.closeActivity();
    }
    @Override
    public void onTitleClick(TextView mText) {
    }

    @Override
    public void onRightClick(ImageView mImage, MarkView unReadCountView, TextView mText) {
        // From Android 10 (API 29) up, only the storage write permission is requested, and the
        // outcome goes to a different pair of listeners than on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AndPermission.with(activity)
                    .runtime()
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new HomeworkListAddGrantedListener(this)
                    )
                    .onDenied(new HomeworkListStorageDeniedListener(this)
                    )
                    .start();

        } else {
            // Below Android 10 the request also covers phone state and coarse location. The
            // granted listener runs only when all three are granted; otherwise the denied listener
            // runs.
            AndPermission.with(activity)
                    .runtime()
                    .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE, Permission.ACCESS_COARSE_LOCATION)
                    .onGranted(new HomeworkListAddNavigationListener(this)
                    )
                    .onDenied(new HomeworkListPermissionDeniedListener(this)
                    )
                    .start();
        }
    }
}
