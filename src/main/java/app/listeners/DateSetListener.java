package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.holder.DateTimeViews;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Writes the picked date into the shared holders and shows it in the date view.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final o6.l_2 yearRef;
    public final o6.l_2 monthRef;
    public final o6.l_2 dayRef;
    public final DateTimeViews views;
    public final DateFormat dateFormat;

    public DateSetListener(o6.l_2 yearRef, o6.l_2 monthRef, o6.l_2 dayRef, DateTimeViews views, DateFormat dateFormat) {
        this.yearRef = yearRef;
        this.monthRef = monthRef;
        this.dayRef = dayRef;
        this.views = views;
        this.dateFormat = dateFormat;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        this.yearRef.e = year;
        // The month is zero-based in both DatePicker and Calendar, so it passes through unchanged.
        this.monthRef.e = month;
        this.dayRef.e = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // clear() leaves the time at its defaults, so only the picked date decides the text shown.
        calendar.clear();
        calendar.set(this.yearRef.e, this.monthRef.e, this.dayRef.e);
        TextView dateView = (TextView) this.views.dateView;
        Long timeInMillis = calendar.getTimeInMillis();
        dateView.setText(this.dateFormat.format(timeInMillis));
    }
}
