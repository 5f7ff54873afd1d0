package app.room.support;

/**
 * The observer an ObservedTables entry pairs with the ids and names of the tables it watches.
 */
public interface DatabaseHandle {
}
