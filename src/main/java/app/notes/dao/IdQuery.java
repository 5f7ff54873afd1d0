/*
 * Runs one fixed SQL statement on the connection given to invoke, with the stored id bound as its
 * only parameter, and picks the statement with a switch on the stored kind. Each branch prepares,
 * binds, steps and closes its own statement, so nothing carries over between calls and one
 * instance can be invoked again. Kinds 1 to 3 leave the switch by break and share the final Unit
 * return. Kinds 0, 4 and any other value return from inside their branch. Any failure is rethrown
 * unchanged through sneakyThrow.
 */
package app.notes.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.soltadex.room.NotebookFolderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several statements keyed by a single row id, chosen by kind. The delete and update
 * kinds return Unit.INSTANCE, and the read kinds return row data.
 */
public final class IdQuery implements Function1 {
    /**
     * Values 0 to 4 select a branch; any other value takes the default branch, which reads a
     * NotebookFolder row exactly as kind 4 does.
     */
    public final int kind;
    public final long id;

    public IdQuery(int kind, long id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (this.kind) {
                case 0: {
                    long id = this.id;
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    // getClass on a null argument throws NullPointerException before any SQL is
                    // prepared.
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT images FROM BaseNote WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        // When no row has this id, step returns false, and the call throws rather
                        // than returning null.
                        if (!statement.step()) {
                            throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.");
                        }
                        // Column 0 is images, the only column selected.
                        String images = statement.getText(0);
                        return images;
                    } finally {
                        statement.close();
                    }
                }
                case 1: {
                    long id = this.id;
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("DELETE FROM BaseNote WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        // The break leaves the switch only after the finally block has closed the
                        // statement, then reaches the shared Unit return.
                        break;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    long id = this.id;
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("DELETE FROM NotebookFolder WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        break;
                    } finally {
                        statement.close();
                    }
                }
                case 3: {
                    long id = this.id;
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    connection.getClass();
                    // Here the id names a NotebookFolder, not a note: with id 4, every note whose
                    // notebookId is 4 gets notebookId 0, and notes in other notebooks keep theirs.
                    SQLiteStatement statement = connection.prepare("UPDATE BaseNote SET notebookId = 0 WHERE notebookId = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        break;
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    long id = this.id;
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM NotebookFolder WHERE id = ? LIMIT 1");
                    try {
                        statement.bindLong(1, id);
                        // Indexes come from the column names of SELECT *, so the table's column
                        // order does not matter; a missing column makes getColumnIndexOrThrow
                        // throw before any row is read.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                        int passwordHashIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "passwordHash");
                        int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        // LIMIT 1 and a single step yield at most one row; when no row has the id,
                        // the result is null rather than an exception, unlike kind 0.
                        return statement.step() ? new NotebookFolderData(statement.getLong(idIndex), statement.getText(nameIndex), statement.getText(passwordHashIndex), statement.getLong(createdAtIndex), statement.getText(wallpaperNameIndex)) : null;
                    } finally {
                        statement.close();
                    }
                }
                // Same statement and row mapping as kind 4.
                default: {
                    long id = this.id;
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM NotebookFolder WHERE id = ? LIMIT 1");
                    try {
                        statement.bindLong(1, id);
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                        int passwordHashIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "passwordHash");
                        int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        return statement.step() ? new NotebookFolderData(statement.getLong(idIndex), statement.getText(nameIndex), statement.getText(passwordHashIndex), statement.getLong(createdAtIndex), statement.getText(wallpaperNameIndex)) : null;
                    } finally {
                        statement.close();
                    }
                }
            }
            // Only kinds 1, 2 and 3 reach this line.
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Unwinds with the original throwable, checked ones included, since invoke declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
