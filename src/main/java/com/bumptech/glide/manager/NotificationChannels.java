// The app's notification channels (com.bumptech.glide.manager.NotificationChannels): their ids and names, and the calls that put a notification on one.
package com.bumptech.glide.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {

    // Called before each channel call; it has nothing to do.
    public static void beforeChannelCall() {
    }

    // The channel of the "deleting images" progress notification.
    public static NotificationChannel attachmentDeleteChannel() {
        // IMPORTANCE_LOW lets the progress notification show without sound; the id must match the
        // literal that setAttachmentDeleteChannel puts on the builder.
        return new NotificationChannel("attachment_delete", "Deleting images", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setAttachmentDeleteChannel(Notification.Builder builder) {
        // This only tags the builder, so the channel from attachmentDeleteChannel has to exist on
        // the device before anything is posted with this id.
        builder.setChannelId("attachment_delete");
    }

    // The channel of the reminder notifications.
    public static NotificationChannel reminderChannel() {
        // IMPORTANCE_HIGH lets reminders sound and peek on screen; its id is repeated in
        // setReminderChannel, so changing one means changing both.
        return new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setReminderChannel(Notification.Builder builder) {
        builder.setChannelId("reminders");
    }
}
