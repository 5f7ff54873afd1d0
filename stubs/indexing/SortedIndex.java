// Stand-in for androidx.room.RoomDatabase.MigrationContainer (called indexing.SortedIndex): migrations by start, then end version.
package indexing;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import room.Migration;

public final class SortedIndex {
    public final LinkedHashMap buckets = new LinkedHashMap();

    public void add(Migration migration) {
        TreeMap targets = (TreeMap) buckets.get(migration.startVersion);
        if (targets == null) {
            targets = new TreeMap();
            buckets.put(migration.startVersion, targets);
        }
        targets.put(migration.endVersion, migration);
    }
}
