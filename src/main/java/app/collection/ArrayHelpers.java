/*
 * Holds one shared marker object. Sparse arrays compare slots with it by identity, so no stored
 * value can ever match it.
 */
package app.collection;

/** Shared by the sparse arrays: the marker of a removed slot not yet compacted away. */
public final class ArrayHelpers {

    public static final Object DELETED = new Object();
}
