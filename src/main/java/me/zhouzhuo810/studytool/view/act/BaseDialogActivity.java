/*
 * Base activity for the app's screens that wires SwipeBackHelper into the activity lifecycle and
 * keeps at most one confirm dialog open. onCreate, onPostCreate and onDestroy each forward to the
 * matching SwipeBackHelper call, and SwipeBackListener turns an edge touch into a call to the
 * abstract onSwipeBack. Subclasses that want no swipe turn it off on the current page after
 * super.onCreate, once the helper's page exists.
 */
package me.zhouzhuo810.studytool.view.act;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;

import androidx.annotation.Nullable;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.view.widget.TwoButtonInputDialog;

/**
 * 支持侧滑的 Activity 基类
 */
public abstract class BaseDialogActivity extends BaseActivity {

    /**
     * Holds only the most recent dialog from showConfirmDialog; onDestroy dismisses it so it does
     * not outlive the activity.
     */
    private TwoButtonInputDialog confirmDialog;

    /**
     * 显示确认对话框
     *
     * @param title                 标题
     * @param text                  输入文字
     * @param hint                  输入提示
     * @param editable              输入框是否可输入
     * @param cancelable            是否可以被取消
     * @param onDismissListener 对话框被取消监听
     * @param callback      底部按钮监听
     */
    public void showConfirmDialog(String title, String text, String hint, boolean editable, boolean cancelable, DialogInterface.OnDismissListener onDismissListener, TwoButtonInputDialog.ButtonCallback callback) {
        // hideDialogs() runs before a new dialog replaces the field, so the previous reference is
        // not simply dropped while still on screen.
        hideDialogs();
        confirmDialog = new TwoButtonInputDialog();
        TwoButtonInputDialog dialog = confirmDialog;
        dialog.setTitle(title);
        dialog.setDefaultText(text);
        dialog.setHint(hint);
        dialog.setFixTime(editable);
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setLeftText(getString(R.string.magpie_cancel_text));
        dialog.setRightText(getString(R.string.magpie_ok_text));
        dialog.setOnDismissListener(onDismissListener);
        dialog.setCallback(callback);
        dialog.setCancelable(cancelable);
        // The tag is the concrete subclass's simple name, so each activity shows its dialog under
        // its own tag.
        confirmDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SwipeBackHelper.onCreate(this);
        SwipeBackPage swipeBackLayout = SwipeBackHelper.getCurrentPage(this);
        swipeBackLayout.setSwipeEdgePercent(0.2f);
        swipeBackLayout.setSwipeSensitivity(0.5f);
        swipeBackLayout.setScrimColor(Color.TRANSPARENT);
        // SwipeBackListener ignores scroll and close events and only forwards onEdgeTouch to
        // onSwipeBack.
        swipeBackLayout.addListener(new SwipeBackListener(this));
        swipeBackLayout.setSwipeRelateEnable(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when showConfirmDialog was never called.
        if (confirmDialog != null) {
            confirmDialog.hideKeyboardAndDismiss();
        }
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the three lifecycle calls SwipeBackHelper is given, alongside onCreate and
        // onDestroy.
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * 侧滑返回回调
     */
    public abstract void onSwipeBack();
}
