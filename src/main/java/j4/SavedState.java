/*
 * Carries MaterialButton's checked flag through view state saving. writeToParcel puts the flag
 * after the superclass state, and the Parcel constructor restores both.
 */
package j4;

import android.os.Parcel;
import android.os.Parcelable;

/** MaterialButton's saved state: whether the button is checked. */
public final class SavedState extends androidx.customview.view.AbsSavedState
{
    /**
     * Parcelable unparceling looks this field up by name; SavedStateCreator builds instances from
     * a parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    public boolean checked;

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // The flag is read after the superclass state, mirroring writeToParcel; changing either
        // order corrupts every parcel.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Stored as an int: 1 reads back as true, and any other value reads back as false.
        parcel.writeInt(checked ? 1 : 0);
    }
}
