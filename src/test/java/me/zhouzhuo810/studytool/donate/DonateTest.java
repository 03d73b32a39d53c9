/*
 * Exercises the donation screens against the BackendServer from backend(). It covers the donate
 * page opened from the About screen's title bar, its pay, copy, email and group buttons, and the
 * VIP days label refreshed on resume. It also covers the refusal paths and the proof-of-donation
 * form. Rx io work is sent to the trampoline scheduler before each test so requests run on the
 * calling thread, and RxJavaPlugins is reset afterwards so no other test inherits the handler.
 * click waits out the permission library's wait dialog, submit accepts the prompt and reads the
 * toast, and install registers a launchable package.
 */
package me.zhouzhuo810.studytool.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.task.WaitDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.storage.StoragePaths;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.act.donate.DonateActivity;
import me.zhouzhuo810.studytool.view.act.donate.DonateSubmitActivity;

/**
 * The donate page and the donation proof form, against the backend stand-in (Rx io work
 * runs in place; the main thread part runs when the main looper is idled).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DonateTest extends AppTestBase {

    /**
     * Created anew by backend() for each test; markVip sets what the page reads and getDonations
     * holds the forms sent.
     */
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once when the test instance is built; the page copies, mails and submits this same id.
     */
    private final String deviceId = SpUtils.getString("sp_key_of_device_id");

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io subscriptions inline, so a request's io part is done before a click
        // or resume returns, and only the main-thread delivery waits for idleMainLooper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        backend = backend();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** From About's title bar: VIP days, Alipay, WeChat and QQ QR pictures, copy the id, email, QQ group. */
    @Test
    public void donatePage() {
        // Granted up front so the pay buttons pass the permission check and go on to save their
        // pictures.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Each pay app needs both a package and a launcher activity to count as installed, as
        // install sets up.
        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ((TitleBar) about.get().findViewById(R.id.title_bar)).getLlRight().performClick();
        Intent open = shadowOf(about.get()).getNextStartedActivity();
        about.pause().stop().destroy();
        ActivityController<DonateActivity> page = Robolectric.buildActivity(DonateActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        DonateActivity donate = page.get();
        // No VIP days are set for this device, so the label stays hidden.
        assertEquals(View.GONE, donate.findViewById(R.id.tv_left_days).getVisibility());

        click(donate, R.id.tv_ali_pay_free);
        Intent alipay = shadowOf(donate).getNextStartedActivity();
        // The first pay button starts an intent whose data carries the app's my_code string.
        assertTrue(alipay.getDataString(), alipay.getDataString().contains(app.getString(R.string.my_code)));

        click(donate, R.id.tv_wechat_pay_five);
        // Accepting the prompt starts the installed app's launcher component, which is checked by
        // package name.
        answer(true);
        assertEquals("com.tencent.mm", shadowOf(donate).getNextStartedActivity().getComponent().getPackageName());
        click(donate, R.id.tv_qq_five);
        answer(true);
        assertEquals("com.tencent.mobileqq", shadowOf(donate).getNextStartedActivity().getComponent().getPackageName());
        // The two picture buttons each leave one file in donateDir; sorted by name, the .png comes
        // first and the .jpg second.
        String[] saved = new File(StoragePaths.donateDir).list();
        Arrays.sort(saved);
        assertTrue(StoragePaths.donateDir, StoragePaths.donateDir.endsWith("/StudyTool/donate/"));
        assertTrue(saved[0].endsWith(".png") && saved[1].endsWith(".jpg"));

        click(donate, R.id.tv_copy_code);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the device id on the clipboard as the first item.
        assertEquals(deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(donate, R.id.tv_send_email);
        // The email button starts a chooser, and the send intent it wraps is in EXTRA_INTENT,
        // carrying the device id in its text.
        Intent email = shadowOf(donate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("admin@studytool.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(deviceId));

        click(donate, R.id.tv_add_qq_group);
        // The group button shows an AlertDialog list of two entries; clicking position 1 starts a
        // link ending with that entry's key.
        ListView groups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, groups.getCount());
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        assertTrue(shadowOf(donate).getNextStartedActivity().getDataString().endsWith("studytool-group-key-2"));

        page.pause().stop().destroy();
        // Destroying the page removes donateDir together with its pictures.
        assertFalse(new File(StoragePaths.donateDir).exists());
    }

    /** The days left follow the backend on every resume: shown for a VIP device, hidden at 0 days, dropped on leaving. */
    @Test
    public void vipDaysFollowTheBackend() {
        // 30 days for this device, so the first resume's request shows the label with 30.
        backend.markVip(deviceId, 30);
        ActivityController<DonateActivity> page = Robolectric.buildActivity(DonateActivity.class).setup();
        ShadowLooper.idleMainLooper();
        TextView leftDays = page.get().findViewById(R.id.tv_left_days);
        assertEquals(View.VISIBLE, leftDays.getVisibility());
        assertEquals("我的VIP服务剩余：30天", leftDays.getText().toString());

        backend.markVip(deviceId, 0);
        // Pausing and resuming sends a new request; with 0 days the label is hidden again.
        page.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, leftDays.getVisibility());

        // left after a resume while both requests wait: neither answer reaches the closed page
        TestScheduler io = new TestScheduler();
        // The TestScheduler holds io work until triggerActions, so the requests from setup and the
        // extra resume are still waiting when the page is destroyed.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ActivityController<DonateActivity> left = Robolectric.buildActivity(DonateActivity.class).setup();
        left.pause().resume();
        left.pause().stop().destroy();
        // Setting 30 days before the queued work runs means any delivered answer would show the
        // label, so GONE afterwards shows that none reached the destroyed page.
        backend.markVip(deviceId, 30);
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, left.get().findViewById(R.id.tv_left_days).getVisibility());
    }

    /** A refused storage permission or a missing pay app stops the donation with a message. */
    @Test
    public void noPermissionOrNoAppStopsDonation() {
        // Bound so that refuse() can answer the permission request the first pay button raises.
        bindPermissionBridge();
        DonateActivity donate = start(DonateActivity.class, null);
        click(donate, R.id.tv_ali_pay_free);
        refuse();
        // The refusal toast arrives asynchronously, so the test waits for any toast before
        // comparing.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("需要该权限临时存储一些数据，否则可能无法完成打赏", ShadowToast.getTextOfLatestToast());
        // Clears whatever was started during the refusal so the final null check sees only the
        // later taps.
        shadowOf(app).clearNextStartedActivities();

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        click(donate, R.id.tv_ali_pay_free);
        // With permission granted but no packages installed, each button shows its not-installed
        // toast and starts nothing.
        assertEquals("您未安装支付宝,请先安装~", ShadowToast.getTextOfLatestToast());
        click(donate, R.id.tv_wechat_pay_five);
        assertEquals("您未安装微信,请先安装~", ShadowToast.getTextOfLatestToast());
        click(donate, R.id.tv_qq_five);
        assertEquals("您未安装手机QQ,请先安装~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(donate).getNextStartedActivity());
    }

    /** The form is sent to the backend, which stores it; the email is kept for next time. */
    @Test
    public void submitDonation() {
        DonateActivity donate = start(DonateActivity.class, null);
        click(donate, R.id.tv_submit_info);
        // The submit-info button starts the form, which is opened from that intent and shows the
        // device id.
        DonateSubmitActivity submit = start(DonateSubmitActivity.class, shadowOf(donate).getNextStartedActivity());
        assertEquals(deviceId, ((TextView) submit.findViewById(R.id.tv_device_id)).getText().toString());
        type(submit, R.id.et_trade_no, "20240101");
        type(submit, R.id.et_money, "5");
        type(submit, R.id.et_email, "me@example.com");
        // The stored payType is the label of the chosen pay radio.
        click(submit, R.id.rb_alipay);
        // With io inline, the form is already stored on the backend when the success toast is
        // read.
        submit(submit, "提交成功，核对后会尽快为您开通VIP");

        Map<String, String> form = backend.getDonations().get(0);
        assertEquals(deviceId, form.get("deviceId"));
        assertEquals("支付宝", form.get("payType"));
        assertEquals("5", form.get("money"));
        assertEquals("20240101", form.get("tradeNo"));
        assertEquals("me@example.com", form.get("email"));
        // The email is kept in preferences to fill the next form.
        assertEquals("me@example.com", SpUtils.getString("sp_key_of_donate_email"));
        assertTrue(submit.isFinishing());
    }

    /** An empty trade number, amount or email is refused with its message and nothing is sent; the kept email is filled in. */
    @Test
    public void emptyFieldIsRefused() {
        // A kept email is filled in when the form opens.
        SpUtils.putString("sp_key_of_donate_email", "kept@example.com");
        DonateSubmitActivity submit = start(DonateSubmitActivity.class, null);
        assertEquals("kept@example.com", ((EditText) submit.findViewById(R.id.et_email)).getText().toString());
        // Cleared so the email check is reached last; fields are checked in the order trade
        // number, amount, email, and each refusal names only the first empty one.
        type(submit, R.id.et_email, "");
        submit(submit, "请填写交易单号或订单号");
        type(submit, R.id.et_trade_no, "20240101");
        submit(submit, "请填写打赏金额");
        type(submit, R.id.et_money, "5");
        submit(submit, "请填写联系邮箱");
        assertTrue(backend.getDonations().isEmpty());
        // A refused form stays open.
        assertFalse(submit.isFinishing());

        type(submit, R.id.et_email, "kept@example.com");
        submit(submit, "提交成功，核对后会尽快为您开通VIP");
        // No pay radio was tapped, so the form's default pay type is the one sent.
        assertEquals("微信", backend.getDonations().get(0).get("payType"));
    }

    private static void submit(DonateSubmitActivity submit, String message) {
        ((TitleBar) submit.findViewById(R.id.title_bar)).getLlRight().performClick();
        // The toast is read right after accepting, which relies on the request finishing inline as
        // setUp arranges.
        answer(true);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the view; a permission check first runs on AndPermission's thread behind its wait dialog. */
    private static void click(Activity activity, int id) {
        // idleMainLooper runs posted work, but AndPermission checks on its own thread behind a
        // WaitDialog, so the wait ends once the latest dialog is not one or has closed.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof WaitDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sets the text directly with no key events; an empty string clears the field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void install(String packageName) {
        // The PackageInfo marks the package installed, and the launcher ResolveInfo makes a launch
        // intent for it resolve to packageName + ".Main".
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }
}
