/*
 * Runs a barcode-scanning screen whose camera work is handled by a CaptureManager bound to the
 * DecoratedBarcodeView, with lifecycle, permission-result and saved-state calls forwarded to it.
 * It also lets the user pick a gallery image after a storage-permission flow run through
 * AndPermission; the chosen path is decoded as a QR code with ZXing inside an Rx chain and the
 * result goes to a consumer. The permission prompts share one confirm dialog, held in
 * confirmDialog and replaced each time a new one is shown. capture is only assigned in initViews,
 * and every forwarding method uses it without a null check.
 */
package com.journeyapps.barcodescanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.setting.SettingRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

import io.reactivex.disposables.Disposable;
import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.magpiex.utils.ScreenUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.FileUtils;

public class CaptureActivity extends BaseActivity {

    // confirm dialog currently shown, if any
    private AlertDialog confirmDialog;

    /**
     * Set from initializeContent(); key events reach it before the activity handles them.
     */
    private DecoratedBarcodeView barcodeScannerView;

    /**
     * Created in initViews and driven by this activity's lifecycle methods.
     */
    CaptureManager capture;

    // decoding of a picked image
    private Disposable decodeDisposable;

    // set once the permission rationale dialog has been shown
    private boolean rationaleShown;

    /**
     * 用于部分手机扫描中文乱码
     */
    private String fixGarbledChinese(String str) {
        try {
            // Only text whose every character fits in ISO-8859-1 is reinterpreted, by decoding its
            // Latin-1 bytes as GB2312. Text with characters outside Latin-1, such as correct
            // Chinese, fails canEncode and is returned unchanged; ASCII-only text passes, but
            // GB2312 maps ASCII bytes to themselves, so it comes back the same.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) {
                str = new String(str.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If a charset name is unsupported, the result is the empty string, the same as when
            // no code is found.
            str = "";
        }
        return str;
    }

    /**
     * Returns "" for an empty path and when decoding throws one of the three caught ZXing
     * exceptions, so the caller cannot tell these cases apart.
     */
    String decodeQrPicture(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String str = "";
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // The result is still passed through fixGarbledChinese(String), which may reinterpret it as GB2312.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // opts is fresh and no bounds pass has run, so outHeight is 0 and 0 / 200 gives 0; the
        // check below turns that into 1, and the file is decoded at full size.
        int sampleSize = (int) (opts.outHeight / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        opts.inSampleSize = sampleSize;
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, opts);
        // One ARGB int per pixel, copied with a stride equal to the width as RGBLuminanceSource
        // expects; a 1000 x 800 image needs 800,000 ints.
        int[] pixels = new int[scanBitmap.getWidth() * scanBitmap.getHeight()];
        scanBitmap.getPixels(pixels, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // The Result's text is passed through fixGarbledChinese before being returned.
            str = reader.decode(binaryBitmap, hints).toString();
            str = fixGarbledChinese(str);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Does nothing when no dialog was built or it is already closed, so onDestroy and both dialog
     * buttons can all call it.
     */
    public void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected DecoratedBarcodeView initializeContent() {
        return findViewById(R.id.zxing_barcode_scanner);
    }

    /**
     * Initialize the activity. Sets up the BarcodeView and CaptureManager.
     *
     * @param savedInstanceState saved state
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // onKeyDown calls this view without a null check, so an override must return a view that
        // exists in the layout.
        barcodeScannerView = initializeContent();
        TitleBar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            // The title comes from the "title" intent extra; the title bar is optional in the
            // layout.
            titleBar.getTvTitle().setText(getIntent().getStringExtra("title"));
            titleBar.setOnTitleClickListener(new CaptureTitleClickListener(this));
        }

        capture = new CaptureManager(this, barcodeScannerView);
        // Intent options and saved state are applied before decode() starts scanning.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    /**
     * The running decode is kept in decodeDisposable so onDestroy can dispose it. An empty path shows a toast
     * unless the picker was canceled.
     */
    public void onPicturePicked(@Nullable File file, @Nullable String path, boolean canceled) {
        if (!TextUtils.isEmpty(path)) {
            // The decode runs inside map, on whatever schedulers RxUtils.ioToMain() sets up;
            // success goes to ScanResultConsumer and any error to PictureDecodeErrorConsumer.
            this.decodeDisposable = io.reactivex.Observable.just(path)
                    .map(new PictureDecodeFunction(this))
                    .compose(RxUtils.ioToMain())
                    .subscribe(new ScanResultConsumer(this), new PictureDecodeErrorConsumer(this));
        } else if(!canceled) {
            ToastUtils.showToast(getString(R.string.not_found_pic_path));
        }
    }

    /**
     * 自定义确定框
     *
     * @param title              标题（null则为没有标题）
     * @param msg                提示内容
     * @param cancelText         取消按钮文字（null则为默认）
     * @param sureText           确定按钮文字（null则为默认）
     * @param cancelable         是否可以用户取消
     * @param dialogClickListener 对话框按钮点击监听
     */
    public void showCustomConfirmDialog(String title, String msg, String cancelText, String sureText, boolean cancelable, TwoButtonDialog.OnButtonClickListener
            dialogClickListener) {
        // Any earlier dialog is closed first, so only one is shown and confirmDialog always refers to the
        // latest.
        dismissConfirmDialog();

        //inflate view
        View view = LayoutInflater.from(this).inflate(R.layout.pop_confirm_dialog_zxing, null);
        ResourceUtils.adaptView(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.transparentDialog);
        builder.setView(view);
        builder.setCancelable(cancelable);
        // The previous dialog was dismissed above, so the field now points at the only open one.
        confirmDialog = builder.create();
        // Window features have to be requested before the dialog's content is installed, which
        // show() does further down.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Only null hides the title; an empty string still shows an empty title view.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        final TextView tvMsg = view.findViewById(R.id.tv_msg);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final TextView tvSure = view.findViewById(R.id.tv_ok);
        tvMsg.setText(msg);
        tvMsg.getViewTreeObserver().addOnGlobalLayoutListener(new MessageGravityListener(this, tvMsg));
        // A null button text keeps the text from the layout.
        if (cancelText != null) {
            tvCancel.setText(cancelText);
        }
        // Each button closes the dialog first and then tells the listener, passing the clicked
        // view.
        tvCancel.setOnClickListener(v -> {
            dismissConfirmDialog();
            if (dialogClickListener != null) {
                dialogClickListener.onCancel(tvCancel);
            }
        });
        if (sureText != null) {
            tvSure.setText(sureText);
        }
        tvSure.setOnClickListener(v -> {
            dismissConfirmDialog();
            if (dialogClickListener != null) {
                dialogClickListener.onConfirm(tvSure);
            }
        });
        confirmDialog.show();


        //set properties
        Window dlgWindow = confirmDialog.getWindow();
        if (dlgWindow != null) {
            WindowManager.LayoutParams params = dlgWindow.getAttributes();
            // The dialog's width is 75% of the screen width, so a 1080 px wide screen gives 810
            // px; height wraps the content.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.75f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dlgWindow.setAttributes(params);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.zxing_capture;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Checks the storage permission again and, if it is now held, opens the image picker
            // under request 17; otherwise nothing happens.
            case 18:
                if (AndPermission.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(photoPickerIntent, 17);
                }
                break;
            // 17 is the picker request also used by pickPictureFromAlbum(). Any result other than RESULT_OK counts as
            // canceled and shows no toast.
            case 17:
                // Three outcomes: OK with a URI resolves a path, OK without one reports an empty
                // path with a toast, and anything else counts as canceled.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    String path = FileUtils.getFilePathFromUri(data.getData());
                    // A URI that resolves to an empty path gives a null file and still reaches
                    // onPicturePicked, which shows the not-found toast.
                    onPicturePicked(TextUtils.isEmpty(path) ? null : new File(path), path, false);
                } else if (resultCode == RESULT_OK) {
                    onPicturePicked(null, null, false);
                } else {
                    onPicturePicked(null, null, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog and the picture decode are stopped before the activity and the capture
        // manager are torn down.
        dismissConfirmDialog();
        cancelDisposable(decodeDisposable);
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only keys the scanner view does not consume reach the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        capture.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the capture manager only.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    public void pickPictureFromAlbum() {
        // Asks for storage permission and opens the image picker with request code 17 once it is
        // granted; rationale and denial each lead to a confirm dialog.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, permissions, executor) -> {
                    // Marks that the rationale dialog was used; the denial handler checks this
                    // flag.
                    rationaleShown = true;
                    showCustomConfirmDialog(getString(R.string.permission_apply_zxing),
                            getString(R.string.refuse_not_use_album_zxing),
                            null, null,
                            false, new PermissionRationaleListener(this, executor));
                })
                .onDenied(permissions -> {
                    // After the rationale dialog has been shown once, later denials show no
                    // dialog, because the flag stays set for the life of the activity.
                    if (rationaleShown) {
                        return;
                    }
                    // A permanent denial leads to a dialog that offers the system settings page; a
                    // plain denial leads to one that offers to ask again.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        SettingRequest settingRequest = AndPermission.with(this).runtime().setting();
                        showCustomConfirmDialog(getString(R.string.permission_set_zxing),
                                getString(R.string.set_write_external_storage_zxing),
                                null, null,
                                false, new PermissionSettingListener(this, settingRequest));
                    } else {
                        showCustomConfirmDialog(getString(R.string.permission_apply_zxing),
                                getString(R.string.refuse_not_use_album_zxing),
                                null, null,
                                false, new PermissionRetryListener(this));
                    }
                })
                .onGranted(permissions -> {
                    // Same picker intent and request code as the retry path in onActivityResult,
                    // so both results are handled under case 17.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(photoPickerIntent, 17);
                })
                .start();

    }

}
