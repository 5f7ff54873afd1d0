/*
 * Builds the database once and keeps it in SoltadexDatabase.instance, so later calls return that
 * same object. The first caller takes a lock, calls the key and plain-database steps, then builds
 * with the migration chain. It opens the database at once and runs sealNoteFields before storing
 * the instance, so no caller is handed it before that step.
 */
package app.soltadex.room;

import android.app.Application;

import app.room.support.DatabaseBuilder;

import com.bumptech.glide.RoomUtils;
import com.bumptech.glide.StorageUtils;

import com.welvera.soltadex.room.SoltadexDatabase;

import app.lock.PinSecurity;

public final class DatabaseProvider {
    /**
     * The one shared provider; getDatabase locks on it, so all builds go through a single monitor.
     */
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public SoltadexDatabase getDatabase(Application application) {
        // The lock is skipped when the instance is already set.
        SoltadexDatabase existing = SoltadexDatabase.instance;
        if (existing == null) {
            synchronized (this) {
                // Another thread may have stored one while this one waited for the lock.
                if (SoltadexDatabase.instance != null) {
                    return SoltadexDatabase.instance;
                }
                // Both calls run before the builder exists, so their effects come before the first
                // open.
                PinSecurity.INSTANCE.getOrCreateKey();
                StorageUtils.checkPlainDatabase(application);
                DatabaseBuilder builder = RoomUtils.databaseBuilder(application, SoltadexDatabase.class, "SoltadexDatabase");
                // Seven steps chain version 1 up to 8, the version SoltadexOpenHelperDelegate
                // passes to its super constructor.
                builder.addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6, Migrations.MIGRATION_6_7, Migrations.MIGRATION_7_8);
                builder.allowMainThreadQueries = true;
                SoltadexDatabase database = (SoltadexDatabase) builder.build();
                // Opening here makes Room create or migrate the schema now rather than on the
                // first query, and sealNoteFields then receives an opened database.
                database.getOpenHelper().getWritableDatabase();
                StorageUtils.sealNoteFields(application, database);
                // The instance is stored only after sealing.
                SoltadexDatabase.instance = database;

                return database;
            }
        } else return existing;
    }
}
