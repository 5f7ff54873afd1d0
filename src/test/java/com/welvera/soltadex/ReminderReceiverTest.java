/*
 * Checks that reminders stored on notes become exact alarms and that a firing alarm posts a
 * notification for its note. Each test inserts notes through the database provider, sends a
 * broadcast or calls the receiver directly, and drains the main looper with SettingsTest.idle. It
 * then reads the shadow alarm and notification managers. The after-method nulls the database
 * singleton so no test reuses another's instance.
 */
package com.welvera.soltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;

import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    /**
     * One hour in milliseconds. Every trigger time in these tests is the current time plus or
     * minus multiples of it.
     */
    static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void exactAlarmsAllowedSetTheRemindersAndEachAlarmPostsItsNote() throws Exception {
        // All expected trigger times come from this one reading. The exact equality checks below
        // hold only if the scheduled times are derived from the stored reminder times.
        long now = System.currentTimeMillis();
        // A daily reminder that began 47 hours ago: 47 h back plus one 48 h step (two days) gives
        // now + 1 h, which is the trigger expected for set.get(0).
        long daily = insert(note(NoteType.NOTE, "Call Ana", "about the trip", new Reminder(now - 2 * 24 * HOUR + HOUR, ReminderFrequency.DAILY)));
        BaseNote list = note(NoteType.LIST, "Shop", "", new Reminder(now + 2 * HOUR, ReminderFrequency.ONCE));
        list.items.addAll(Arrays.asList(item("milk", true), item("bread", false)));
        long once = insert(list);
        // A one-time reminder an hour in the past has no future occurrence, which is why only two
        // alarms are expected.
        insert(note(NoteType.NOTE, "Past", "", new Reminder(now - HOUR, ReminderFrequency.ONCE)));
        // Exact alarms must be granted before the permission-state broadcast is sent. The second
        // test shows that without this grant nothing is set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        SettingsTest.idle();

        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        // The checks rely on the daily alarm being listed first, at now + 1 h, and the list
        // reminder second, at now + 2 h.
        assertEquals(2, set.size());
        assertEquals(now + HOUR, set.get(0).getTriggerAtMs());
        assertEquals(now + 2 * HOUR, set.get(1).getTriggerAtMs());

        // The notification is looked up under the note id cast to int. The alarm count stays at
        // two afterwards, so the daily reminder has been set again.
        alarms.fireAlarm(set.get(0));
        SettingsTest.idle();
        Notification shown = shadowOf(notifications).getNotification((int) daily);
        assertEquals("Call Ana", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("about the trip", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent opens TakeNote and carries the note id in the "SelectedBaseNote"
        // extra.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TakeNote.class.getName(), open.getComponent().getClassName());
        assertEquals(daily, open.getLongExtra("SelectedBaseNote", 0));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Index 1 is the one-time list reminder. Once it fires, only the daily alarm at now + 1 h
        // is left.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(1));
        SettingsTest.idle();
        shown = shadowOf(notifications).getNotification((int) once);
        // A list note's text is its items in order, one per line: "[✓] " for a checked item, "[ ]
        // " for an unchecked one, each line ending in a newline.
        assertEquals("[✓] milk\n[ ] bread\n", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MakeList.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(now + HOUR, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
    }

    @Test
    public void aRebootWithoutExactAlarmsOrANoteSetsNothingAndAnEmptyNoteShowsThePlaceholder() throws Exception {
        // A note with a blank title and body, and a monthly reminder one hour ahead.
        long empty = insert(note(NoteType.NOTE, "", "", new Reminder(System.currentTimeMillis() + HOUR, ReminderFrequency.MONTHLY)));

        // Exact alarms were never granted in this test, so the boot broadcast must leave the alarm
        // list empty.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        SettingsTest.idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // This id matches no inserted note, so the receiver posts nothing.
        new ReminderReceiver().onReceive(app, new Intent().putExtra("SelectedBaseNote", empty + 7));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        new ReminderReceiver().onReceive(app, new Intent().putExtra("SelectedBaseNote", empty));
        Notification shown = shadowOf(notifications).getNotification((int) empty);
        assertEquals("Empty note", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // An empty note gets the "Empty note" placeholder as its title and no text extra at all.
        assertNull(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        // A monthly reminder is set again only when exact alarms are allowed.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Inserts through the DAO and returns the row id. The tests use that id both as the
     * notification id and as the expected intent extra.
     */
    long insert(BaseNote note) {
        return SoltadexDatabase.provider.getDatabase(app).getBaseNoteDao().insert(note);
    }

    /**
     * The one mutable ArrayList is the items list that list.items.addAll fills in the first test.
     * Every other collection is an immutable empty list.
     */
    static BaseNote note(NoteType type, String title, String body, Reminder reminder) {
        return new BaseNote(0L, type, Folder.NOTES, NoteColor.DEFAULT, title, false, 1L, Collections.emptyList(), body,
                Collections.emptyList(), new java.util.ArrayList(), Collections.emptyList(), Collections.emptyList(), reminder, 0L, "");
    }

    static ChecklistItem item(String body, boolean checked) {
        ChecklistItem item = new ChecklistItem();
        item.body = body;
        item.checked = checked;
        return item;
    }
}
