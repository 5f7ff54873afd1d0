/*
 * Works out when each note's reminder fires next and keeps exactly one AlarmManager broadcast for
 * that note. schedule checks nextTime against the current clock, then either sets an exact wake-up
 * alarm or cancels. rescheduleAll runs schedule for each item in a list. Setting and cancelling
 * both build their PendingIntent through alarm, so a cancel matches the alarm that was set.
 */
package reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welvera.soltadex.ReminderReceiver;

import java.util.Calendar;
import java.util.List;

import app.soltadex.room.NoteReminder;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;

/**
 * Sets the exact alarms of note reminders: one alarm per note, a broadcast to ReminderReceiver
 * carrying the note id as "SelectedBaseNote". A repeating reminder is set for its next time after
 * now; a one-time reminder whose time has passed cancels the note's alarm.
 */
public final class ReminderScheduler {

    private ReminderScheduler() {
    }

    public static void schedule(Context context, AlarmManager manager, long noteId, Reminder reminder) {
        long next = nextTime(reminder, System.currentTimeMillis());
        if (next > 0) {
            // RTC_WAKEUP uses wall-clock time and wakes the device, and AllowWhileIdle lets the
            // alarm fire in Doze. Setting it again for the same note replaces the earlier alarm,
            // because the PendingIntent matches.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, alarm(context, noteId));
        } else {
            cancel(context, manager, noteId);
        }
    }

    /** Sets the alarm of every NoteReminder in the list. */
    public static void rescheduleAll(Context context, AlarmManager manager, List reminders) {
        for (Object item : reminders) {
            NoteReminder each = (NoteReminder) item;
            schedule(context, manager, each.id, each.reminder);
        }
    }

    public static void cancel(Context context, AlarmManager manager, long noteId) {
        manager.cancel(alarm(context, noteId));
    }

    // The request code keeps each note's alarm apart, since extras play no part in matching.
    private static PendingIntent alarm(Context context, long noteId) {
        Intent intent = new Intent(context, ReminderReceiver.class).putExtra("SelectedBaseNote", noteId);
        // The cast keeps only the low 32 bits of the note id as the request code.
        return PendingIntent.getBroadcast(context, (int) noteId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // Repeats count from the reminder's own time, so a monthly one set on the 31st keeps to the
    // last day of shorter months. -1 when a one-time reminder is past.
    private static long nextTime(Reminder reminder, long now) {
        if (reminder.frequency == ReminderFrequency.ONCE) {
            return reminder.timestamp > now ? reminder.timestamp : -1;
        }
        // MONTHLY steps by calendar months; every other repeating frequency steps one day at a
        // time.
        int field = reminder.frequency == ReminderFrequency.MONTHLY ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
        // Adding days or months in the default time zone keeps the same wall-clock time across
        // daylight-saving changes.
        Calendar calendar = Calendar.getInstance();
        // Tries count = 0, 1, 2 and so on, adding count units to the original time each round, and
        // returns the first result after now. For example, daily at 08:00 on the 1st with now at
        // 10:00 on the 3rd gives 08:00 on the 4th (count 3). A future timestamp returns at count
        // 0.
        for (int count = 0; ; count++) {
            calendar.setTimeInMillis(reminder.timestamp);
            calendar.add(field, count);
            if (calendar.getTimeInMillis() > now) {
                return calendar.getTimeInMillis();
            }
        }
    }
}
