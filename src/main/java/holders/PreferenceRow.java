// The view binding generated for preference_row (holders.PreferenceRow): a list setting's row, title and value.
package holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rocla.notas.R;

public final class PreferenceRow {
    public final LinearLayout row;
    public final TextView title;
    public final TextView value;

    private PreferenceRow(LinearLayout row) {
        this.row = row;
        title = row.findViewById(R.id.Title);
        value = row.findViewById(R.id.Value);
    }

    /**
     * The row must be a LinearLayout, or the cast throws. If it lacks views with ids Title and
     * Value, those fields are null.
     */
    public static PreferenceRow bind(View row) {
        return new PreferenceRow((LinearLayout) row);
    }
}
