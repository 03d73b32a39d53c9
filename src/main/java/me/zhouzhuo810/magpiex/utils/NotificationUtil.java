/*
 * Builds a NotificationChannel from the given id, name, importance, description and badge flag and
 * registers it through the application context from ContextUtil.
 */
package me.zhouzhuo810.magpiex.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {

    /**
     * Creates the channel on Android 8.0 and later; earlier versions have no channels.
     */
    public static void createNotificationChannel(String id, String name, String description, int importance, boolean showBadge) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        channel.setShowBadge(showBadge);
        NotificationManager nm = (NotificationManager) ContextUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an id that already exists does not create a second channel; the system keeps
        // a single channel per id.
        nm.createNotificationChannel(channel);
    }
}
