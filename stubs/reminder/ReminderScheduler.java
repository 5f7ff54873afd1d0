// Stand-in for Glide's image-view target and request-options factories (called reminder.ReminderScheduler); the image-loading context only holds them.
package reminder;

public final class ReminderScheduler {
}
