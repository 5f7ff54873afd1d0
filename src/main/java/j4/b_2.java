package j4;

import android.os.Parcel;
import android.os.Parcelable;

import b1.q1_2;

public final class b_2 extends m0.b_2
{
    public static final Parcelable.Creator<b_2> CREATOR = new q1_2(2);
    public boolean g;

    public b_2(Parcelable parcelable) {
        super(parcelable);
    }

    public b_2(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        if (classLoader == null) {
            b_2.class.getClassLoader();
        }
        // The flag is read after the superclass state, mirroring writeToParcel; changing either
        // order corrupts every parcel.
        g = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(g ? 1 : 0);
    }
}
