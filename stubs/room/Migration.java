// Stand-in for androidx.room.migration.Migration: one schema step from startVersion to endVersion.
package room;

import k1.a_2;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(a_2 connection);
}
