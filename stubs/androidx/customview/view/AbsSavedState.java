// Stand-in for androidx.customview.view.AbsSavedState, over the platform's AbsSavedState.
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends the platform class; the real one implements Parcelable itself.
 */
public abstract class AbsSavedState extends android.view.AbsSavedState {
    public AbsSavedState(Parcelable superState) {
        super(superState);
    }

    public AbsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
