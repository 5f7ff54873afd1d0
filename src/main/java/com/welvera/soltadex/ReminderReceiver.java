/*
 * Handles two kinds of broadcast. After boot, or after a change in exact-alarm permission, it
 * reads all note reminders in a database transaction and reschedules them. Any other intent is
 * treated as a fired reminder for the note whose id is in the "SelectedBaseNote" extra. For such
 * an intent it loads the note and builds a reminder notification whose text is the note body or,
 * for a list, a rendered checklist, with a tap action that opens the matching editor. Reminders
 * whose frequency is not ONCE are then scheduled again, as long as exact alarms are allowed.
 */
package com.welvera.soltadex;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.ThrowHelpers;

import app.room.support.QueryResultMapper;

import com.bumptech.glide.RoomUtils;
import com.bumptech.glide.manager.NotificationChannels;
import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.room.SoltadexDatabase;
import com.rocla.notas.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.soltadex.room.BaseNote;
import app.soltadex.room.ReminderFrequency;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.DatabaseProvider;
import app.soltadex.room.NoteReminder;
import app.soltadex.room.Reminder;

import reminders.ReminderScheduler;

public final class ReminderReceiver extends android.content.BroadcastReceiver {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Alarms set with AlarmManager do not survive a reboot, so the boot broadcast is where
        // every reminder is set again; the permission broadcast covers exact alarms that are
        // granted later.
        if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_BOOT_COMPLETED) ||
            Intrinsics.areEqual(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")
        ) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later, if exact-alarm permission is missing, nothing is
                // rescheduled and the database is never read.
                if (!alarmManager.canScheduleExactAlarms()) return;
            }
            List<NoteReminder> reminders = (List<NoteReminder>) RoomUtils.runInTransaction(
                SoltadexDatabase.provider.getDatabase(
                    (Application) context.getApplicationContext()
                ).getBaseNoteDao().database,
                new QueryResultMapper(24)
            );
            ReminderScheduler.rescheduleAll(context, alarmManager, reminders);


        } else {
            // A missing extra gives 0, which is looked up like any other id; if no note is found,
            // everything below is skipped.
            long selectedID = intent.getLongExtra("SelectedBaseNote", 0L);
            DatabaseProvider provider = SoltadexDatabase.provider;
            BaseNote baseNote = provider.getDatabase(
                (Application) context.getApplicationContext()
            ).getBaseNoteDao().getById(selectedID);

            if (baseNote != null) {
                // The reminder is read before the notification is built so the same object drives
                // the rescheduling at the end; a null reminder means nothing is rescheduled.
                Reminder reminder = baseNote.reminder;

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification.Builder builder = new Notification.Builder(context);
                builder.setCategory(Notification.CATEGORY_REMINDER);
                // Notification channels exist only from API 26; on earlier versions the builder
                // sets priority and sound directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannels.beforeChannelCall();
                    manager.createNotificationChannel(NotificationChannels.reminderChannel());
                    NotificationChannels.setReminderChannel(builder);
                } else {
                    builder.setPriority(Notification.PRIORITY_HIGH);
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
                builder.setSmallIcon(R.drawable.reminder);
                builder.setShowWhen(true);
                builder.setAutoCancel(true);

                String title = baseNote.title;
                long id = baseNote.id;
                String original = baseNote.body;
                String body;
                String placeholder;
                {
                    body = original;
                    // Ordinal 0 uses the note body; ordinal 1 replaces it with checklist text. Any
                    // other type stops after ThrowHelpers.throwNoWhenBranchMatched(), so nothing is posted or rescheduled.
                    int type = baseNote.type.ordinal();
                    if (type == 0) {
                        placeholder = context.getString(R.string.empty_note);
                    } else if (type == 1) {
                        StringBuilder checklist = new StringBuilder();

                        // Example: a checked item "Milk" and an unchecked item "Eggs" give "[✓]
                        // Milk\n[ ] Eggs\n", with a newline after the last line as well.
                        for (ChecklistItem item : (List<ChecklistItem>) baseNote.items) {
                            String prefix = (item.checked ? "[✓]" : "[ ]") + " ";
                            checklist.append(prefix + item.body);
                            checklist.append('\n');
                        }

                        body = checklist.toString();
                        placeholder = context.getString(R.string.empty_list);
                    } else {
                        ThrowHelpers.throwNoWhenBranchMatched();
                        return;
                    }
                }
                // Title and text are set independently. The placeholder becomes the title only
                // when both are empty; for example, a list with no items and an empty title gets
                // the empty-list string as its title.
                if (title.length() > 0 || body.length() > 0) {
                    if (title.length() > 0) {
                        builder.setContentTitle(title);
                    }

                    if (body.length() > 0) {
                        builder.setContentText(body);
                        Notification.BigTextStyle style = new Notification.BigTextStyle();
                        style.bigText(body);
                        builder.setStyle(style);
                    }
                } else {
                    builder.setContentTitle(placeholder);
                }

                Class destination;
                // Uses the same ordinal mapping as the text step above: 0 opens TakeNote and 1
                // opens MakeList.
                int type = baseNote.type.ordinal();
                if (type == 0) {
                    destination = TakeNote.class;
                } else if (type == 1) {
                    destination = MakeList.class;
                } else {
                    ThrowHelpers.throwNoWhenBranchMatched();
                    return;
                }

                Intent baseIntent = new Intent(context, destination);
                baseIntent.putExtra("SelectedBaseNote", id);
                // Pending intents are compared by their data but not their extras. Putting the
                // intent's own URI in the data makes each note's intent distinct, so notes sharing
                // request code 0 do not reuse one PendingIntent that opens the wrong note.
                baseIntent.setData(Uri.parse(baseIntent.toUri(Intent.URI_INTENT_SCHEME)));

                PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    baseIntent,
                    PendingIntent.FLAG_IMMUTABLE
                );
                builder.setContentIntent(contentIntent);

                // The note id is also the notification id, so a repeat firing for the same note
                // replaces its earlier notification instead of adding a second one.
                manager.notify((int)id, builder.build());

                // ONCE reminders stop here. Repeating ones are passed to the scheduler with
                // selectedID, which is the id used to load this note.
                if (reminder != null && reminder.frequency != ReminderFrequency.ONCE) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    // Before Android 12, exact alarms need no runtime grant, so scheduling goes
                    // ahead without a check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            ReminderScheduler.schedule(context, alarmManager, selectedID, reminder);
                        }
                    } else {
                        ReminderScheduler.schedule(context, alarmManager, selectedID, reminder);
                    }
                }
            }
        }
    }
}
