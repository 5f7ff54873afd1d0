// Stand-in for androidx.room.DatabaseConfiguration.
package androidx.room;

import android.content.Context;

import java.util.Set;

public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final boolean allowMainThreadQueries;
    public final boolean requireMigration;
    public final boolean allowDestructiveMigrationOnDowngrade;
    public final Set migrationNotRequiredFrom;

    /**
     * Seven settings here; the library's configuration also carries executors, callbacks, the
     * journal mode and an open-helper factory.
     */
    public DatabaseConfiguration(Context context, String name, RoomDatabase.MigrationContainer migrationContainer, boolean allowMainThreadQueries,
            boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade, Set migrationNotRequiredFrom) {
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
    }
}
