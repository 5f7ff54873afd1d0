// Stand-in for androidx.room.RoomDatabaseKt.withTransaction: runs the block inside one database
// transaction, committed only when the block returns.
package androidx.room

import app.room.support.NoteStore

/**
 * Extends NoteStore here, not RoomDatabase as in the library.
 */
suspend fun <R> NoteStore.withTransaction(block: suspend () -> R): R {
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
