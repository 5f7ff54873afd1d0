package app.listeners;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import app.holder.DateTimeViews;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Writes the picked time into the shared holders and shows it in the time view.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final o6.l_2 hourRef;
    public final o6.l_2 minuteRef;
    public final DateTimeViews views;
    public final DateFormat timeFormat;

    public TimeSetListener(o6.l_2 hourRef, o6.l_2 minuteRef, DateTimeViews views, DateFormat timeFormat) {
        this.hourRef = hourRef;
        this.minuteRef = minuteRef;
        this.views = views;
        this.timeFormat = timeFormat;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.hourRef.e = hourOfDay;
        this.minuteRef.e = minute;
        Calendar calendar = Calendar.getInstance();
        // After clear() the date fields keep their defaults, so only the time part of the result
        // carries the pick.
        calendar.clear();
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; for example, 14 and 5
        // format as 2:05 PM in a 12-hour format.
        calendar.set(Calendar.HOUR_OF_DAY, this.hourRef.e);
        calendar.set(Calendar.MINUTE, this.minuteRef.e);
        TextView timeView = (TextView) this.views.timeView;
        Long timeInMillis = calendar.getTimeInMillis();
        timeView.setText(this.timeFormat.format(timeInMillis));
    }
}
