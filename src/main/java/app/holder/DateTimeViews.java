/*
 * Built only through inflate, which creates the layout without a parent, casts its root to
 * LinearLayout and finds the date and time text views by id. The private constructor only stores
 * what it is given.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rocla.notas.R;

/**
 * Views of dialog_reminder: the reminder's date and time, each tapped to pick it.
 */
public final class DateTimeViews {

    public final LinearLayout rootView;
    public final TextView dateView;
    public final TextView timeView;

    private DateTimeViews(LinearLayout rootView, TextView dateView, TextView timeView) {
        this.rootView = rootView;
        this.dateView = dateView;
        this.timeView = timeView;
    }

    public static DateTimeViews inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_reminder, null, false);
        // If the layout's root is not a LinearLayout, the cast throws ClassCastException. A
        // missing id leaves its field null.
        return new DateTimeViews((LinearLayout) root, root.findViewById(R.id.ReminderDate), root.findViewById(R.id.ReminderTime));
    }
}
