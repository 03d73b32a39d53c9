/*
 * Wraps an AlertDialog whose body is the given item array. The listener gets both the index and
 * the text of the chosen item.
 */
package me.zhouzhuo810.magpiex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog listing items; choosing one calls the listener and closes the dialog.
 */
public class ListDialog {

    public interface OnItemClickListener {
        void onDialogOption(int position, String item);
    }

    /**
     * @param title null for none
     */
    public static Dialog show(Context context, String title, final String[] items, boolean cancelable,
                              final OnItemClickListener listener) {
        // The dialog is built and shown in one chain; setItems closes the dialog after a choice,
        // so no explicit dismiss is needed.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which indexes into items, so position and text always match. For
                            // example, choosing the second row gives (1, items[1]).
                            listener.onDialogOption(which, items[which]);
                        }
                    }
                })
                .setCancelable(cancelable)
                .show();
    }
}
