package me.zhouzhuo810.studytool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.calendar.CalendarProviderStandIn;

/**
 * The start command: starts the Application and the launcher Activity of AndroidManifest.xml under
 * Robolectric, follows it to the screen it opens, prints the texts on screen and saves a PNG.
 * The backend stand-in runs on a free local port for it, and the calendar stand-in is registered.
 * <pre>mvn -q test-compile exec:java -Dexec.mainClass=me.zhouzhuo810.studytool.AppLauncher -Dexec.classpathScope=test</pre>
 * System property studytool.screenshot: the PNG path (default target/screenshots/launcher.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        // A value given with -D on the command line wins; otherwise Robolectric is told not to use
        // pre-instrumented jars.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Request.aClass(AppLauncher.class));
        // Failure traces go to stderr and the OK/FAILED line goes to stdout, so the summary can be
        // read apart from the traces.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "launcher: OK" : "launcher: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take a free port, and its real address reaches the app through
        // studytool.api, set here before the app starts below.
        BackendServer backend = new BackendServer(0);
        backend.start();
        System.setProperty("studytool.api", backend.getUrl());
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar");
        try {
            launchApp();
        } finally {
            // The server stops even when the launch throws, so a failed run leaves no port bound.
            backend.stop();
        }
    }

    private void launchApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // When the manifest declares several launcher activities, only the first match is used.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in AndroidManifest.xml");
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("application: " + context.getClass().getName());
        System.out.println("launcher activity: " + name);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build");
        }
        // setup() runs create, start, resume and visible, so the window has a laid-out decor view
        // to print and capture.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        printTexts("screen", activity);
        // the splash screen opens the next one after a delay
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // Only the newest start request is followed, and only one hop: a screen opened by the
        // second screen is not followed.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("opens: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            printTexts("screen", activity);
        }
        // With no next screen, the capture shows the first screen.
        File png = new File(System.getProperty("studytool.screenshot", "target/screenshots/launcher.png"));
        Screenshots.savePng(Screenshots.capture(activity), png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(String label, Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        System.out.println(label + ": " + sb.toString().trim());
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden or gone subtrees are skipped whole, so a GONE layout holding a TextView adds
        // nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text is printed in brackets, in depth-first order of the view tree.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
