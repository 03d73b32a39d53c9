/*
 * Entry screen that shows the splash layout and, from initData, immediately starts MainActivity
 * and finishes itself. It also builds a DialogHelper whose result callbacks are forwarded from
 * onActivityResult and onRequestPermissionsResult to SplashPermissionCallback. That callback then
 * either waits 200 ms on first use, jumps to main, or asks for permission again. Back and home key
 * presses are consumed while it is shown. Stored RxJava disposables are cancelled in onDestroy.
 */
package me.zhouzhuo810.studytool.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jude.swipbackhelper.SwipeBackHelper;

import io.reactivex.disposables.Disposable;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.DialogHelper;

public class SplashActivity extends BaseDialogActivity {

    private RelativeLayout splashContainer;
    private TextView skipView;
    private Disposable loadDisposable;
    private Disposable initDisposable;
    private Disposable backupDisposable;
    /**
     * Package-visible so SplashPermissionCallback can store its first-use timer here for onDestroy
     * to cancel.
     */
    Disposable delayDisposable;

    /**
     * Created in initViews(); onActivityResult and onRequestPermissionsResult assume it is already set.
     */
    DialogHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.tv_jump);
        // Created here, before initData runs, so the forwarding overrides below find it set.
        permissionHelper = new DialogHelper(this);
        permissionHelper.setCallback(new SplashPermissionCallback(this));
    }

    @Override
    public void initData() {
        // Goes to the main screen straight away, without waiting for the permission helper.
        startMainActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_without_tx_ad;
    }

    @Override
    public void initListeners() {

    }

    private void startMainActivity() {
        // If starting the activity throws, the error is only printed and the splash stays open.
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so back from the main screen does
            // not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            //don't respond
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Every stored disposable goes through cancelDisposable() before the base teardown, including the splash
        // delay timer.
        cancelDisposable(delayDisposable);
        cancelDisposable(initDisposable);
        cancelDisposable(loadDisposable);
        cancelDisposable(backupDisposable);
        super.onDestroy();
    }

    /**
     * Package-visible entry for SplashPermissionCallback when permission is already granted.
     */
    final void jumpToMain() {
        startMainActivity();
    }

}
