/*
 * Stores an hour and minute chosen in a TimePickerDialog into two shared integer holders and shows
 * them, formatted, in the time view of a DateTimeViews holder, so the opener can read the chosen
 * time back later.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import app.holder.DateTimeViews;

import java.text.DateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Ref;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Ref.IntRef hourRef;
    public final Ref.IntRef minuteRef;
    public final DateTimeViews views;
    public final DateFormat timeFormat;

    public TimeSetListener(Ref.IntRef hourRef, Ref.IntRef minuteRef, DateTimeViews views, DateFormat timeFormat) {
        this.hourRef = hourRef;
        this.minuteRef = minuteRef;
        this.views = views;
        this.timeFormat = timeFormat;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.hourRef.element = hourOfDay;
        this.minuteRef.element = minute;
        Calendar calendar = Calendar.getInstance();
        // After clearing, only the hour (0 to 23) and minute are set, so the formatted value
        // carries no seconds or milliseconds from the current clock.
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, this.hourRef.element);
        calendar.set(Calendar.MINUTE, this.minuteRef.element);
        TextView timeView = (TextView) this.views.timeView;
        Long timeInMillis = calendar.getTimeInMillis();
        timeView.setText(this.timeFormat.format(timeInMillis));
    }
}
