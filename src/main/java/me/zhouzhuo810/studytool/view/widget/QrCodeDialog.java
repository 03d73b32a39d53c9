/*
 * Shows a dialog whose view is built in code: a title above a square ImageView, with the dismiss
 * forwarded to a callback. The order matters: setTitleText and setOnDismissCallback come before
 * show, and getQrImageView returns the view only after onCreateView has run, which is when the
 * caller fills in the bitmap.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog with a title above a square image view; the caller sets the QR bitmap once it is ready.
 * Set the title and the dismiss callback before show.
 */
public class QrCodeDialog extends DialogFragment {

    /**
     * Read only in onCreateView, so a title set after the view is built never shows. Neither field
     * is saved in arguments or instance state.
     */
    private String titleText;
    private DialogInterface.OnDismissListener dismissCallback;
    /**
     * Replaced with a new view on each onCreateView.
     */
    private ImageView qrImageView;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnDismissCallback(DialogInterface.OnDismissListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Null until the dialog's view has been created.
     */
    public ImageView getQrImageView() {
        return qrImageView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px, and at 1.5 it gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(titleText);
        contentView.addView(tvTitle);
        qrImageView = new ImageView(getContext());
        // The image is 15 times the padding, which is 240 dp. At density 2.0 that is 32 × 15 = 480
        // px on each side.
        int size = padding * 15;
        contentView.addView(qrImageView, new LinearLayout.LayoutParams(size, size));
        return contentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class handles the dismiss first, and then the caller's callback runs with the
        // same dialog.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss(dialog);
        }
    }

    public void dismissDialog() {
        // Allows state loss, so calling it after the host has saved its state does not throw. The
        // dismissal may then not survive a restore.
        dismissAllowingStateLoss();
    }
}
