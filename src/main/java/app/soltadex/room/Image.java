/*
 * A value type for a note's image, compared by name and MIME type. It is carried through parcels
 * that write and read both strings in one fixed order.
 */
package app.soltadex.room;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image attached to a note: its file name and MIME type. It goes in intents as a Parcelable.
 */
public final class Image implements Parcelable {
    public String name;
    public final String mimeType;

    public Image(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Image)) return false;
        Image that = (Image) other;
        // Both fields must be non-null on this side for equals.
        return name.equals(that.name) && mimeType.equals(that.mimeType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, mimeType);
    }

    // BaseNote.toString, and so the drive-sync hash, includes this text.
    @Override
    public String toString() {
        // Changing this format changes the text BaseNote hashes for sync.
        return "Image(name=" + name + ", mimeType=" + mimeType + ")";
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            // Reads name then mimeType, the order in which writeToParcel writes them.
            return new Image(in.readString(), in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(mimeType);
    }
}
