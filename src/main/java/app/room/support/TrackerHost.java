package app.room.support;

/**
 * The owner a MultiStateHolder of kind 5 is made for; it gives the holder nothing to call.
 */
public interface TrackerHost {
}
