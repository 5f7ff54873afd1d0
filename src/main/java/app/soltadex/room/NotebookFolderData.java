package app.soltadex.room;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder whose equality and hash cover all five fields.
 */
public final class NotebookFolderData {
    public NotebookFolderData(long id, String name, String passwordHash, long createdAt, String wallpaperName) {
        this.id = id;
        this.name = name;
        this.passwordHash = passwordHash;
        this.createdAt = createdAt;
        this.wallpaperName = wallpaperName;
    }

    public final long id;
    public final String name;
    public final String passwordHash;
    public final long createdAt;
    public final String wallpaperName;

    // Bits of mask select the fields taken from source; the id is 0 unless bit 1 is set
    public static NotebookFolderData copy(NotebookFolderData source, String name, String passwordHash, String wallpaperName, int mask) {
        // The id starts at 0, so a copy without bit 1 carries no id of its own. For example, mask = 6
        // keeps the source name and passwordHash, uses the given wallpaperName and sets id to 0.
        long id = 0L;
        if ((mask & 1) != 0) id = source.id;
        if ((mask & 2) != 0) name = source.name;
        if ((mask & 4) != 0) passwordHash = source.passwordHash;
        // createdAt always comes from source; no bit controls it, and bit 8 selects nothing.
        long createdAt = source.createdAt;
        if ((mask & 16) != 0) wallpaperName = source.wallpaperName;
        return new NotebookFolderData(id, name, passwordHash, createdAt, wallpaperName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotebookFolderData)) return false;
        NotebookFolderData that = (NotebookFolderData) other;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.passwordHash, that.passwordHash)) return false;
        if (this.createdAt != that.createdAt) return false;
        if (!Intrinsics.areEqual(this.wallpaperName, that.wallpaperName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.id);
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.passwordHash.hashCode();
        result = 31 * result + Long.hashCode(this.createdAt);
        result = 31 * result + this.wallpaperName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NotebookFolder(id=" + this.id + ", name=" + this.name + ", passwordHash=" + this.passwordHash + ", createdAt=" + this.createdAt + ", wallpaperName=" + this.wallpaperName + ")";
    }
}
