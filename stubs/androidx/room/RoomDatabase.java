// Stand-in for androidx.room.RoomDatabase, for its MigrationContainer: migrations by start, then end version.
package androidx.room;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import androidx.room.migration.Migration;

/**
 * Final and holding only MigrationContainer here, while the library's RoomDatabase is abstract.
 */
public final class RoomDatabase {

    public static final class MigrationContainer {
        public final LinkedHashMap buckets = new LinkedHashMap();

        public void addMigration(Migration migration) {
            TreeMap targets = (TreeMap) buckets.get(migration.startVersion);
            if (targets == null) {
                targets = new TreeMap();
                buckets.put(migration.startVersion, targets);
            }
            targets.put(migration.endVersion, migration);
        }
    }
}
