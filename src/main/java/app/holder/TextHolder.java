/*
 * inflate creates the row detached from any parent, casts its root to LinearLayout and finds the
 * value text by id. The private constructor only stores the two views.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rocla.notas.R;

/**
 * Views of preference_value: a row that shows the value currently chosen for a setting.
 */
public final class TextHolder {

    public final LinearLayout rootView;
    public final TextView valueText;

    private TextHolder(LinearLayout rootView, TextView valueText) {
        this.rootView = rootView;
        this.valueText = valueText;
    }

    public static TextHolder inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.preference_value, null, false);
        // If the root is not a LinearLayout, or ValueText is not a TextView, this call throws
        // ClassCastException.
        return new TextHolder((LinearLayout) root, root.findViewById(R.id.ValueText));
    }
}
