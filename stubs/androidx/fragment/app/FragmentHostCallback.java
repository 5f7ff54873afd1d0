// Stand-in for androidx.fragment.app.FragmentHostCallback: the activity and context fragments are hosted in.
package androidx.fragment.app;

import android.content.Context;

public class FragmentHostCallback {

    public final FragmentActivity mActivity;
    public final Context mContext;

    public FragmentHostCallback(FragmentActivity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }
}
