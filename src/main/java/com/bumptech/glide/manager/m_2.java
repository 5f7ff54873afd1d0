// The app's notification channels (com.bumptech.glide.manager.m_2): their ids and names, and the calls that put a notification on one.
package com.bumptech.glide.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class m_2 {

    // The outlined class check that precedes each channel call; nothing to do here.
    public static void n() {
    }

    // The channel of the "deleting images" progress notification.
    public static NotificationChannel c() {
        return new NotificationChannel("attachment_delete", "Deleting images", NotificationManager.IMPORTANCE_LOW);
    }

    public static void o(Notification.Builder builder) {
        builder.setChannelId("attachment_delete");
    }

    // The channel of the reminder notifications.
    public static NotificationChannel A() {
        return new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void B(Notification.Builder builder) {
        builder.setChannelId("reminders");
    }
}
