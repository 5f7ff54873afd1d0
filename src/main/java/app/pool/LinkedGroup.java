/*
 * One node of a circular doubly linked list that holds a key's values; values stays null until
 * assigned.
 */
package app.pool;

import java.util.ArrayList;

/** A key's group of values in a circular list of groups; a new group links to itself. */
public final class LinkedGroup {

    public final PoolKey key;
    public ArrayList<Object> values;
    public LinkedGroup prev;
    public LinkedGroup next;

    public LinkedGroup(PoolKey key) {
        this.key = key;
        prev = this;
        next = this;
    }
}
