/*
 * Stores a date chosen in a DatePickerDialog into three shared integer holders and shows it,
 * formatted, in the date view of a DateTimeViews holder. The holders let the code that opened the
 * picker read back the chosen year, month and day later.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.holder.DateTimeViews;

import java.text.DateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Ref;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Ref.IntRef yearRef;
    public final Ref.IntRef monthRef;
    public final Ref.IntRef dayRef;
    public final DateTimeViews views;
    public final DateFormat dateFormat;

    public DateSetListener(Ref.IntRef yearRef, Ref.IntRef monthRef, Ref.IntRef dayRef, DateTimeViews views, DateFormat dateFormat) {
        this.yearRef = yearRef;
        this.monthRef = monthRef;
        this.dayRef = dayRef;
        this.views = views;
        this.dateFormat = dateFormat;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        this.yearRef.element = year;
        this.monthRef.element = month;
        this.dayRef.element = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time-of-day fields, so the millisecond value depends only on
        // the chosen date.
        calendar.clear();
        // The month arrives zero-based from the picker, as Calendar.set expects, so it passes
        // through unchanged.
        calendar.set(this.yearRef.element, this.monthRef.element, this.dayRef.element);
        TextView dateView = (TextView) this.views.dateView;
        Long timeInMillis = calendar.getTimeInMillis();
        dateView.setText(this.dateFormat.format(timeInMillis));
    }
}
