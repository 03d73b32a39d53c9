package me.zhouzhuo810.studytool.view.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;

import androidx.annotation.Nullable;

import c.h.a.c_2;
import c.h.a.f;

import me.zhouzhuo810.magpiex.ui.act.b_2;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.view.widget.TwoButtonInputDialog;

/**
 * 支持侧滑的 Activity 基类
 */
public abstract class BaseDialogActivity extends b_2 {

    /**
     * The most recent dialog only, kept so onDestroy can hide its keyboard and dismiss it.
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
        k();
        // A new dialog replaces any earlier one, so only the latest is tracked.
        confirmDialog = new TwoButtonInputDialog();
        TwoButtonInputDialog dialog = confirmDialog;
        dialog.setTitle(title);
        dialog.setText(text);
        dialog.setHint(hint);
        dialog.setEditable(editable);
        // Input type is always plain text, whatever the caller needs.
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setCancelText(getString(R.string.magpie_cancel_text));
        dialog.setOkText(getString(R.string.magpie_ok_text));
        dialog.setOnDismissListener(onDismissListener);
        dialog.setButtonCallback(callback);
        dialog.setCancelable(cancelable);
        // Tagged with the concrete activity's simple class name.
        confirmDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c_2.b(this);
        f swipeBackLayout = c_2.a(this);
        swipeBackLayout.b(0.2f);
        swipeBackLayout.a(0.5f);
        swipeBackLayout.a(0);
        swipeBackLayout.a(new SwipeBackListener(this));
        swipeBackLayout.b(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until showConfirmDialog has run at least once.
        if (confirmDialog != null) {
            confirmDialog.hideKeyboardAndDismiss();
        }
        c_2.c(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        c_2.d(this);
    }

    /**
     * 侧滑返回回调
     */
    public abstract void onSwipeBack();
}
