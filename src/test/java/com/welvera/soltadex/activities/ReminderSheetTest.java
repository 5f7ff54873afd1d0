/*
 * Checks reminders set from the editor's actions sheet under Robolectric. It covers the date, time
 * and repeat pickers, and the notification-permission and exact-alarm steps that come first when
 * either is missing. It also checks that the scheduled AlarmManager alarm follows the stored
 * reminder when the reminder is set, removed, moved into the past, or given to a note that is not
 * stored yet. Alarms are read from the shadow in alarms and stored notes through
 * TakeNoteTest.notes. Dialogs open on top of one another, so press idles the main looper after
 * each button to let the next dialog appear or the current one close.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.activities.TakeNoteTest.find;
import static com.welvera.soltadex.activities.TakeNoteTest.sheet;
import static com.welvera.soltadex.activities.TakeNoteTest.tap;
import static com.welvera.soltadex.activities.TakeNoteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderSheetTest {
    /**
     * The shadow of the application's AlarmManager. Every scheduled alarm the tests assert on is
     * read from here.
     */
    private final ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aReminderSetFromTheSheetIsStoredShownAndItsAlarmSet() {
        // Granting notifications and allowing exact alarms up front lets the reminder row open its
        // dialog directly, skipping the steps the second test walks through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long id = TakeNoteTest.insert("Dentist");
        TakeNote note = TakeNoteTest.open(TakeNote.class, id);

        AlertDialog dialog = reminderDialog(note);
        dialog.findViewById(R.id.ReminderDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2040, Calendar.MARCH, 15);
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        dialog.findViewById(R.id.ReminderTime).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 30);
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        ((View) find(dialog.getWindow().getDecorView(), "Once").getParent()).performClick();
        tap("Every month");
        ShadowLooper.idleMainLooper();
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        waitFor(() -> alarms.getScheduledAlarms().size() == 1);
        Calendar time = Calendar.getInstance();
        // clear zeroes every field, so with seconds and milliseconds at 0 the expected value
        // matches the trigger exactly: 15 March 2040 at 09:30 local time.
        time.clear();
        time.set(2040, Calendar.MARCH, 15, 9, 30);
        assertEquals(time.getTimeInMillis(), alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        // The alarm's PendingIntent carries the note's id under SelectedBaseNote, the same extra
        // the editor is opened with.
        assertEquals(id, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getLongExtra("SelectedBaseNote", 0));
        assertEquals(new Reminder(time.getTimeInMillis(), ReminderFrequency.MONTHLY), TakeNoteTest.notes().get(0).reminder);
        assertEquals(View.VISIBLE, note.binding.reminderText.getVisibility());
        String line = note.binding.reminderText.getText().toString();
        // The reminder line shows the year and ends with the repeat.
        assertTrue(line, line.contains("2040") && line.endsWith("every month"));
    }

    @Test
    public void permissionsComeFirstAndARemovedReminderLosesItsAlarm() {
        TakeNote note = TakeNoteTest.open(TakeNote.class, TakeNoteTest.insert("Dentist"));
        ShadowActivity shadow = shadowOf(note);
        sheet(note, R.string.set_reminder);
        // Without the notification permission, the reminder row first asks for it with request
        // code 32.
        assertEquals(32, shadow.getNextStartedActivityForResult().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant is reported by hand with result 0, which is PackageManager.PERMISSION_GRANTED,
        // because no real permission dialog runs.
        note.onRequestPermissionsResult(32, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        // Next comes a dialog about exact alarms, and continuing opens the system settings for a
        // result with code 37.
        tap(note.getString(R.string.continue_));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(37, settings.requestCode);
        // Exact alarms are allowed before a cancelled result comes back. The flow still goes on,
        // so the editor checks the capability itself rather than the result code.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The reminder dialog then opens, and OK with its starting values sets one alarm.
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> alarms.getScheduledAlarms().size() == 1);

        note.binding.reminderText.performClick();
        // Item 1 of the reminder array, picked from the menu on the reminder line, removes the
        // reminder.
        tap(note.getResources().getStringArray(R.array.reminder)[1]);
        ShadowLooper.idleMainLooper();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(View.GONE, note.binding.reminderText.getVisibility());
    }

    @Test
    public void aReminderMovedIntoThePastLosesItsAlarm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        TakeNote note = TakeNoteTest.open(TakeNote.class, TakeNoteTest.insert("Dentist"));
        remind(note, 2040);
        waitFor(() -> alarms.getScheduledAlarms().size() == 1);

        // Moves the same note's reminder to 1 January 2020, a date already past.
        remind(note, 2020);
        // The note is stored before its alarm is cancelled.
        waitFor(() -> TakeNoteTest.notes().get(0).reminder.timestamp < System.currentTimeMillis()
                && alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aNewNoteGivenAReminderBeforeAnyTextGetsItsAlarmOnceStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Id 0 opens a new, unsaved note. Its alarm can only be scheduled once leaving the editor
        // stores the note and gives it an id.
        TakeNote note = TakeNoteTest.open(TakeNote.class, 0L);
        remind(note, 2040);
        note.binding.title.setText("Dentist");
        TakeNoteTest.leave(note);

        waitFor(() -> alarms.getScheduledAlarms().size() == 1);
        long id = TakeNoteTest.notes().get(0).id;
        assertEquals(id, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getLongExtra("SelectedBaseNote", 0));
        // The alarm's trigger equals the timestamp stored with the note.
        assertEquals(TakeNoteTest.notes().get(0).reminder.timestamp, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
    }

    // Sets a one-time reminder for the first of January of this year.
    private static void remind(TakeNote note, int year) {
        // Only the date is picked, so the time stays whatever the dialog starts with.
        AlertDialog dialog = reminderDialog(note);
        dialog.findViewById(R.id.ReminderDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, Calendar.JANUARY, 1);
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private static AlertDialog reminderDialog(TakeNote note) {
        sheet(note, R.string.set_reminder);
        // The sheet stays the latest dialog until the reminder dialog shows, so the test waits for
        // a dialog that holds the ReminderDate view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ReminderDate) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(android.app.Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Runs what the click posted, such as closing this dialog or opening the next one.
        ShadowLooper.idleMainLooper();
    }
}
