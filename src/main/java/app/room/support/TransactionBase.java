package app.room.support;

/**
 * A connection of the database that a TransactionRunner runs transactions on.
 */
public interface TransactionBase {
}
