package app.room.support;

import app.collections.CollectionUtils;

import java.util.Collections;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs table ids with table names, which must have equal length and line up by index.
 */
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
        // Unequal lengths stop construction, so no instance ever has ids and names out of step.
        if (tableIds.length != tableNames.length) {
            Intrinsics.throwIllegalState("Check failed.");
            throw null;
        }
        Set set;
        // The set holds at most one name. Empty input gives CollectionUtils.EMPTY_SET, and
        // {"a","b"} gives {"a"}.
        if (tableNames.length == 0) {
            set = CollectionUtils.EMPTY_SET;
        } else {
            set = Collections.singleton(tableNames[0]);
            set.getClass();
        }
        this.observedTableSet = set;
    }
}
