/*
 * Coroutine block that clears a note's reminder: invoke empties model.reminder and then cancels
 * the alarm scheduled under model.id, returning Unit without suspending.
 */
package app.viewmodels;

import android.app.AlarmManager;
import android.content.Context;

import app.backup2.NoteViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import reminders.ReminderScheduler;

/**
 * Work on a note's model in its scope, by kind: 2, from the reminder's choices, takes the reminder
 * off the note, and its alarm.
 */
public final class NoteViewModelTask implements Function2 {
    public final NoteViewModel model;
    public final int kind;

    public NoteViewModelTask(NoteViewModel model, Continuation completion, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        model.reminder.setValue(null);
        // Uses the app's AlarmManager, fetched on each call, and the note's id to identify the
        // alarm.
        ReminderScheduler.cancel(model.app, (AlarmManager) model.app.getSystemService(Context.ALARM_SERVICE), model.id);
        return kotlin.Unit.INSTANCE;
    }
}
