/*
 * Gathers the context, database class, file name, migrations and main-thread flag. build then
 * loads the matching _Impl class by reflection and initializes it with one DatabaseConfiguration.
 */
package app.room.support;

import android.content.Context;

import androidx.room.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;

/**
 * Collects what a database needs before it opens and builds the generated class named after the
 * declared one with "_Impl" appended.
 */
public final class DatabaseBuilder {
    public final Context context;
    public final Class klass;
    public final String name;
    public final RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
    // Allows queries on the main thread.
    public boolean allowMainThreadQueries;

    public DatabaseBuilder(Context context, Class klass, String name) {
        this.context = context;
        this.klass = klass;
        this.name = name;
    }

    /**
     * Adds each migration to the shared container in the order given; call it before build, whose
     * configuration takes this container.
     */
    public void addMigrations(Migration... migrations) {
        for (Migration migration : migrations) {
            this.migrations.addMigration(migration);
        }
    }

    // Migration stays required: a missing step fails the open instead of wiping the notes.
    public NoteStore build() {
        try {
            // Example: a klass named app.db.Notes loads app.db.Notes_Impl through its no-argument
            // constructor. A class that loads but is not a NoteStore fails with a
            // ClassCastException that is not wrapped.
            NoteStore database = (NoteStore) Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance();
            // allowMainThreadQueries is copied here and is false unless set beforehand.
            database.init(new DatabaseConfiguration(context, name, migrations, allowMainThreadQueries, true, false, null));
            return database;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + klass.getName() + "_Impl", e);
        }
    }
}
