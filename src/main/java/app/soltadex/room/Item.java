package app.soltadex.room;

/**
 * A row of the notes list; BaseNote is one kind.
 */
public interface Item {
}
