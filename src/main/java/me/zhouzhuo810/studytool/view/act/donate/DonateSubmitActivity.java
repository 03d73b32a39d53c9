/*
 * Form screen that posts donation details (device ID, email, pay type, amount and trade number) to
 * the server. initData checks WeChat, restores the email kept by the last successful submit and
 * shows the stored device ID. submitDonation validates the fields, sends them and handles the
 * reply. confirmSubmit opens a confirm dialog with DonateSubmitConfirmListener. One Disposable
 * holds the pending submit and is cancelled on swipe-back and in onDestroy.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;

import com.gyf.immersionbar.ImmersionBar;

public class DonateSubmitActivity extends BaseDialogActivity{
    private TitleBar titleBar;
    private TextView tvDeviceId;
    private RadioGroup payGroup;
    private RadioButton rbWechat;
    private RadioButton rbAlipay;
    private RadioButton rbQq;
    private EditText etTradeNo;
    private EditText etMoney;
    private EditText etEmail;
    private Disposable submitSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_donate_submit;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        tvDeviceId = findViewById(R.id.tv_device_id);
        payGroup = findViewById(R.id.rg_pay);
        rbWechat = findViewById(R.id.rb_wechat);
        rbAlipay = findViewById(R.id.rb_alipay);
        rbQq = findViewById(R.id.rb_qq);
        etTradeNo = findViewById(R.id.et_trade_no);
        etMoney = findViewById(R.id.et_money);
        etEmail = findViewById(R.id.et_email);
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new DonateSubmitTitleBarListener(this));
    }

    @Override
    public void initData() {
        // WeChat is checked by default, which matches the fallback used for payType.
        payGroup.check(R.id.rb_wechat);

        String email = SpUtils.getString("sp_key_of_donate_email");
        if (email != null) {
            etEmail.setText(email);
        }
        
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        tvDeviceId.setText(deviceId);
    }

    void submitDonation() {
        // The loading dialog opens before validation, so every early return below hides it again.
        showLoadingDialog("正在提交...");

        // The device ID comes from the label filled in initData.
        String deviceId = tvDeviceId.getText().toString().trim();

        String tradeNo = etTradeNo.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        String email = etEmail.getText().toString().trim();

        // Fields are checked in the order trade number, amount, email. The first empty one stops
        // the submit and shows its own toast.
        if(TextUtils.isEmpty(tradeNo)){
            hideLoadingDialog();
            Toast.makeText(getApplicationContext(),"请填写交易单号或订单号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(money)){
            hideLoadingDialog();
            Toast.makeText(getApplicationContext(),"请填写打赏金额",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(email)){
            hideLoadingDialog();
            Toast.makeText(getApplicationContext(),"请填写联系邮箱",Toast.LENGTH_SHORT).show();
            return;
        }

        // Only Alipay and QQ are matched, and any other id, including -1 when nothing is checked,
        // yields 微信. For example, rb_qq gives QQ.
        final String payType = payGroup.getCheckedRadioButtonId() == R.id.rb_alipay ?
                "支付宝" : payGroup.getCheckedRadioButtonId() == R.id.rb_qq ?
                "QQ" : "微信";

        submitSubscription = Api.getApi()
                .submitDonateInfo(deviceId, email, payType, money, tradeNo)
                .compose(RxUtils.ioToMain())
                .subscribe(baseResult -> {
                    hideLoadingDialog();
                    // Code 1 is success, and only then is the email saved for the next visit and
                    // the screen closed. The server message is toasted in either case.
                    if (baseResult.getCode() == 1) {
                        SpUtils.putString("sp_key_of_donate_email", email);
                        finish();
                        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_right);
                    }
                    Toast.makeText(getApplicationContext(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }, e -> {
                    // A failed request only hides the dialog and prints the error, and no toast is
                    // shown.
                    hideLoadingDialog();
                    e.printStackTrace();
                });
    }

    void confirmSubmit() {
        showConfirmDialog("提交打赏信息", "确定提交吗？", true, new DonateSubmitConfirmListener(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Uses slide_out_right for both animations, the same as after a successful submit.
        finish();
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_right);
    }

    @Override
    public void onSwipeBack() {
        // Swiping back disposes a pending submit, so its result is no longer delivered.
        cancelDisposable(submitSubscription);
    }

    @Override
    protected void onDestroy() {
        cancelDisposable(submitSubscription);
        super.onDestroy();
    }
}
