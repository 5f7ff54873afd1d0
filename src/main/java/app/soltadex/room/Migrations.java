/*
 * Room schema steps for the note database, one instance per version step: the MIGRATION constants
 * cover 1→2 through 7→8, and migrate picks its SQL by startVersion alone and runs each statement
 * through NoteFieldUtils.execSQL, one statement per call. Room chains the steps in order, so a
 * later step can rely on what an earlier one created, as the last step relies on the
 * NotebookFolder table made in step 5.
 */
package app.soltadex.room;

import com.bumptech.glide.NoteFieldUtils;

import androidx.sqlite.SQLiteConnection;

import androidx.room.migration.Migration;

/**
 * The schema steps from version 1 to 8. Version 1 held BaseNote with the columns a restore still
 * requires (type to items) and Label; each later step adds what the version 8 schema has beyond
 * that, in the order a restore treats as optional. Added NOT NULL columns carry a DEFAULT so
 * existing rows get a value; the JSON defaults decode as empty lists.
 */
public final class Migrations extends Migration {
    public static final Migrations MIGRATION_1_2 = new Migrations(1, 2);
    public static final Migrations MIGRATION_2_3 = new Migrations(2, 3);
    public static final Migrations MIGRATION_3_4 = new Migrations(3, 4);
    public static final Migrations MIGRATION_4_5 = new Migrations(4, 5);
    public static final Migrations MIGRATION_5_6 = new Migrations(5, 6);
    public static final Migrations MIGRATION_6_7 = new Migrations(6, 7);
    public static final Migrations MIGRATION_7_8 = new Migrations(7, 8);

    public Migrations(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        // Only startVersion selects the statements; endVersion is kept by Migration for Room's
        // path lookup.
        switch (startVersion) {
            case 1:
                NoteFieldUtils.execSQL(connection, "ALTER TABLE `BaseNote` ADD COLUMN `images` TEXT NOT NULL DEFAULT '[]'");
                break;
            case 2:
                NoteFieldUtils.execSQL(connection, "ALTER TABLE `BaseNote` ADD COLUMN `audios` TEXT NOT NULL DEFAULT '[]'");
                break;
            case 3:
                // Nullable with no default, so existing notes read back with a null reminder.
                NoteFieldUtils.execSQL(connection, "ALTER TABLE `BaseNote` ADD COLUMN `reminder` TEXT");
                break;
            case 4:
                // IF NOT EXISTS lets the step run again over an existing index without failing;
                // rows are untouched.
                NoteFieldUtils.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_BaseNote_id_folder_pinned_timestamp_labels` ON `BaseNote` (`id`, `folder`, `pinned`, `timestamp`, `labels`)");
                break;
            case 5:
                // Notebooks arrive with the note's link to them; 0 means no notebook.
                NoteFieldUtils.execSQL(connection, "CREATE TABLE IF NOT EXISTS `NotebookFolder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `passwordHash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
                NoteFieldUtils.execSQL(connection, "ALTER TABLE `BaseNote` ADD COLUMN `notebookId` INTEGER NOT NULL DEFAULT 0");
                break;
            case 6:
                NoteFieldUtils.execSQL(connection, "ALTER TABLE `BaseNote` ADD COLUMN `wallpaperName` TEXT NOT NULL DEFAULT ''");
                break;
            // Reached for start version 7; it alters NotebookFolder, which exists only once the
            // step from version 5 has run.
            default:
                NoteFieldUtils.execSQL(connection, "ALTER TABLE `NotebookFolder` ADD COLUMN `wallpaperName` TEXT NOT NULL DEFAULT ''");
                break;
        }
    }
}
