// Stand-in for androidx.room.RoomOpenDelegate.
package androidx.room;

import app.room.support.ValidationResult;

import androidx.sqlite.SQLiteConnection;

public abstract class RoomOpenDelegate {
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public RoomOpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    public abstract void createAllTables(SQLiteConnection db);

    public abstract void dropAllTables(SQLiteConnection db);

    public abstract void onCreate(SQLiteConnection db);

    public abstract void onOpen(SQLiteConnection db);

    public abstract void onPreMigrate(SQLiteConnection db);

    public abstract void onPostMigrate(SQLiteConnection db);

    /**
     * The library nests ValidationResult inside RoomOpenDelegate; here it comes from
     * app.room.support.
     */
    public abstract ValidationResult onValidateSchema(SQLiteConnection db);
}
