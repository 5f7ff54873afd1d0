// Stand-in for the library's merged Parcelable creator (called b1.q1_2): kind 2 rebuilds a Material button's saved state, j4.SavedState.
package b1;

import android.os.Parcel;
import android.os.Parcelable;

public final class q1_2 implements Parcelable.ClassLoaderCreator<j4.SavedState> {

    // kind is the variant number of the compiled class; the only caller passes 2.
    public q1_2(int kind) {
    }

    @Override
    public j4.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new j4.SavedState(source, loader);
    }

    @Override
    public j4.SavedState createFromParcel(Parcel source) {
        return new j4.SavedState(source, null);
    }

    @Override
    public j4.SavedState[] newArray(int size) {
        return new j4.SavedState[size];
    }
}
