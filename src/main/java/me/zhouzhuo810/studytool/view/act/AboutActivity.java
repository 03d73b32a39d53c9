package me.zhouzhuo810.studytool.view.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.storage.StoragePaths;
import me.zhouzhuo810.studytool.common.utils.BackupRestoreUtils;
import me.zhouzhuo810.studytool.common.utils.FileUtils;
import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.api.ChangeDeviceServer;
import me.zhouzhuo810.studytool.data.api.entity.BackupEntity;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.widget.QrCodeDialog;
import okhttp3.ResponseBody;

import org.litepal.LitePal;

/**
 * @desc 设置页面
 */
public class AboutActivity extends BaseActivity {

    TitleBar titleBar;
    private TextView versionText;
    private LinearLayout remarkLayout;
    private LinearLayout questionLayout;
    private LinearLayout adviceLayout;
    private LinearLayout changeDeviceLayout;

    /**
     * Null when construction failed in initData, so closeSwitchService and onDestroy can meet a
     * missing server.
     */
    ChangeDeviceServer switchService;
    private String serverHost;
    private Disposable importSubscription;
    private Disposable qqGroupSubscription;
    private Disposable donateSubscription;
    private Disposable shareSubscription;
    private Disposable qrSubscription;

    private LinearLayout shareDbLayout;//分享数据库
    private QrCodeDialog qrDialog;//显示二维码的dialog
    private LinearLayout clearCacheLayout;
    private LinearLayout shareAppLayout;
    private LinearLayout checkUpdateLayout;
    private TextView cacheSizeText;
    String backupFileName;

    /**
     * 计算缓存文件大小
     */
    private void calculateCacheSize() {
        // Without the storage permission the size label is left unchanged.
        if (!AndPermission.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }
        // Scans the default output directory of the Tiny compression library; subdirectories count
        // only by their own length, not their contents.
        File cacheDir = com.zxy.tiny.core.FileKit.getDefaultFileCompressDirectory();
        if (cacheDir.exists()) {
            try {
                //获取卡中所有子文件
                File[] files = cacheDir.listFiles();
                // If listFiles returns null, the label keeps its previous text.
                if (files != null) {
                    int size = 0;
                    for (File file : files) {
                        // A file referenced by a homework picture or a note is skipped. For
                        // example, with files of 100, 200 and 300 bytes where only the 200-byte
                        // path appears in a note, 400 bytes is formatted and shown.
                        if (!isFileReferenced(file.getAbsolutePath())) {
                            size += file.length();
                        }
                    }
                    String cacheSize = FileUtils.formatFileSize(size);
                    cacheSizeText.setText(cacheSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // All five subscription fields are passed, including ones whose action never ran and so
        // were never assigned.
        cancelDisposable(donateSubscription);
        cancelDisposable(importSubscription);
        cancelDisposable(shareSubscription);
        cancelDisposable(qqGroupSubscription);
        cancelDisposable(qrSubscription);
        if (qrDialog != null) {
            qrDialog.dismissDialog();
        }
        try {
            // switchService stays null if its constructor threw in initData(). stop comes before release.
            if (switchService != null) {
                switchService.stop();
                switchService.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        versionText = findViewById(R.id.tv_version);
        clearCacheLayout = findViewById(R.id.ll_clear_cache);
        cacheSizeText = findViewById(R.id.tv_cache_size);
        remarkLayout = findViewById(R.id.ll_remark);
        questionLayout = findViewById(R.id.ll_question);
        adviceLayout = findViewById(R.id.ll_advice);
        changeDeviceLayout = findViewById(R.id.ll_change_device);
        shareDbLayout = findViewById(R.id.ll_share_db);
        shareAppLayout = findViewById(R.id.ll_share_app);
        checkUpdateLayout = findViewById(R.id.ll_check_update);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are parsed, so a cancelled scan does nothing.
        if (Activity.RESULT_OK == resultCode) {
            handleScanResult(requestCode, resultCode, data);
        }
    }

    /**
     * 选择换机配置
     */
    final void showDeviceChoice() {
        //新旧手机换机
        showListDialog("一键换机（旧->新）", new String[]{"☆ 我是旧手机（点击显示二维码）", "☆ 我是新手机（点击扫描二维码）"}, true, new DeviceChoiceListener(this));
    }

    /**
     * Deletes all of backupImgDir first, then only the unreferenced files in the compression
     * directory. It uses the same isFileReferenced check as calculateCacheSize, so the size shown
     * matches what is removed.
     */
    final void clearCache() {
        if (!AndPermission.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }
        //删除备份的图片
        me.zhouzhuo810.magpiex.utils.FileUtils.deleteFile(StoragePaths.backupImgDir);
        File cacheDir = com.zxy.tiny.core.FileKit.getDefaultFileCompressDirectory();
        if (cacheDir.exists()) {
            try {
                //获取卡中所有子文件
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!isFileReferenced(file.getAbsolutePath())) {
                            file.delete();
                        }
                    }
                    // The label is emptied rather than recalculated, even though referenced files
                    // remain on disk.
                    cacheSizeText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The success toast is shown even when cacheDir is missing or listing it threw.
        me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast("清理成功~");
    }

    private boolean isFileReferenced(String filePath) {
        // An empty path counts as referenced, so it is never counted or deleted.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        // LIKE with % on both sides is a substring match: the path only has to appear somewhere
        // inside a picture's filePath or a note's content. This runs two queries per file.
        int picsCount = LitePal.where("filePath like ?", "%" + filePath + "%").count(HomeworkPicTable.class);
        int notesCount = LitePal.where("content like ?", "%" + filePath + "%").count(NoteTable.class);
        return picsCount > 0 || notesCount > 0;
    }

    @Override
    public void initData() {
        PackageInfo packageInfo = me.zhouzhuo810.magpiex.utils.ContextUtil.getPackageInfo(this);
        versionText.setText("Version " + packageInfo.versionName);
        try {
            // If the constructor throws, the page still opens with switchService null. The server
            // starts only when the old phone is chosen (AboutSwitchServiceAction).
            switchService = new ChangeDeviceServer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        calculateCacheSize();
        loadDonateInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new AboutTitleBarListener(this));
        clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));
        questionLayout.setOnClickListener(new QuestionClickListener(this));
        changeDeviceLayout.setOnClickListener(new ChangeDeviceClickListener(this));
        remarkLayout.setOnClickListener(new ReviewClickListener(this));
        adviceLayout.setOnClickListener(new AdviceClickListener(this));
        shareAppLayout.setOnClickListener(new ShareAppClickListener(this));
        shareDbLayout.setOnClickListener(view -> {
            backupDatabase();
        });
        checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));
    }

    /**
     * 分享数据库文件
     */
    private void backupDatabase() {
        // Shares the live LitePal database file itself; a failure is only printed, with no message
        // to the user.
        String databasePath = LitePal.getDatabase().getPath();
        try {
            File dbFile = new File(databasePath);
            FileUtils.shareFileToQq(this, dbFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态申请权限并扫描二维码
     */
    final void requestStorageAndCameraPermission() {
        // The new phone needs storage and camera. QrScanPermissionAction runs when they are
        // granted and QrScanDeniedAction when they are denied.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onDenied(new QrScanDeniedAction(this))
                .onGranted(new QrScanPermissionAction(this)).start();
    }

    /**
     * 动态申请权限并开启旧手机换机模式
     */
    final void requestStoragePermission() {
        // The old phone needs only storage. AboutSwitchServiceAction runs when it is granted and
        // AboutStorageDeniedAction when it is denied.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new AboutStorageDeniedAction(this))
                .onGranted(new AboutSwitchServiceAction(this)).start();
    }

    final void closeSwitchService() {
        // Backup images are removed only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            me.zhouzhuo810.magpiex.utils.FileUtils.deleteFile(StoragePaths.backupImgDir);
        }
        // This dialog is not hidden here; onSwitchStopped or onSwitchFailed hides it.
        showLoadingDialog("正在关闭换机服务");
        try {
            switchService.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("CheckResult")
    private void downloadAndSaveBackup(String imgUrl, String imgDest) {
        Api.getApi("http://" + serverHost + "/").downloadFile(imgUrl)
                .map(new SaveAndUnzipBackupFunction(this, imgDest))
                .compose(me.zhouzhuo810.magpiex.utils.RxUtils.ioToMain())
                .doOnComplete(new DismissLoadingAction(this))
                .subscribe(new CopySuccessConsumer(this), new NetworkErrorConsumer(this));
    }

    /**
     * 利用图片地址下载和利用备份文本来恢复数据
     *
     * @param importData 备份文本
     * @param imgUrl     图片下载地址
     */
    private void importBackup(BackupEntity importData, String imgUrl) {
        //导入数据库表
        BackupRestoreUtils.restoreBackup(importData);
        //导入图片
        try {
            // When imgUrl is null, execution falls through to the partial-success toast below.
            if (imgUrl != null) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    //创建图片缓存目录
                    File imgDir = new File(StoragePaths.backupImgDir);
                    if (!imgDir.exists()) {
                        imgDir.mkdirs();
                    }
                }
                // The zip is named by ShareImageUtils.createUuid() inside backupImgDir. The return
                // leaves hiding the dialog to the download chain.
                downloadAndSaveBackup(imgUrl, StoragePaths.backupImgDir + ShareImageUtils.createUuid() + ".zip");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when imgUrl is null or something threw before the download started.
        hideLoadingDialog();
        me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast("文本获取成功，图片获取失败~");
    }

    /**
     * Static bridges that let the separate listener and consumer classes reach these private
     * methods.
     */
    static void callImportBackup(AboutActivity activity, BackupEntity importData, String imgUrl) {
        activity.importBackup(importData, imgUrl);
    }

    static boolean callWriteResponseToFile(AboutActivity activity, ResponseBody responseBody, String fileSavedPath) {
        return activity.writeResponseToFile(responseBody, fileSavedPath);
    }

    /**
     * Copies the body into the file in 4096-byte chunks and returns false on any IOException. A
     * failed close in the finally block also ends in the outer catch, so even a complete write
     * then returns false.
     */
    private boolean writeResponseToFile(ResponseBody responseBody, String fileSavedPath) {
        try {
            File file = new File(fileSavedPath);
            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
                responseBody.contentLength();
                is = responseBody.byteStream();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    private Bitmap createQrBitmap(String text) throws com.google.zxing.WriterException {
        com.journeyapps.barcodescanner.BarcodeEncoder encoder = new com.journeyapps.barcodescanner.BarcodeEncoder();
        // The code is rendered as a 300 by 300 pixel bitmap.
        return encoder.encodeBitmap(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
    }

    // 显示IP二维码
    final void showQrCode(String url) {
        // The bitmap is built on the IO thread and applied on the main thread, only if the dialog
        // and its ImageView still exist by then; errors are only printed.
        qrSubscription = Observable.just(url)
                .map(this::createQrBitmap) //耗时操作生成二维码图片
                .compose(me.zhouzhuo810.magpiex.utils.RxUtils.ioToMain())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        if (bitmap != null && qrDialog != null && qrDialog.getQrImageView() != null) {
                            AboutActivity.this.qrDialog.getQrImageView().setImageBitmap(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                        th.printStackTrace();
                    }
                });
    }

    /**
     * 分享App到微信、Qq等
     */
    final void shareAppText(String content) {
        // The server-provided content follows a fixed Chinese prefix and a newline.
        String msg = "分享给你一个应用 - 《学习神器》 超级实用哦~\n" + content;
        me.zhouzhuo810.magpiex.utils.ShareUtils.shareText(AboutActivity.this, msg, "请选择");
    }

    /**
     * 导入新手机
     */
    private void importFromQr(String url) {
        // Any earlier import subscription is cancelled first, so two scans cannot restore data at
        // the same time.
        cancelDisposable(importSubscription);
        showLoadingDialog("正在导入数据...请勿关闭二维码");
        // The scanned URL is used as the API base for fetching the backup. BackupResultConsumer also
        // receives it.
        importSubscription = Api.getApi(url)
                .getBackupData()
                .compose(me.zhouzhuo810.magpiex.utils.RxUtils.ioToMain())
                .subscribe(new BackupResultConsumer(this, url), new NetworkErrorConsumer(this));
    }

    /**
     * 准备显示二维码页面
     */
    private void showQrCodeDialog(final String ipUrl) {
        // An earlier QR dialog is dismissed before the new one replaces the qrDialog reference.
        if (qrDialog != null) {
            qrDialog.dismissDialog();
        }
        qrDialog = new QrCodeDialog();
        qrDialog.setTitleText("换机二维码（请使用学习神器扫码）");
        qrDialog.setOnDismissCallback(new AboutDismissListener(this));
        qrDialog.setCancelable(true);
        qrDialog.show(getSupportFragmentManager(), AboutActivity.class.getSimpleName());
        // DelayedAboutConsumer gets ipUrl 300 ms after the dialog is shown; showQrCode still
        // checks that the ImageView exists before using it.
        me.zhouzhuo810.magpiex.utils.RxUtils.timer(300L, TimeUnit.MILLISECONDS, new DelayedAboutConsumer(this, ipUrl));
    }

    /**
     * 从其它页面页面获取扫描二维码的结果
     */
    public void handleScanResult(int requestCode, int resultCode, Intent data) {
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        String qr = result.getContents();
        if (qr == null) {
            return;
        }
        //如果是http://xxx.xxx.xxx.xxx:8080/ 格式就开始导入，否则提示二维码不正确
        if (qr.startsWith("http://") && qr.endsWith(":8080/")) {
            //导入
            importFromQr(qr);
        } else {
            me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast("二维码格式不正确，请扫描《学习神器》生成的二维码");
        }
    }

    public void onSwitchStarted(String host) {
        hideLoadingDialog();
        serverHost = host;
        me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast("换机服务已开启，请使用新手机的《学习神器》扫描二维码");
        showQrCodeDialog("http://" + host + ":8080/");
    }

    public void onSwitchFailed(String msg) {
        // serverHost is cleared here and in onSwitchStopped, so it is non-null only while a
        // started server has not yet stopped or failed.
        serverHost = null;
        hideLoadingDialog();
        me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast(msg);
    }

    /**
     * The key is URL-encoded into a fixed QQ deep link. The method returns false when
     * startActivity throws, for example when no app handles the scheme.
     */
    public boolean openQqScanner(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public void onSwitchStopped() {
        serverHost = null;
        hideLoadingDialog();
        me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast("换机服务已关闭");
    }


    /**
     * Cancels any earlier request and shows a loading dialog, which AboutQqGroupConsumer or the
     * error handler must hide.
     */
    final void loadQqGroup() {
        cancelDisposable(qqGroupSubscription);
        showLoadingDialog("加载中...");
        // studyQQGroup is the config key read from the server. On error only the stack trace is
        // printed before hideLoadingDialog().
        qqGroupSubscription = Api.getApi().getConfig("studyQQGroup")
                .compose(me.zhouzhuo810.magpiex.utils.RxUtils.ioToMain())
                .subscribe(new AboutQqGroupConsumer(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                        th.printStackTrace();
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Called from initData with no loading dialog; the result goes to AboutBaseResultConsumer and
     * errors are only printed.
     */
    private void loadDonateInfo() {
        donateSubscription = Api.getApi().getDonate("studyToolDonate1")
                .compose(me.zhouzhuo810.magpiex.utils.RxUtils.ioToMain())
                .subscribe(new AboutBaseResultConsumer(this), Throwable::printStackTrace);
    }

    /**
     * Same pattern as loadQqGroup with the studyAppShare key; AboutDicListConsumer handles the
     * result, and an error hides the dialog.
     */
    final void loadShareApp() {
        cancelDisposable(shareSubscription);
        showLoadingDialog("加载中...");
        shareSubscription = Api.getApi().getConfig("studyAppShare")
                .compose(me.zhouzhuo810.magpiex.utils.RxUtils.ioToMain())
                .subscribe(new AboutDicListConsumer(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                        th.printStackTrace();
                        hideLoadingDialog();
                    }
                });
    }

    final void openQuestionWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        //在线使用地址
        intent.putExtra("url", Api.baseUrl() + "AndCode/" + getString(R.string.question_url));
        startActWithIntent(intent);
    }
}
