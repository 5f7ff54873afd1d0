/*
 * A callback with two events, each carrying the index of the picked entry.
 */
package app.picker;

/** Told which entry of a list was picked, by a tap or a long press. */
public interface ItemPickListener {

    void onItemPicked(int index);

    void onItemLongPicked(int index);
}
