// Stand-in for androidx.fragment.app.FragmentHostCallback: the activity (t) and context (q) fragments are hosted in.
package androidx.fragment.app;

import android.content.Context;

public class FragmentHostCallback {

    public final x_2 t;
    public final Context q;

    public FragmentHostCallback(x_2 activity) {
        this.t = activity;
        this.q = activity;
    }
}
