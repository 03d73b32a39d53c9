/*
 * Builds and shows an untitled-window dialog from the magpie input layout, with a title, a
 * pre-filled text field and two buttons. The dialog is returned so that the caller can dismiss it
 * later.
 */
package me.zhouzhuo810.magpiex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import me.zhouzhuo810.studytool.R;

/**
 * A dialog with a title, one text field and a cancel and an ok button.
 */
public class InputDialog {

    public interface OnInputListener {
        void onInput(String text);

        void onCancel(String text);
    }

    /**
     * Either button passes the field's text to the listener (null allowed) and dismisses the dialog.
     */
    public static Dialog show(Context context, String title, String text, String hint, boolean cancelable,
                              final OnInputListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.magpie_dialog_input);
        ((TextView) dialog.findViewById(R.id.magpie_tv_title)).setText(title);
        // The layout must contain these ids; otherwise the setters below fail with a null view.
        final EditText et = dialog.findViewById(R.id.magpie_et_input);
        et.setText(text);
        et.setHint(hint);
        // The cursor moves to the end only after the text is set. A null text leaves an empty
        // field and skips this step.
        if (text != null) {
            et.setSelection(et.length());
        }
        dialog.findViewById(R.id.magpie_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel still reports the typed text, so the caller can keep a draft.
                    listener.onCancel(et.getText().toString());
                }
                // Dismissed after the listener runs, whether or not there is one.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.magpie_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInput(et.getText().toString());
                }
                dialog.dismiss();
            }
        });
        // A back-key cancel closes the dialog without calling either listener method.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
