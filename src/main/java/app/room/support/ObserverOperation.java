/*
 * Three operations, no-op, add and remove, with no fields.
 */
package app.room.support;

public enum ObserverOperation {
    NO_OP,
    ADD,
    REMOVE;

    ObserverOperation() {
    }
}
