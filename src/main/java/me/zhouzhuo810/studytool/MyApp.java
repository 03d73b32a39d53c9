/*
 * Application startup. After the base class's onCreate it initializes the database, logging,
 * networking and image compression libraries, and turns on vector drawables. It then sets up Bugly
 * with its upgrade settings, a notification channel and a device id. The vector step and the Bugly
 * step each sit in their own try, so a failure is printed and startup goes on. Locale
 * auto-detection is off and no locale map is supplied. The device id is written once into shared
 * preferences and kept on later launches.
 */
package me.zhouzhuo810.studytool;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.zxy.tiny.Tiny;

import java.util.Locale;
import java.util.Map;

import me.zhouzhuo810.magpiex.app.BaseApplication;
import me.zhouzhuo810.magpiex.utils.NotificationUtil;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.view.act.MainActivity;

import org.litepal.LitePal;

public class MyApp extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed in attachBaseContext, after super has set the base context, so
        // classes in secondary dex files can be loaded before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public boolean isAutoDetectLocale() {
        return false;
    }

    @Override
    public Map<Integer, Locale> getSupportLocales() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        // Turns off printing from the speech library's logger proxy.
        LoggerProxy.printable(false);

        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not.
                .methodCount(0)         // (Optional) How many method line to show.
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset.
                .tag("STL")   // (Optional) Global tag for every log.
                .build();
        // Registers the adapter that logs all priorities, using the STL-tagged format built above.
        Logger.addLogAdapter(new AppLogAdapter(this, formatStrategy));
        OkGo.getInstance().init(this);
        Tiny.getInstance().init(this);
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Bugly setup has its own try so that a failure there still lets the notification channel
        // and the device id be set up below.
        try {
            initBugly();
        }catch (Exception e){
            e.printStackTrace();
        }

        createNotificationChannel();
        // Runs last, after the database and other libraries are initialized.
        ensureDeviceId();
    }

    /**
     * 确保存在设备id。
     */
    private void ensureDeviceId() {
        // A missing or empty id is replaced by the current epoch milliseconds as text. An existing
        // id is never overwritten, so the value from the first launch stays.
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            SpUtils.putString("sp_key_of_device_id", System.currentTimeMillis() + "");
        }
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        // IMPORTANCE_NONE is the lowest channel importance level Android offers.
        NotificationUtil.createNotificationChannel("study_tool",
                getString(R.string.app_name), "学习神器专用通知通道",
                NotificationManager.IMPORTANCE_NONE, false);
    }

    /**
     * All Beta fields are assigned before Bugly.init, so the upgrade module starts with them. The
     * init delay is 10 * 1000, which is 10000.
     */
    private void initBugly() {
        //以下为Beta组件的参数设置。

        //自动初始化开关
        Beta.autoInit = true;

        //是否自动检查更新
        Beta.autoCheckUpgrade = true;

        //延迟初始化
        Beta.initDelay = 10 * 1000;

        //设置通知栏大图标，largeIconId为项目中的图片资源；
        Beta.largeIconId = R.mipmap.study_tool;
        //设置通知栏小图标，smallIconId为项目中的图片资源
        Beta.smallIconId = R.mipmap.study_tool;

        //设置更新弹窗默认展示的banner，defaultBannerId为项目中的图片资源；
        Beta.defaultBannerId = R.mipmap.study_tool;

        //设置sd卡的Download为更新资源保存目录；
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = false;

        //添加可显示弹窗的Activity
        Beta.canShowUpgradeActs.add(MainActivity.class);
        try {
            // The third argument, false, is Bugly's debug flag.
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
