/*
 * Built only through inflate, which creates the layout with no parent and finds the three child
 * views by id once. The private constructor just stores them.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.rocla.notas.R;

/**
 * Views of activity_record_audio: the toolbar, the time recorded so far and the stop button.
 */
public final class RecordAudioBinding {

    public final LinearLayout rootView;
    /**
     * This is the platform android.widget.Toolbar, not the AppCompat or Material one, so the
     * layout's view must be that class.
     */
    public final Toolbar toolbar;
    public final Chronometer timer;
    public final Button stop;

    private RecordAudioBinding(LinearLayout rootView, Toolbar toolbar, Chronometer timer, Button stop) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.timer = timer;
        this.stop = stop;
    }

    public static RecordAudioBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_record_audio, null, false);
        // Each lookup is inferred to its parameter's type through findViewById's generic return,
        // so a view of another class throws ClassCastException at this call.
        return new RecordAudioBinding((LinearLayout) root, root.findViewById(R.id.Toolbar), root.findViewById(R.id.Timer),
                root.findViewById(R.id.Stop));
    }
}
