/*
 * A lookup key with one call, offer, made after its lookup.
 */
package app.pool;

/** A key that goes back to its pool once a lookup is done with it. */
public interface PoolKey {

    void offer();
}
