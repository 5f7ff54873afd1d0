/*
 * A value type for a note's recording, compared by all three fields. It is carried through
 * parcels, and the order in which fields are read must match the order in which they are written.
 */
package app.soltadex.room;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recording attached to a note: its file name, length in milliseconds and when it was made. It
 * travels in an intent to the player.
 */
public final class Audio implements Parcelable {
    public String name;
    public final long duration;
    public final long timestamp;

    public Audio(String name, long duration, long timestamp) {
        this.name = name;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            // Reads name, duration and timestamp in the order writeToParcel writes them;
            // reordering either side mixes up the fields.
            return new Audio(in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeLong(duration);
        out.writeLong(timestamp);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Audio)) return false;
        Audio that = (Audio) other;
        // name.equals needs a non-null name on this side.
        return name.equals(that.name) && duration == that.duration && timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, duration, timestamp);
    }

    // BaseNote.toString, and so the drive-sync hash, includes this text.
    @Override
    public String toString() {
        // Changing this format changes the text BaseNote hashes for sync.
        return "Audio(name=" + name + ", duration=" + duration + ", timestamp=" + timestamp + ")";
    }
}
