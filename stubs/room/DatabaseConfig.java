// Stand-in for androidx.room.DatabaseConfiguration (called room.DatabaseConfig).
package room;

import android.content.Context;

import java.util.Set;

import indexing.SortedIndex;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final SortedIndex migrationContainer;
    public final boolean allowMainThreadQueries;
    public final boolean requireMigration;
    public final boolean allowDestructiveDowngrade;
    public final Set migrationNotRequiredFrom;

    public DatabaseConfig(Context context, String name, SortedIndex migrationContainer, boolean allowMainThreadQueries,
            boolean requireMigration, boolean allowDestructiveDowngrade, Set migrationNotRequiredFrom) {
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.requireMigration = requireMigration;
        this.allowDestructiveDowngrade = allowDestructiveDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
    }
}
