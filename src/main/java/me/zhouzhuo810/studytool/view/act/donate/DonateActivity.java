/*
 * Donation screen whose option views each get a small listener class, and those listeners call
 * back into the package-private methods here. Each resume requests the VIP days left for the
 * stored device ID. The QQ group button loads a group list whose consumer opens QQ with a group
 * key. Two Disposable fields each hold one pending request, which is disposed before a new one
 * starts and again in onDestroy. onDestroy also deletes the saved QR folder when storage write
 * permission is held.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.yanzhenjie.permission.AndPermission;

import donate.pay.helper.AlipayHelper;
import donate.pay.helper.WechatHelper;

import io.reactivex.disposables.Disposable;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ClipboardUtils;
import me.zhouzhuo810.magpiex.utils.FileUtils;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.storage.StoragePaths;
import me.zhouzhuo810.studytool.common.utils.QqUtils;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;

public class DonateActivity extends BaseDialogActivity  {
    private TitleBar titleBar;
    TextView tvLeftDays;
    private TextView tvAliPayFree;
    private TextView tvWechatPayFive;
    private TextView tvQqFive;
    private TextView tvSubmitInfo;
    private TextView tvCopyCode;
    private TextView tvSendEmail;
    private TextView tvAddQqGroup;
    private Disposable deviceIdSubscription;
    /**
     * Holds the pending QQ group request, which loadStudyQqGroup disposes before starting another.
     */
    private Disposable groupSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_donate;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        tvLeftDays = findViewById(R.id.tv_left_days);
        tvAliPayFree = findViewById(R.id.tv_ali_pay_free);
        tvWechatPayFive = findViewById(R.id.tv_wechat_pay_five);
        tvQqFive = findViewById(R.id.tv_qq_five);
        tvSubmitInfo = findViewById(R.id.tv_submit_info);
        tvSendEmail = findViewById(R.id.tv_send_email);
        tvCopyCode = findViewById(R.id.tv_copy_code);
        tvAddQqGroup = findViewById(R.id.tv_add_qq_group);
    }

    @Override
    public void initListeners() {

        titleBar.setOnTitleClickListener(new TitleBarClickListener(this));

        // The QQ option goes through DonateStorageClickListener. QqPayPermissionAction, which
        // holds such a listener, is what calls donateByQq.
        tvQqFive.setOnClickListener(new DonateStorageClickListener(this));

        tvWechatPayFive.setOnClickListener(new WechatDonateClickListener(this));

        tvAliPayFree.setOnClickListener(new AlipayDonateClickListener(this));

        tvCopyCode.setOnClickListener(new CopyDeviceIdClickListener(this));

        tvSendEmail.setOnClickListener(new SendEmailClickListener(this));

        tvSubmitInfo.setOnClickListener(new SubmitInfoClickListener(this));

        tvAddQqGroup.setOnClickListener(new LoadGroupClickListener(this));
    }

    @Override
    public void initData() {

    }

    void donateByAlipay() {
        boolean installed = AlipayHelper.isInstalled(this);
        if(installed){
            AlipayHelper.startDonate(this,getString(R.string.my_code));
        }else {
            Toast.makeText(getApplicationContext(),"您未安装支付宝,请先安装~",Toast.LENGTH_SHORT).show();
        }
    }

    void donateByWechat() {
        boolean installed = WechatHelper.isInstalled(this);
        if(installed){
            // Nothing is saved until the user confirms. WechatQrSaveCallback then writes the QR
            // image and opens the scanner.
            showConfirmDialog("微信扫码打赏", "收款码将临时保存到相册，点击扫码界面右下角的相册，选择相册第一个收款码即可", true, new WechatQrSaveCallback(this));
        }else {
            Toast.makeText(getApplicationContext(),"您未安装微信,请先安装~",Toast.LENGTH_SHORT).show();
        }
    }

    void donateByQq() {
        boolean installed = QqUtils.isQqInstalled(this);
        if (!installed) {
            Toast.makeText(getApplicationContext(), "您未安装手机QQ,请先安装~", Toast.LENGTH_SHORT).show();
            return;
        }
        
        showConfirmDialog("QQ扫码打赏", "收款码将临时保存到相册，点击QQ右上角的扫一扫，选择相册第一个收款码即可", true, new QqQrSaveCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVipLeftDays();
    }

    private void loadVipLeftDays() {
        // Uses the same preference key that copyDeviceId fills in when no ID exists yet.
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        // The request of an earlier resume is dropped, so only this one is held and disposed.
        cancelDisposable(deviceIdSubscription);
        deviceIdSubscription = Api.getApi()
                .getVipLeftDays(deviceId, "StudyTool")
                .compose(RxUtils.ioToMain())
                .subscribe(new VipLeftDaysConsumer(this), new ErrorConsumer(this));
    }

    @Override
    protected void onDestroy() {
        // Saved QR images are removed only while storage write permission is held. Without it the
        // folder is left in place.
        if (AndPermission.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            FileUtils.deleteFile(StoragePaths.donateDir);
        }

        // Both requests are disposed before super.onDestroy, so no consumer updates views of a
        // destroyed screen.
        cancelDisposable(deviceIdSubscription);
        cancelDisposable(groupSubscription);

        super.onDestroy();
    }

    void loadStudyQqGroup() {
        cancelDisposable(groupSubscription);
        // The success consumer and the error lambda each hide this dialog when the request ends.
        showLoadingDialog("加载中...");
        groupSubscription = Api.getApi()
                .getDicList("studyQQGroup")
                .compose(RxUtils.ioToMain())
                .subscribe(new QqGroupListConsumer(this), th -> {
                    th.printStackTrace();
                    hideLoadingDialog();
                });
    }

    /**
     * Returns true once the intent starts and false when startActivity throws. Callers choose
     * their toast from this value.
     */
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended raw after an inner URL that is already percent-encoded, so the key
        // itself must need no escaping.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swipe-back is off, so the screen is left through onBackPressed or the title bar, and
        // both call closeActivity.
        return false;
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onSwipeBack() {

    }

    /**
     * Creates the ID on first use. When none is stored, the current time in milliseconds is saved
     * as a decimal string, so later reads and the VIP request get the same value.
     */
    void copyDeviceId(boolean showToast) {
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        if (deviceId == null) {
            deviceId = System.currentTimeMillis() + "";
            SpUtils.putString("sp_key_of_device_id", deviceId);
        }
        ClipboardUtils.copyText("设备ID", deviceId);
        // true picks the message that also mentions a saved QR image. The copy button passes
        // false.
        if (showToast) {
            Toast.makeText(getApplicationContext(), "设备ID已复制到剪切板，二维码已保存到相册~", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "设备ID已复制到剪切板~", Toast.LENGTH_SHORT).show();
        }
    }

}
