package app.soltadex.room;

/**
 * An image attached to a note: its file name and MIME type.
 */
public final class Image {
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
        return name.equals(that.name) && mimeType.equals(that.mimeType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, mimeType);
    }

    // BaseNote.toString, and so the drive-sync hash, includes this text.
    @Override
    public String toString() {
        return "Image(name=" + name + ", mimeType=" + mimeType + ")";
    }
}
