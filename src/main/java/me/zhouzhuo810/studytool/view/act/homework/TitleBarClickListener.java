package me.zhouzhuo810.studytool.view.act.homework;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Title bar callbacks for HomeWorkActivity. The three-argument a(...) forwards to activity.o(),
 * the single-TextView a(...) is left empty, and b(...) starts a permission request.
 */
class TitleBarClickListener implements TitleBar.b_2 {

    final HomeWorkActivity activity;

    TitleBarClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ImageView mImage, MarkView unReadCountView, TextView mText) {
        activity.o();
    }
    @Override
    public void a(TextView mText) {
    }

    @Override
    public void b(ImageView mImage, MarkView unReadCountView, TextView mText) {
        // From API 29 (Q) only storage write is requested. Below it, phone state and coarse
        // location are requested as well, and each branch has its own granted and denied actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AndPermission.with(activity)
                    .runtime()
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new StoragePermissionGrantedAction(this)
                    )
                    .onDenied(new StoragePermissionDeniedAction(this)
                    )
                    .start();

        } else {
            AndPermission.with(activity)
                    .runtime()
                    .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE, Permission.ACCESS_COARSE_LOCATION)
                    .onGranted(new LegacyPermissionsGrantedAction(this)
                    )
                    .onDenied(new LegacyPermissionsDeniedAction(this)
                    )
                    .start();
        }
    }
}
