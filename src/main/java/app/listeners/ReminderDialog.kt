/*
 * Builds and shows the reminder dialog, and saves the reminder that is picked. The date, time and
 * repeat choices live in IntRefs that the picker listeners write and the Save button reads. Saving
 * rebuilds the time from them, sets it on the model, saves the note and schedules the alarm. On
 * Android 12 and later, without exact alarm permission, only a prompt leading to that setting is
 * shown.
 */
package app.listeners

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Build
import app.holder.DateTimeViews
import app.holder.TextHolder
import app.soltadex.room.Reminder
import app.soltadex.room.ReminderFrequency
import com.rocla.notas.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import reminders.ReminderScheduler
import java.text.DateFormat
import java.util.Calendar

/**
 * The note screen's reminder dialog: a date and a time, starting from the note's reminder or an
 * hour from now, and how often it repeats (MultiActionClickListener 1). Saving sets the reminder
 * on the note, stores the note and sets its alarm. Where exact alarms are not allowed, their
 * settings screen is offered first (request 37).
 */
fun BaseNoteActivity.showReminderDialog() {
    val alarms = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // canScheduleExactAlarms exists only from Android 12, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarms.canScheduleExactAlarms()) {
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.please_grant_soltadex_alarm)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.continue_, PermissionDialogClickListener(this, 1))
            .show()
        return
    }
    val current = getModel().reminder.getValue() as Reminder?
    val calendar = Calendar.getInstance()
    // With no reminder the default is an hour ahead: 14:20 now shows 15:20.
    if (current != null) calendar.timeInMillis = current.timestamp else calendar.add(Calendar.HOUR_OF_DAY, 1)
    // Mutable holders, so the picker listeners can write the chosen values and the Save handler
    // reads the latest ones.
    val refs = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
        .map { field -> Ref.IntRef().apply { element = calendar.get(field) } }
    // Destructured in the same order as the fields above: year, month, day, hour, minute.
    val (year, month, day, hour, minute) = refs
    val views = DateTimeViews.inflate(layoutInflater)
    val onDate = DateSetListener(year, month, day, views, DateFormat.getDateInstance(DateFormat.MEDIUM))
    val onTime = TimeSetListener(hour, minute, views, DateFormat.getTimeInstance(DateFormat.SHORT))
    // Called directly with no picker, so the views show the starting date and time before anything
    // is picked.
    onDate.onDateSet(null, year.element, month.element, day.element)
    onTime.onTimeSet(null, hour.element, minute.element)
    // Month is zero-based in both Calendar and DatePickerDialog, so it passes through unchanged.
    views.dateView.setOnClickListener { DatePickerDialog(this, onDate, year.element, month.element, day.element).show() }
    views.timeView.setOnClickListener {
        TimePickerDialog(this, onTime, hour.element, minute.element, android.text.format.DateFormat.is24HourFormat(this)).show()
    }
    val choices = resources.getStringArray(R.array.frequencies)
    // The repeat choice is stored as the ordinal of ReminderFrequency, defaulting to the first
    // when there is no reminder.
    val frequency = Ref.IntRef().apply { element = current?.frequency?.ordinal ?: 0 }
    val repeat = TextHolder.inflate(layoutInflater)
    repeat.valueText.text = choices[frequency.element]
    // Kind 1 of the listener updates frequency and the shown text when another repeat choice is
    // picked.
    repeat.rootView.setOnClickListener(MultiActionClickListener(this, choices, frequency, repeat, 1))
    views.rootView.addView(repeat.rootView)
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.set_reminder)
        .setView(views.rootView)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.save) { _, _ ->
            calendar.clear()
            // Because clear ran first, seconds and milliseconds are zero and the alarm falls on
            // the minute.
            calendar.set(year.element, month.element, day.element, hour.element, minute.element)
            // The ordinal maps back to the enum, so the frequencies array must list choices in
            // enum order.
            val reminder = Reminder(calendar.timeInMillis, ReminderFrequency.values()[frequency.element])
            // Runs in the lifecycle scope, so the save is cancelled if the screen is destroyed.
            androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this).launch { setReminder(reminder, alarms) }
        }
        .show()
}

// The alarm carries the note's id, so the note is stored first; an empty new note is not. A note
// stored for the first time gets its alarm from saveNote itself.
private suspend fun BaseNoteActivity.setReminder(reminder: Reminder, alarms: AlarmManager) {
    getModel().reminder.setValue(reminder)
    // Read before saving, since saveNote gives a new note an id.
    val stored = getModel().id > 0
    val id = getModel().saveNote()
    if (stored) {
        ReminderScheduler.schedule(this, alarms, id, reminder)
    }
}
