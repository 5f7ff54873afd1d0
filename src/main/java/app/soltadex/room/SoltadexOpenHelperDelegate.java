/*
 * Defines the version-8 Room schema: the tables BaseNote, Label and NotebookFolder, plus
 * room_master_table holding the identity hash. Room calls createAllTables on a new database,
 * dropAllTables when it discards the schema, onOpen on each open and onPostMigrate after
 * migrations. onValidateSchema reads each table from the connection and compares it with the
 * expected columns, indices and foreign keys. The DDL and these expected definitions must change
 * together, or validation fails and names the first table that differs.
 */
package app.soltadex.room;

import androidx.room.RoomOpenDelegate;

import app.room.support.ValidationResult;

import com.bumptech.glide.RoomUtils;
import com.bumptech.glide.NoteFieldUtils;

import com.welvera.soltadex.room.SoltadexDatabase_Impl;

import app.collections.CollectionsKt;

import androidx.room.util.TableInfo;

import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SoltadexOpenHelperDelegate extends RoomOpenDelegate {

    /**
     * The database whose invalidation tracker onOpen starts.
     */
    public final SoltadexDatabase_Impl database;

    public SoltadexOpenHelperDelegate(SoltadexDatabase_Impl database) {
        // The first hash must equal the identity hash written to room_master_table in createAllTables; change
        // both together or the stored row stops matching.
        super(8, "388438190149a6038fb73f7695888edd", "e0b55a4a2193e0287d895a190517c536");
        this.database = database;
    }

    // Creates all tables and records the identity hash
    @Override
    public void createAllTables(SQLiteConnection db) {
        // The defaults on notebookId (0) and wallpaperName ('') must match the defaults onValidateSchema expects
        // ("0" and "''"), or the schema check fails.
        NoteFieldUtils.execSQL(db, "CREATE TABLE IF NOT EXISTS `BaseNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `folder` TEXT NOT NULL, `color` TEXT NOT NULL, `title` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `labels` TEXT NOT NULL, `body` TEXT NOT NULL, `spans` TEXT NOT NULL, `items` TEXT NOT NULL, `images` TEXT NOT NULL, `audios` TEXT NOT NULL, `reminder` TEXT, `notebookId` INTEGER NOT NULL DEFAULT 0, `wallpaperName` TEXT NOT NULL DEFAULT '')");
        // The index name and its column order must match the index that onValidateSchema expects for BaseNote.
        NoteFieldUtils.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_BaseNote_id_folder_pinned_timestamp_labels` ON `BaseNote` (`id`, `folder`, `pinned`, `timestamp`, `labels`)");
        // value is the primary key, so inserting the same label text twice breaks the key
        // constraint.
        NoteFieldUtils.execSQL(db, "CREATE TABLE IF NOT EXISTS `Label` (`value` TEXT NOT NULL, PRIMARY KEY(`value`))");
        // Unlike BaseNote, this table has no index, matching the empty index set that
        // onValidateSchema expects for it.
        NoteFieldUtils.execSQL(db, "CREATE TABLE IF NOT EXISTS `NotebookFolder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `passwordHash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `wallpaperName` TEXT NOT NULL DEFAULT '')");
        NoteFieldUtils.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this id, so running it again overwrites the
        // hash and adds no second row.
        NoteFieldUtils.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '388438190149a6038fb73f7695888edd')");
    }

    // Drops all tables
    @Override
    public void dropAllTables(SQLiteConnection db) {
        // room_master_table is not dropped, and createAllTables later replaces its row instead of
        // adding one.
        NoteFieldUtils.execSQL(db, "DROP TABLE IF EXISTS `BaseNote`");
        NoteFieldUtils.execSQL(db, "DROP TABLE IF EXISTS `Label`");
        NoteFieldUtils.execSQL(db, "DROP TABLE IF EXISTS `NotebookFolder`");
    }

    // Called when the database is created
    @Override
    public void onCreate(SQLiteConnection db) {
    }

    // Called when the database is opened
    @Override
    public void onOpen(SQLiteConnection db) {
        // Runs on every open, so the tracker always uses the current connection.
        this.database.internalInitInvalidationTracker(db);
    }

    // Called before migrations run
    @Override
    public void onPreMigrate(SQLiteConnection db) {
    }

    // Called after migrations run
    @Override
    public void onPostMigrate(SQLiteConnection db) {
        // Runs after any migration step; no table here expects foreign keys, so the check covers
        // only constraints that migrations add.
        RoomUtils.foreignKeyCheck(db);
    }

    // Checks the existing schema against the expected one
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection db) {
        // These entries mirror the CREATE TABLE in createAllTables column for column. reminder is the only one
        // passed false, matching the only column without NOT NULL, and the defaults repeat those
        // in the DDL.
        Map<String, TableInfo.Column> baseNoteColumns = new LinkedHashMap<>();
        // The arguments are name, type, notNull, primary-key position, default and origin; id is
        // the only column here with position 1, and the rest pass 0.
        baseNoteColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        baseNoteColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, 1));
        baseNoteColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        baseNoteColumns.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("spans", new TableInfo.Column("spans", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("audios", new TableInfo.Column("audios", "TEXT", true, 0, null, 1));
        baseNoteColumns.put("reminder", new TableInfo.Column("reminder", "TEXT", false, 0, null, 1));
        baseNoteColumns.put("notebookId", new TableInfo.Column("notebookId", "INTEGER", true, 0, "0", 1));
        baseNoteColumns.put("wallpaperName", new TableInfo.Column("wallpaperName", "TEXT", true, 0, "''", 1));

        // An empty set means BaseNote must have no foreign keys; adding one to the DDL alone makes
        // the comparison fail.
        Set baseNoteForeignKeys = new LinkedHashSet<>();

        Set<TableInfo.Index> baseNoteIndices = new LinkedHashSet<>();
        // The index is not unique (false) and lists five columns, each ASC, in the same order as
        // the CREATE INDEX statement.
        baseNoteIndices.add(new TableInfo.Index("index_BaseNote_id_folder_pinned_timestamp_labels", false, CollectionsKt.listOf(new String[]{"id", "folder", "pinned", "timestamp", "labels"}), CollectionsKt.listOf(new String[]{"ASC", "ASC", "ASC", "ASC", "ASC"})));

        TableInfo baseNoteExpected = new TableInfo("BaseNote", baseNoteColumns, baseNoteForeignKeys, baseNoteIndices);
        // The actual layout is read from the open connection and compared with TableInfo.equals.
        TableInfo baseNoteFound = RoomUtils.readTableInfo(db, "BaseNote");
        // A mismatch returns at once with both layouts in the message, so later tables are not
        // checked and at most one table is reported per call.
        if (!baseNoteExpected.equals(baseNoteFound)) return new ValidationResult(false, "BaseNote(com.welvera.soltadex.room.BaseNote).\n Expected:\n" + baseNoteExpected + "\n Found:\n" + baseNoteFound);

        Map<String, TableInfo.Column> labelColumns = new LinkedHashMap<>();
        // The single column, with primary-key position 1, mirrors PRIMARY KEY(`value`).
        labelColumns.put("value", new TableInfo.Column("value", "TEXT", true, 1, null, 1));

        Set labelForeignKeys = new LinkedHashSet<>();

        // Label expects no indices.
        Set<TableInfo.Index> labelIndices = new LinkedHashSet<>();

        TableInfo labelExpected = new TableInfo("Label", labelColumns, labelForeignKeys, labelIndices);
        TableInfo labelFound = RoomUtils.readTableInfo(db, "Label");
        if (!labelExpected.equals(labelFound)) return new ValidationResult(false, "Label(com.welvera.soltadex.room.Label).\n Expected:\n" + labelExpected + "\n Found:\n" + labelFound);

        // This must track the NotebookFolder DDL in createAllTables, including the '' default on wallpaperName.
        Map<String, TableInfo.Column> folderColumns = new LinkedHashMap<>();
        folderColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        folderColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        folderColumns.put("passwordHash", new TableInfo.Column("passwordHash", "TEXT", true, 0, null, 1));
        folderColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        folderColumns.put("wallpaperName", new TableInfo.Column("wallpaperName", "TEXT", true, 0, "''", 1));

        Set folderForeignKeys = new LinkedHashSet<>();

        Set<TableInfo.Index> folderIndices = new LinkedHashSet<>();

        TableInfo folderExpected = new TableInfo("NotebookFolder", folderColumns, folderForeignKeys, folderIndices);
        TableInfo folderFound = RoomUtils.readTableInfo(db, "NotebookFolder");
        if (!folderExpected.equals(folderFound)) return new ValidationResult(false, "NotebookFolder(com.welvera.soltadex.room.NotebookFolder).\n Expected:\n" + folderExpected + "\n Found:\n" + folderFound);

        // All three tables matched, so the result carries no message.
        return new ValidationResult(true, null);
    }
}
