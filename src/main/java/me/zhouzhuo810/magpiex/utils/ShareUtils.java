/*
 * Builds ACTION_SEND intents for text or for an image file and starts them either in one app
 * chosen by package name or through the system chooser. Text intents come from textIntent and
 * image intents from imageIntent, which turns the file into a content URI with FileProvider;
 * start() checks that the named package can handle the intent before launching, and launch() adds
 * the new-task flag needed outside an Activity.
 */
package me.zhouzhuo810.magpiex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares text or an image by Intent to QQ, TIM, WeChat or any app the user picks. Images go through
 * the FileProvider of the given authority. The app-specific methods return false when that app is
 * not installed.
 */
public class ShareUtils {

    private static final String QQ = "com.tencent.mobileqq";
    private static final String TIM = "com.tencent.tim";
    private static final String WECHAT = "com.tencent.mm";

    public static boolean shareTextToQQ(Context context, String text, String subject, String title) {
        return start(context, textIntent(text, subject, title), QQ);
    }

    public static boolean shareTextToTIM(Context context, String text, String subject, String title) {
        return start(context, textIntent(text, subject, title), TIM);
    }

    public static boolean shareTextToWeChat(Context context, String text, String subject, String title) {
        return start(context, textIntent(text, subject, title), WECHAT);
    }

    public static void shareText(Context context, String text, String chooserTitle) {
        // Subject and title are left out here, so only the text extra is sent.
        startChooser(context, textIntent(text, null, null), chooserTitle);
    }

    public static boolean shareImageToQQ(Context context, String authority, String text, File file) {
        return start(context, imageIntent(context, authority, text, null, file), QQ);
    }

    public static boolean shareImageToTIM(Context context, String authority, String text, File file) {
        return start(context, imageIntent(context, authority, text, null, file), TIM);
    }

    /**
     * Unlike the other image methods, text comes before authority in this signature.
     */
    public static boolean shareImageToWeChat(Context context, String text, String authority, String subject, File file) {
        return start(context, imageIntent(context, authority, text, subject, file), WECHAT);
    }

    public static void shareImage(Context context, String chooserTitle, String authority, File file) {
        startChooser(context, imageIntent(context, authority, null, null, file), chooserTitle);
    }

    private static Intent textIntent(String text, String subject, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        return intent;
    }

    private static Intent imageIntent(Context context, String authority, String text, String subject, File file) {
        // The file must lie under a path declared for this authority, otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // Lets the receiving app read the content URI without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static boolean start(Context context, Intent intent, String packageName) {
        // Restricting the intent to one package makes resolveActivity answer whether that app is
        // installed and can take it.
        intent.setPackage(packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        launch(context, intent);
        return true;
    }

    private static void startChooser(Context context, Intent intent, String title) {
        // The chooser is shown even when only one app can handle the intent.
        launch(context, Intent.createChooser(intent, title));
    }

    private static void launch(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
