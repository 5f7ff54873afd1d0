package reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.soltadex.room.NoteReminder;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;

import java.util.Calendar;
import java.util.List;

/**
 * Sets the exact alarm of each note reminder: a broadcast to ReminderReceiver carrying the note id
 * as "SelectedBaseNote". A repeating reminder whose time has passed is moved to its next time.
 */
public final class ReminderScheduler {

    public static void rescheduleAll(Context context, AlarmManager alarmManager, List reminders) {
        for (Object item : reminders) {
            NoteReminder reminder = (NoteReminder) item;
            schedule(context, alarmManager, reminder.id, reminder.reminder);
        }
    }

    public static void schedule(Context context, AlarmManager alarmManager, long noteId, Reminder reminder) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(reminder.timestamp);
        long now = System.currentTimeMillis();
        while (reminder.frequency != ReminderFrequency.ONCE && time.getTimeInMillis() <= now) {
            time.add(reminder.frequency == ReminderFrequency.DAILY ? Calendar.DAY_OF_MONTH
                    : reminder.frequency == ReminderFrequency.WEEKLY ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 1);
        }
        if (time.getTimeInMillis() <= now) {
            return;
        }
        // The data Uri keeps one pending intent per note.
        Intent intent = new Intent().setClassName(context, "com.welvera.soltadex.ReminderReceiver")
                .setData(Uri.parse("notas://reminder/" + noteId)).putExtra("SelectedBaseNote", noteId);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pending);
    }
}
