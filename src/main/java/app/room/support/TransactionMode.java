/*
 * Three modes that runTransaction takes as its first argument.
 */
package app.room.support;

public enum TransactionMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE;

    TransactionMode() {
    }
}
