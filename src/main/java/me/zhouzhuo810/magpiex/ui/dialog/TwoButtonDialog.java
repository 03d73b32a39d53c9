/*
 * Builds and shows an untitled-window dialog from the magpie two-button layout. It fills in the
 * title, message and button texts and wires each button to the listener. The dialog is returned so
 * that the caller can replace or dismiss it.
 */
package me.zhouzhuo810.magpiex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import me.zhouzhuo810.studytool.R;

/**
 * A dialog with a title, a message and a cancel and an ok button.
 */
public class TwoButtonDialog {

    public interface OnButtonClickListener {
        void onCancel(TextView v);

        void onConfirm(TextView v);
    }

    /**
     * Empty button texts fall back to the default cancel and ok texts. Either button dismisses the
     * dialog after calling the listener, which may be null.
     */
    public static Dialog show(Context context, String title, String msg, String cancelText, String okText,
                              boolean cancelable, DialogInterface.OnDismissListener onDismissListener,
                              final OnButtonClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.magpie_dialog_two_button);
        ((TextView) dialog.findViewById(R.id.magpie_tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.magpie_tv_msg)).setText(msg);
        final TextView tvCancel = dialog.findViewById(R.id.magpie_tv_cancel);
        final TextView tvOk = dialog.findViewById(R.id.magpie_tv_ok);
        // isEmpty covers both null and "": for example, null gives the magpie_cancel_text string,
        // and "Later" stays "Later".
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.magpie_cancel_text) : cancelText);
        tvOk.setText(TextUtils.isEmpty(okText) ? context.getString(R.string.magpie_ok_text) : okText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the clicked button's TextView.
                    listener.onCancel(tvCancel);
                }
                // Dismissing after the listener means the listener runs while the dialog is still
                // showing, and the dismiss listener fires after it.
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(tvOk);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        // Runs on every dismissal: either button, the back key when cancelable, or a dismiss from
        // outside.
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        return dialog;
    }
}
