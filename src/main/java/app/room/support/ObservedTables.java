/*
 * Holds a database handle with parallel arrays of table ids and names, plus a set built from the
 * names. The constructor rejects null arguments before storing anything, so every field refers to
 * a non-null value.
 */
package app.room.support;

import kotlin.collections.EmptySet;

import java.util.Collections;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ObservedTables {
    public final DatabaseHandle database;
    public final String[] tableNames;
    public final Set observedTableSet;
    public final int[] tableIds;

    public ObservedTables(DatabaseHandle databaseHandle, int[] tableIds, String[] tableNames) {
        databaseHandle.getClass();
        tableIds.getClass();
        tableNames.getClass();
        this.database = databaseHandle;
        this.tableIds = tableIds;
        this.tableNames = tableNames;
        // Lengths must match, so index i of tableIds always pairs with index i of tableNames. For
        // example, 2 ids with 3 names throws IllegalStateException, and the throw null after it is
        // never reached.
        if (tableIds.length != tableNames.length) {
            Intrinsics.throwIllegalState("Check failed.");
            throw null;
        }
        Set set;
        // The set holds at most one name. Empty input gives EmptySet.INSTANCE, and
        // {"a","b"} gives {"a"}.
        if (tableNames.length == 0) {
            set = EmptySet.INSTANCE;
        } else {
            set = Collections.singleton(tableNames[0]);
            set.getClass();
        }
        this.observedTableSet = set;
    }
}
