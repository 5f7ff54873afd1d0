/*
 * Immutable value holding an id, a name, a creation time as text and a byte count, with equality,
 * hashing and text form defined over all four fields.
 */
package app.drive;

public final class RemoteBackup {
    public final String id;
    public final String name;
    public final String createdTime;
    public final long bytes;

    public RemoteBackup(String id, String name, String createdTime, long bytes) {
        this.id = id;
        this.name = name;
        this.createdTime = createdTime;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RemoteBackup)) return false;
        final RemoteBackup backup = (RemoteBackup) other;
        return this.id.equals(backup.id) &&
               this.name.equals(backup.name) &&
               this.createdTime.equals(backup.createdTime) &&
               this.bytes == backup.bytes;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain: ((id·31 + name)·31 + createdTime)·31 +
        // Long.hashCode(bytes), consistent with equals, which compares the same four fields.
        final int hash = this.id.hashCode() * 31;
        final int nameHash = (hash + this.name.hashCode()) * 31;
        final int timeHash = (nameHash + this.createdTime.hashCode()) * 31;

        return timeHash + Long.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "RemoteBackup(id=" + this.id + ", name=" + this.name +
               ", createdTime=" + this.createdTime + ", bytes=" + this.bytes + ")";
    }
}
